/*
 * Runs a settings screen that links Facebook, Google, Line, email and phone sign-in to the current
 * client account. On creation it binds the views and sets up the three SDK logins. It then asks
 * the repository which sign-in types are already bound and marks each one with a check image.
 * Facebook and Google exchange their SDK token for a Firebase sign-in, build a ThirdPartyInfo and
 * pass it to bindThirdParty; Line reaches bindThirdParty through the LoginThirdPartyView
 * callbacks. The shared fields loginType and loginToken must be set before bindThirdParty runs,
 * because its observer reads loginType when the reply arrives. While one provider is in progress,
 * the text buttons of the others are disabled and are enabled again only if their check is still
 * hidden.
 */
package com.selvedex.wacare.Setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import app.family3.ErrorUtil;

import app.ui3.FirebaseAuthManager;

import app.login.callback.LoginThirdPartyView;

import callback.SearchRequester;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.LoginRegisterInfoEmail;
import com.selvedex.wacare.Login.LoginRegisterPhone;
import com.selvedex.wacare.Login.Model.FirebaseUserModel;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.Setting.Model.GetConnectedSocialMediaModel;
import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.widget.LoginButton;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

import com.linecorp.linesdk.Scope;

/**
 * Implements OnConnectionFailedListener so the auto-managed GoogleApiClient can report failures
 * here. Implements LoginThirdPartyView so the Line result helper can return its outcome to this
 * activity.
 */
public class SettingConnectSocialMedia extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, LoginThirdPartyView {

    @BindView(R.id.btn_lineLogin)
    LoginButton btnLineLogin;
    @BindView(R.id.tv_email_login)
    TextView tvEmailLogin;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.tv_line_login)
    TextView tvLineLogin;
    /**
     * These two are found with findViewById in initViews rather than bound by ButterKnife, so
     * initViews must run before setClickListeners and before any network callback touches them.
     */
    private TextView tvFacebookLogin, tvGoogleLogin;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.iv_email_check)
    ImageView ivEmailCheck;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.iv_line_check)
    ImageView ivLineCheck;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_phone_check)
    ImageView ivPhoneCheck;
    /**
     * These are also assigned in initViews. The check images double as binding state: a visible
     * check means that provider is bound, and many branches test it before enabling a row again.
     */
    private ImageView backImage, ivFacebook, ivFacebookCheck,
            ivGoogle, ivGoogleCheck;
    /**
     * Made visible, and the loading bar hidden, once the member-status call answers with a
     * positive status or fails; initSocialLogins also resizes it.
     */
    private LinearLayout socialMediaBody;
    /**
     * Null until initSocialLogins runs. The observers, toasts and the FirebaseAuth lookup all use
     * it, so it must be set before loadConnectedSocialMedia and initGoogleSignIn.
     */
    private Context activityContext;
    private ProgressBar loadingProgress;
    private WaCareCore waCareCore;
    private ProgressBar pbGoogleSignIn, pbFacebookSignIn;
    @BindView(R.id.pb_line_login)
    ProgressBar pbLineSignIn;

    //Facebook
    private CallbackManager facebookCallbackManager; //登入結果管理者
    /**
     * The SDK button that runs the Facebook flow; the text row only calls performClick on it.
     */
    private com.facebook.login.widget.LoginButton facebookLoginButton; //登入用按紐


    //Google
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the Google sign-in intent. onActivityResult keeps it apart from 1 (email)
     * and 2 (phone), and passes every other code to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001; //代表登入判斷值


    /**
     * Assigned in initGoogleSignIn during onCreate, which Android runs before onStart uses it.
     */
    private FirebaseAuth firebaseAuth;

    private int loginState = 0;

    //需要將 用戶者 相關資訊 進行串接的 欄位 回傳識別值
    private String loginToken = "";
    /**
     * Set to "Facebook", "Google" or "Line" just before bindThirdParty. Its observer reads the
     * field when the response arrives rather than keeping its own copy, and the empty start value
     * matches no branch in updateProviderView.
     */
    private String loginType = "";

    /**
     * Passed to SearchRequester so that the Line result comes back through
     * onThirdPartyLoginSuccess or onThirdPartyLoginFailed on this activity.
     */
    private LoginThirdPartyView loginCallback = this;

    //Line
    private final LoginDelegate lineLoginDelegate = LoginDelegate.Factory.create();

    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.getCurrentUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = ((WaCareCore) getApplicationContext());
        // When the stored preference under the key from WaCareCore's preference model is true,
        // FLAG_SECURE keeps the window out of screenshots and screen recordings; the default is
        // false when the key is missing.
        if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.setting_connect_social_media);
        // Must run after setContentView and before initSocialLogins, because initLineLogin uses
        // the ButterKnife field btnLineLogin.
        ButterKnife.bind(this);

        //取得元件
        initViews();
        // Order matters. initViews supplies socialMediaBody for the resize. initSocialLogins sets
        // activityContext and firebaseAuth, which the member-status observer and the login
        // callbacks use.
        initSocialLogins();
        loadConnectedSocialMedia(waCareCore.getClientModel().getClientID());
        setClickListeners();

    }

    /**
     * 初始化三方平台登入
     */
    private void initSocialLogins() {
        activityContext = this;

        AppEventsLogger.activateApp(getApplication());
        // The body takes 320/800 of the screen height. On a 1600 px screen, 1600 * 320 = 512000,
        // and 512000 / 800 = 640 px. The multiplication comes first so that the integer division
        // does not truncate early.
        socialMediaBody.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 320 / 800;

        initFacebookLogin();
        initLineLogin();
        // Runs last because it uses activityContext, which is set at the top of this method, to
        // obtain firebaseAuth.
        initGoogleSignIn();
    }

    /**
     * 初始化元件
     */
    private void initViews() {
        //Layout
        socialMediaBody = (LinearLayout) this.findViewById(R.id.lin_social_media_body);
        loadingProgress = (ProgressBar) this.findViewById(R.id.pb_setting_connect_social_media_loading);
        backImage = (ImageView) this.findViewById(R.id.iv_back);
        // Buttons
        ivFacebook = (ImageView) this.findViewById(R.id.iv_facebook);
        ivFacebookCheck = (ImageView) this.findViewById(R.id.iv_facebook_check);
        ivGoogle = (ImageView) this.findViewById(R.id.iv_google);
        ivGoogleCheck = (ImageView) this.findViewById(R.id.iv_google_check);
        tvGoogleLogin = (TextView) this.findViewById(R.id.tv_google_login);
        tvFacebookLogin = (TextView) this.findViewById(R.id.tv_facebook_login);
        pbGoogleSignIn = (ProgressBar) this.findViewById(R.id.pb_google_login);
        pbFacebookSignIn = (ProgressBar) this.findViewById(R.id.pb_facebook_login);
    }

    /**
     * load登入紀錄
     */
    private void loadConnectedSocialMedia(String memberID) {
        ApiObserver<HttpResult<GetConnectedSocialMediaModel>> getMemberStatusObserver = new ApiObserver<HttpResult<GetConnectedSocialMediaModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to NetworkUtil together with activityContext, so the
                // context must already be set when the call starts.
                new NetworkUtil().showOfflineToastAndDispose(activityContext, d);
            }

            @Override
            public void onNext(@NotNull HttpResult<GetConnectedSocialMediaModel> value) {

                // Only a positive status reveals the body and hides the spinner. A null payload
                // returns before either happens. A null type list still reveals them with nothing
                // marked. onError also reveals them with nothing marked. onComplete does nothing.
                if (value.getStatusCode() > 0) {
                    if (value.getPayLoad() == null) {
                        return;
                    }
                    // Each entry is matched exactly and case-sensitively against the five names
                    // below. Unknown names reach the default branch and are skipped.
                    String[] platformTypes = value.getPayLoad().getBindTypeList();
                    if (platformTypes != null) {
                        for (int i = 0; i < platformTypes.length; i++) {
                            switch (platformTypes[i]) {
                                case "Facebook":
                                    // Inside the switch, continue moves on to the next list entry.
                                    // A row whose check is already visible is not set twice, so a
                                    // list such as ["Google","Google"] calls setBindingState once.
                                    if (ivFacebookCheck.getVisibility() == View.VISIBLE) {
                                        continue;
                                    }
                                    setBindingState(true, ivFacebook, R.drawable.ic_facebook_link_blue, tvFacebookLogin, R.drawable.button_hover_rectangle_orange, ivFacebookCheck);
                                    break;
                                case "Google":
                                    if (ivGoogleCheck.getVisibility() == View.VISIBLE) {
                                        continue;
                                    }
                                    setBindingState(true, ivGoogle, R.drawable.ic_google_link_red, tvGoogleLogin, R.drawable.button_hover_rectangle_orange, ivGoogleCheck);
                                    break;
                                case "Email":
                                    if (ivEmailCheck.getVisibility() == View.VISIBLE) {
                                        continue;
                                    }
                                    setBindingState(true, ivEmail, R.drawable.icon_login_mail_orange_svg, tvEmailLogin, R.drawable.button_hover_rectangle_orange, ivEmailCheck);
                                    break;
                                // The phone row is marked only for the exact string
                                // "Phone&Password".
                                case "Phone&Password":
                                    if (ivPhoneCheck.getVisibility() == View.VISIBLE) {
                                        continue;
                                    }
                                    setBindingState(true, ivPhone, R.drawable.ic_phone_orange, tvPhoneLogin, R.drawable.button_hover_rectangle_orange, ivPhoneCheck);
                                    break;
                                case "Line":
                                    if (ivLineCheck.getVisibility() == View.VISIBLE) {
                                        continue;
                                    }
                                    setBindingState(true, ivLine, R.drawable.ic_picture_linelogo_squaregreen_60x60, tvLineLogin, R.drawable.button_hover_rectangle_orange, ivLineCheck);
                                    break;
                                default:
                                    continue;
                            }
                        }
                    }
                    socialMediaBody.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                socialMediaBody.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };

        // Queries the server with the current client ID; the observer above decides what the view
        // shows from the reply.
        UserInfoRepository.getInstance().fetchMemberStatus(getMemberStatusObserver, memberID, false);
    }

    /**
     * 由 Google 登入
     */
    private void startGoogleSignIn() {
        // Shows the Google spinner. updateProviderView also enables the Facebook text again when
        // Facebook is unbound, so the next line has to come after it to keep Facebook disabled
        // during the Google flow.
        updateProviderView("Google", true);
        CommonHelper.setTextEnabled(tvFacebookLogin, false);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result returns to onActivityResult under RC_SIGN_IN and continues in
        // handleGoogleAccount.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * 處理 facebook登入完成
     *
     * @param token token
     */
    private void handleFacebookAccessToken(AccessToken token) {
        // Kept in the field so that the ThirdPartyInfo built after the Firebase sign-in can carry
        // the raw Facebook token.
        loginToken = token.getToken();

        AuthCredential credential = FacebookAuthProvider.getCredential(loginToken);

        // The listener is registered with the activity, so the Task API removes it when the
        // activity stops.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            try {
                                // Any exception in this block is printed and no bind request is
                                // sent.
                                FirebaseUser user = firebaseAuth.getCurrentUser();
                                String userId = user.getUid();
                                String userName = user.getDisplayName();
                                String userEmail = user.getEmail();

                                Gson gson = new Gson();
                                RegisterPhoneDetailModel.UserInfo userInfo = new RegisterPhoneDetailModel.UserInfo();
                                userInfo.setUserNickName(userName);
                                userInfo.setEmail(userEmail);
                                String userInfoString = gson.toJson(userInfo).toString();

                                // The Firebase identities come from the newly signed-in Firebase
                                // user, converted by CommonHelper.
                                List<FirebaseUserModel> firebaseUserIds = CommonHelper.toUserModels(firebaseAuth.getCurrentUser());
                                LoginWithThirdPartyModel.ThirdPartyInfo FBInfo = new LoginWithThirdPartyModel.ThirdPartyInfo();
                                // Must be set before bindThirdParty, because its observer chooses
                                // which row to update from this field.
                                loginType = "Facebook";
                                FBInfo.setFirebaseUserIds(firebaseUserIds);
                                FBInfo.setLoginToken(loginToken);
                                // The user ID is the app's client ID rather than the Firebase uid,
                                // so the provider is bound to the account now signed in to the
                                // app.
                                FBInfo.setUserId(waCareCore.getClientModel().getClientID());
                                FBInfo.setLoginType(loginType);

                                bindThirdParty(FBInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            // If sign in fails, display a message to the user.
                            updateProviderView("Facebook", false);

                            task.getException();
                            Toast.makeText(SettingConnectSocialMedia.this, "Authentication failed.", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
    }

    /**
     * <p>
     * 取得 GoogleAccount 後 進行 登入
     *
     * @param acct 登入用帳號
     */
    private void handleGoogleAccount(GoogleSignInAccount acct) {

        // The ID token is present because initGoogleSignIn requests one with requestIdToken; it is
        // also stored for the bind request.
        loginToken = acct.getIdToken().toString();

        // Firebase builds the credential from the ID token alone; the second argument is the
        // access token, which is not supplied.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Firebase completes on the main thread, and handleGoogleFirebaseResult either sends the
        // bind request or resets the Google row.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> handleGoogleFirebaseResult(task));


    }

    private void initFacebookLogin() {

        /*** facebook 設定 Start ****/
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookLoginButton = findViewById(R.id.fb_login_button);
        // Only the public_profile read permission is requested.
        List<String> permissionNeeds = Arrays.asList("public_profile");
        facebookLoginButton.setReadPermissions(permissionNeeds);
        // The callback manager receives the Facebook result through the final else branch of
        // onActivityResult, and then calls these methods.
        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("onSuccess");
                // Shows the Facebook spinner for the Firebase step. This call also enables the
                // Google text again when Google is unbound.
                updateProviderView("Facebook", true);

                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                updateProviderView("Facebook", false);
                CommonHelper.setTextEnabled(tvGoogleLogin, true);
                CommonHelper.setTextEnabled(tvFacebookLogin, true);

                // Signing out of the Facebook SDK after a cancel or an error means the next click
                // starts a new login instead of reusing a session.
                LoginManager.getInstance().logOut();
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                CommonHelper.setTextEnabled(tvGoogleLogin, true);
                CommonHelper.setTextEnabled(tvFacebookLogin, true);
                updateProviderView("Facebook", false);
                LoginManager.getInstance().logOut();

                System.out.println("onError");
                exception.getCause().toString();
            }
        });
        /*** facebook 設定 End ****/
    }


    private void initLineLogin() {

        // The Line channel ID comes from a string resource.
        btnLineLogin.setChannelId(getString(R.string.line_client_id));

        // Asks for the profile and OpenID Connect scopes.
        LineAuthenticationParams lineAuthenticationParams = new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
                .build();


        // Lets the installed Line app perform the authentication when it is available.
        btnLineLogin.enableLineAppAuthentication(true);
        btnLineLogin.setAuthenticationParams(lineAuthenticationParams);
        btnLineLogin.setLoginDelegate(lineLoginDelegate);
        btnLineLogin.addLoginListener(new LoginListener() {

            @Override
            public void onLoginSuccess(LineLoginResult result) {
                //If login success, this callback will be called.
                if (CommonHelper.isNotNull(activityContext) && CommonHelper.isNotNull(loginCallback)) {
                    // The callback passed here is this activity, so onThirdPartyLoginSuccess and
                    // onThirdPartyLoginFailed carry the Line flow on from this point.
                    SearchRequester.handleLineLoginResult(
                            activityContext,
                            loginCallback,
                            result
                    );
                } else {
                    onThirdPartyLoginFailed();
                }
            }

            @Override
            public void onLoginFailure(LineLoginResult result) {
                //If login fail, this callback will be called.
                onThirdPartyLoginFailed();
            }
        });
    }

    /**
     * 初始化 Google 登入
     */
    private void initGoogleSignIn() {
        // The web client ID makes Google return an ID token, which handleGoogleAccount needs to
        // build the Firebase credential; the email is requested as well.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
        // Needs activityContext, which initSocialLogins sets before it calls this method.
        firebaseAuth = FirebaseAuthManager.getAuth(activityContext, "15");
    }

    /**
     * When enabled is true, the platform's text is disabled and hidden and its spinner is shown,
     * which marks the flow as in progress; false reverses this. The Google and Facebook branches
     * also enable the other's text when the other is unbound, and the Line branch touches only
     * Line. A name with no case, such as the empty loginType, changes nothing.
     */
    private void updateProviderView(String platform, boolean enabled) {
        switch (platform) {
            case "Google":
                if (enabled) {
                    tvGoogleLogin.setEnabled(false);
                    tvGoogleLogin.setVisibility(View.INVISIBLE);
                    pbGoogleSignIn.setVisibility(View.VISIBLE);
                } else {
                    tvGoogleLogin.setEnabled(true);
                    tvGoogleLogin.setVisibility(View.VISIBLE);
                    pbGoogleSignIn.setVisibility(View.GONE);
                }
                if (ivFacebookCheck.getVisibility() != View.VISIBLE) {
                    CommonHelper.setTextEnabled(tvFacebookLogin, true);
                }
                break;
            case "Facebook":
                if (enabled) {
                    tvFacebookLogin.setEnabled(false);
                    tvFacebookLogin.setVisibility(View.INVISIBLE);
                    pbFacebookSignIn.setVisibility(View.VISIBLE);
                } else {
                    tvFacebookLogin.setEnabled(true);
                    tvFacebookLogin.setVisibility(View.VISIBLE);
                    pbFacebookSignIn.setVisibility(View.GONE);
                }
                if (ivGoogleCheck.getVisibility() != View.VISIBLE) {
                    CommonHelper.setTextEnabled(tvGoogleLogin, true);
                }
                break;
            case "Line":
                if(enabled){
                    tvLineLogin.setEnabled(false);
                    tvLineLogin.setVisibility(View.INVISIBLE);
                    pbLineSignIn.setVisibility(View.VISIBLE);
                }else{
                    tvLineLogin.setEnabled(true);
                    tvLineLogin.setVisibility(View.VISIBLE);
                    pbLineSignIn.setVisibility(View.GONE);
                }
                break;
        }


    }

    /**
     * When state is true the text turns orange and the check is shown; when false the text is
     * white and the check is gone. The text is disabled in both cases, and every caller in this
     * class passes true.
     */
    private void setBindingState(Boolean state, ImageView ivLogo, int platformDrawableResID, TextView tvPlatform, int platformBackgroundResId, ImageView ivPlatformCheck) {
        ivLogo.setImageResource(platformDrawableResID);
        tvPlatform.setTextColor(ContextCompat.getColor(this, state ? R.color.waCareOrange : R.color.waCareWhite));
        tvPlatform.setBackgroundResource(platformBackgroundResId);
        tvPlatform.setEnabled(false);
        ivPlatformCheck.setVisibility(!state ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called by the auto-managed GoogleApiClient when Google Play services cannot connect.
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the provider binding to the server, then updates the rows. A positive status marks the
     * row that loginType names. Status -6 shows settingConnect_textView_socialAlreadyBind and ends
     * the spinner. Any other status signs out of Facebook and shows the response as JSON.
     */
    private void bindThirdParty(LoginWithThirdPartyModel.ThirdPartyInfo thirdPartyInfo) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(activityContext, d);
            }

            @Override
            public void onNext(HttpResult value) {

                if (value.getStatusCode() > 0) {
                    // Example: loginType "Google" with status 1 shows the toast, ends the spinner
                    // (which also enables an unbound Facebook text) and marks Google as bound. The
                    // early return skips only the final enable of the other row.
                    if (loginType.equals("Facebook")) {
                        Toast.makeText(SettingConnectSocialMedia.this, SettingConnectSocialMedia.this.getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, getString(R.string.settingConnectSocialMedia_Toast_facebook)), Toast.LENGTH_SHORT).show();
                        updateProviderView("Facebook", false);
                        setBindingState(true, ivFacebook, R.drawable.ic_facebook_link_blue, tvFacebookLogin, R.drawable.button_hover_rectangle_orange, ivFacebookCheck);
                        if (ivGoogleCheck.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        CommonHelper.setTextEnabled(tvGoogleLogin, true);
                    } else if (loginType.equals("Google")) {
                        Toast.makeText(SettingConnectSocialMedia.this, SettingConnectSocialMedia.this.getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, getString(R.string.settingConnectSocialMedia_Toast_google)), Toast.LENGTH_SHORT).show();
                        updateProviderView("Google", false);
                        setBindingState(true, ivGoogle, R.drawable.ic_google_link_red, tvGoogleLogin, R.drawable.button_hover_rectangle_orange, ivGoogleCheck);
                        if (ivFacebookCheck.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        CommonHelper.setTextEnabled(tvFacebookLogin, true);
                    } else if (loginType.equals("Line")) {
                        Toast.makeText(activityContext, SettingConnectSocialMedia.this.getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, getString(R.string.settingConnectSocialMedia_Toast_line)), Toast.LENGTH_SHORT).show();
                        updateProviderView("Line", false);
                        setBindingState(true, ivLine, R.drawable.ic_picture_linelogo_squaregreen_60x60, tvLineLogin, R.drawable.button_hover_rectangle_orange, ivLineCheck);
                        // startLineLogin disabled both the Google and Facebook texts, so each is
                        // enabled here unless it is already bound.
                        if (ivGoogleCheck.getVisibility() != View.VISIBLE) {
                            CommonHelper.setTextEnabled(tvGoogleLogin, true);
                        }
                        if (ivFacebookCheck.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        CommonHelper.setTextEnabled(tvFacebookLogin, true);
                    } else {
                        // A loginType outside the three names leaves the view unchanged.
                        return;
                    }
                } else if (value.getStatusCode() == -6) {
                    Toast.makeText(activityContext, getString(R.string.settingConnect_textView_socialAlreadyBind), Toast.LENGTH_SHORT).show();
                    if (loginType.equals("Facebook")) {
                        updateProviderView("Facebook", false);
                    } else if (loginType.equals("Google")) {
                        updateProviderView("Google", false);
                    } else if (loginType.equals("Line")) {
                        updateProviderView("Line", false);
                    }
                } else {
                    // This branch signs out of the Facebook SDK whatever the provider is.
                    LoginManager.getInstance().logOut();

                    Toast.makeText(activityContext, new Gson().toJson(value), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logs the failure and ends the spinner of the current loginType, then enables
                // each of the Google and Facebook texts that is still unbound.
                ErrorUtil.logThrowableWithTag("SocialMedia", "apiBindThirdParty", e);
                updateProviderView(loginType, false);
                if (ivGoogleCheck.getVisibility() != View.VISIBLE) {
                    CommonHelper.setTextEnabled(tvGoogleLogin, true);
                }
                if (ivFacebookCheck.getVisibility() != View.VISIBLE) {
                    CommonHelper.setTextEnabled(tvFacebookLogin, true);
                }
            }

            @Override
            public void onComplete() {

            }

        };

        // The repository runs the request, and the observer above handles the reply.
        UserInfoRepository.getInstance().loginWithThirdParty(observer, activityContext, waCareCore, thirdPartyInfo, false);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onGoogleLoginClicked(View view) {
        // Disables Facebook so that only one provider runs at a time; startGoogleSignIn disables
        // it again after its own updateProviderView call.
        CommonHelper.setTextEnabled(tvFacebookLogin, false);
        startGoogleSignIn();
    }

    private void onFacebookLoginClicked(View view) {
        CommonHelper.setTextEnabled(tvGoogleLogin, false);
        // Clicking the SDK button starts the Facebook login, whose result returns through
        // onActivityResult to the callback manager.
        facebookLoginButton.performClick();
    }

    private void onLineLoginClicked(View view) {
        // startLineLogin then disables Facebook and Google and shows the Line spinner.
        CommonHelper.setTextEnabled(tvLineLogin, false);
        startLineLogin();
    }

    private void startLineLogin() {
        updateProviderView("Line", true);
        CommonHelper.setTextEnabled(tvFacebookLogin, false);
        CommonHelper.setTextEnabled(tvGoogleLogin, false);

        // Clicking the SDK button starts the Line login through lineLoginDelegate.
        btnLineLogin.performClick();
    }

    @Override
    public void onThirdPartyLoginSuccess(@NotNull LoginWithThirdPartyModel loginWithThirdPartyModel) {

        // loginType must be "Line" before the bind so the observer marks the Line row. The user ID
        // is replaced with the client ID, so the binding goes to the current account.
        loginType = "Line";
        loginWithThirdPartyModel.getThirdPartyInfo().setUserId(waCareCore.getClientModel().getClientID());
        bindThirdParty(loginWithThirdPartyModel.getThirdPartyInfo());


    }

    // for Line

    @Override
    public void onThirdPartyLoginFailed() {

        // Only the Line row is restored here: its text is enabled and shown again, and its spinner
        // is hidden.
        Toast.makeText(activityContext, "Login failure", Toast.LENGTH_SHORT).show();
        CommonHelper.setTextEnabled(tvLineLogin, true);
        updateProviderView("Line", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //if line login,return;
        if (lineLoginDelegate.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Results other than RESULT_OK pass through none of the branches below, including the
        // Facebook callback manager.
        if (resultCode == RESULT_OK) {

            if (requestCode == RC_SIGN_IN) {
                // Google sign-in results are decoded from the returned intent. A failure enables
                // Facebook again and ends the Google spinner.
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (signInResult.isSuccess()) {
                    // Google Sign In was successful, authenticate with Firebase
                    GoogleSignInAccount account = signInResult.getSignInAccount();
                    handleGoogleAccount(account);
                } else {
                    // Google Sign In failed, update UI appropriately
                    CommonHelper.setTextEnabled(tvFacebookLogin, true);
                    updateProviderView("Google", false);
                }
            } else if (requestCode == 1) {
                // The email screen reports its outcome in this extra, and a missing extra counts
                // as false.
                boolean isBindEmailSuccess = data.getBooleanExtra("isBindEmailSuccess", false);
                if (!isBindEmailSuccess) {
                    return;
                }
                Toast.makeText(SettingConnectSocialMedia.this, this.getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, getString(R.string.settingConnectSocialMedia_Toast_email)), Toast.LENGTH_SHORT).show();
                setBindingState(true, ivEmail, R.drawable.icon_login_mail_orange_svg, tvEmailLogin, R.drawable.button_hover_rectangle_orange, ivEmailCheck);
                if (ivEmailCheck.getVisibility() == View.VISIBLE) {
                    return;
                }
                CommonHelper.setTextEnabled(tvEmailLogin, true);


            } else if (requestCode == 2) {
                // Any RESULT_OK from the phone screen counts as success without checking an extra,
                // and the message is formatted with an empty argument.
                Toast.makeText(SettingConnectSocialMedia.this, SettingConnectSocialMedia.this.getString(R.string.settingConnectSocialMedia_Toast_bindingSuccess, ""), Toast.LENGTH_SHORT).show();
                setBindingState(true, ivPhone, R.drawable.ic_phone_orange, tvPhoneLogin, R.drawable.button_hover_rectangle_orange, ivPhoneCheck);
                if (ivPhoneCheck.getVisibility() == View.VISIBLE) {
                    return;
                }
                CommonHelper.setTextEnabled(tvPhoneLogin, true);

            } else {
                // Any other request code goes to the Facebook callback manager, which is how the
                // Facebook button's result reaches its registered callback.
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * 使用 firebaseauth 進行登入 google 帳號
     */
    private void handleGoogleFirebaseResult(Task task) {

        // Mirrors the Facebook path. loginToken already holds the Google ID token saved in
        // handleGoogleAccount, and any exception is printed without sending a bind request.
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            try {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                String userId = user.getUid();
                String userName = user.getDisplayName();
                String userEmail = user.getEmail();

                Gson gson = new Gson();
                RegisterPhoneDetailModel.UserInfo userInfo = new RegisterPhoneDetailModel.UserInfo();
                userInfo.setUserNickName(userName);
                userInfo.setEmail(userEmail);
                String userInfoString = gson.toJson(userInfo).toString();

                // Set before bindThirdParty so its observer updates the Google row.
                loginType = "Google";

                List<FirebaseUserModel> firebaseUserIds = CommonHelper.toUserModels(firebaseAuth.getCurrentUser());
                LoginWithThirdPartyModel.ThirdPartyInfo googleUserInfo = new LoginWithThirdPartyModel.ThirdPartyInfo();
                googleUserInfo.setFirebaseUserIds(firebaseUserIds);
                googleUserInfo.setLoginToken(loginToken);
                googleUserInfo.setUserId(waCareCore.getClientModel().getClientID());
                googleUserInfo.setLoginType(loginType);
                bindThirdParty(googleUserInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // If sign in fails, display a message to the user.
            task.getException();
            Toast.makeText(SettingConnectSocialMedia.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
            // Facebook is enabled first; updateProviderView then ends the Google spinner and
            // enables Facebook again if it is unbound.
            CommonHelper.setTextEnabled(tvFacebookLogin, true);
            updateProviderView("Google", false);
        }
    }

    /**
     * ButterKnife routes these two rows here. Request codes 1 and 2 match the email and phone
     * branches of onActivityResult.
     */
    @OnClick({R.id.tv_email_login, R.id.tv_phone_login})
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.tv_email_login) {
            intent.setClass(this, LoginRegisterInfoEmail.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_phone_login) {
            // Marks the intent with a true extra under the key from the extra tag model before the
            // phone screen is opened.
            intent.putExtra(waCareCore.getExtraTagModel().getIntentFromTag(), true);
            intent.setClass(this, LoginRegisterPhone.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 設定點擊事件
     */
    public void setClickListeners() {
        // Needs the views from both initViews and ButterKnife; tvLineLogin is a ButterKnife field,
        // so onCreate calls this last.
        backImage.setOnClickListener(view -> onBackClicked(view));
        tvGoogleLogin.setOnClickListener(view -> onGoogleLoginClicked(view));
        tvFacebookLogin.setOnClickListener(view -> onFacebookLoginClicked(view));
        tvLineLogin.setOnClickListener(view -> onLineLoginClicked(view));
    }
}
