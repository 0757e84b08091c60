/*
 * Runs the login screen, which offers phone-number login plus Facebook, Google and LINE sign-in.
 * Facebook and Google tokens are exchanged for a Firebase credential. The Firebase user is packed
 * into a LoginWithThirdPartyModel and sent to KunAuthService, and LINE results reach the same
 * backend call through SearchRequester and onThirdPartyLoginSuccess. A returned WaCareApiToken
 * triggers an organization lookup, and both of its outcomes open WaCareInitActivity and finish
 * this screen. While a social flow runs, the other entry points are disabled, and every failure
 * handler re-enables them. The phone login goes through UserInfoRepository and branches on the
 * returned status code.
 */
package com.selvedex.wacare.Login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.net.NetworkUtil;

import api.UserInfoRepository;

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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Login.Model.FirebaseUserModel;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.PhoneCountry.CountryCodePicker;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingLaw;
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.widget.LoginButton;

import app.dialog.WebViewDialogFragment;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.linecorp.linesdk.Scope;

import org.jetbrains.annotations.NotNull;

import app.display2.UserInfoDao;

import retrofit2.HttpException;

import app.family3.ErrorUtil;

import callback.SearchRequester;

import app.login.callback.LoginThirdPartyView;

import app.ui3.FirebaseAuthManager;

import app.ui3.TeachingDialog;

import app.text.mask.PasswordMaskTransformation;

import app.api.OrganizationUserRequests;

import expert.callback.OrganizationTokenListener;

/**
 * Serves as its own listener for Google API connection failures, web dialog buttons, third-party
 * login results and organization lookups; loginCallback and thirdPartyLoginCallback are this same
 * instance under those interface types.
 */
public class LoginMainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, WebViewDialogFragment.WebDialogListener, LoginThirdPartyView, OrganizationTokenListener {

    private WaCareCore waCareCore;

    private FirebaseAuth firebaseAuth;
    private String TAG = "===LoginMainActivity";
    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result; results
     * that the LINE delegate does not consume and that carry other codes go to the Facebook
     * callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    private UserInfoDao appCacheHelper;
    private int retryCount = 0;
    private Context activityContext = LoginMainActivity.this;
    private OrganizationTokenListener loginCallback = LoginMainActivity.this;

    /**
     * Views of the captcha dialog layout, inflated with no parent in initViews.
     */
    private View captchaDialogView;
    private LinearLayout captchaImageLayout;
    private LinearLayout captchaInputLayout;
    private EditText verificationCodeEdit;
    private ImageView captchaImage;

    @BindView(R.id.sv_main)
    NestedScrollView svMain;
    @BindView(R.id.iv_facebook)
    CircleImageView ivFacebookLogin;
    @BindView(R.id.iv_line)
    CircleImageView ivLine;
    @BindView(R.id.iv_google)
    CircleImageView ivGoogleLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.loginHomeTerms)
    TextView loginHomeTerms;
    @BindView(R.id.loginHomePrivacyPolicy)
    TextView loginHomePrivacyPolicy;
    @BindView(R.id.loginOther)
    TextView loginOther;
    @BindView(R.id.loginMail)
    AppCompatTextView loginMail;
    @BindView(R.id.btn_lineLogin)
    LoginButton btnLineLogin;

    @BindView(R.id.backImg)
    AppCompatImageView backImg;
    @BindView(R.id.pb_main)
    ProgressBar bpMain;
    @BindView(R.id.lin_phone_number_content)
    FrameLayout linPhoneNumberContent;
    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;

    private LinearLayout loginOtherLayout;

    private String loginText = "";
    private AppCompatTextView loginButton;
    private EditText phoneNumberEdit;

    /**
     * Shared with btnLineLogin in initLineLogin and asked first in onActivityResult, so LINE
     * results are consumed before Google or Facebook routing.
     */
    private final LoginDelegate loginDelegate = LoginDelegate.Factory.create();

    private FirebaseAuth.AuthStateListener authStateListener;
    private CountryCodePicker countryCodePicker;

    /**
     * Readiness flags for the login button: setupPhoneInput adds one element, validateInput
     * updates index 0, and CommonHelper.setBackgroundIfAllTrue chooses the button background from
     * the whole list.
     */
    private List<Boolean> isReadyLogin = new ArrayList<>();

    private String valueY = "";
    private String valueZ = "";
    private String valueA = "";
    private Gson gson;
    private LoginThirdPartyView thirdPartyLoginCallback = LoginMainActivity.this;
    /**
     * Holds the provider token (Facebook access token or Google ID token) from the start of the
     * Firebase sign-in until its completion callback copies it into the LoginWithThirdPartyModel.
     */
    private String token;
    /**
     * Filled by the login button click, then sent by checkPhoneLogin and passed as JSON to
     * LoginPhoneActivity or LoginRegisterPhone.
     */
    private LoginPhoneModel loginPhoneModel = new LoginPhoneModel();

    /**
     * startMainActivity sends this field when it is given a null token.
     */
    private WaCareApiToken waCareApiToken;

    /**
     * For "Google", "Facebook" or "Line", b true disables that provider's icon and shows bpMain,
     * and false reverses both; any other name does nothing. bpMain is shared, so hiding it for one
     * provider hides it for all.
     */
    private void setSocialLoginLoading(String s, boolean b){
        switch (s){
            case "Google":
                if (b) {
                    ivGoogleLogin.setEnabled(false);
                    bpMain.setVisibility(View.VISIBLE);
                } else {
                    ivGoogleLogin.setEnabled(true);
                    bpMain.setVisibility(View.GONE);
                }
                break;
            case "Facebook":
                if (b) {
                    ivFacebookLogin.setEnabled(false);
                    bpMain.setVisibility(View.VISIBLE);
                } else{
                    ivFacebookLogin.setEnabled(true);
                    bpMain.setVisibility(View.GONE);
                }
                break;
            case "Line":
                if (b) {
                    ivLine.setEnabled(false);
                    bpMain.setVisibility(View.VISIBLE);
                } else{
                    ivLine.setEnabled(true);
                    bpMain.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Posts updateLoginButton to the main thread so callers need not be on the UI thread.
     */
    private void setLoginButtonStateOnUiThread(final boolean buttonLoginEnabled) {
        runOnUiThread(
                () -> updateLoginButton(buttonLoginEnabled)
        );
    }

    @Override
    public void onWebDialogAccept(@NotNull WebViewDialogFragment dialog) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(LoginMainActivity.this, LoginRegisterPhone.class);
        intent.putExtra("LoginPhoneModel", new Gson().toJson(loginPhoneModel));
        startActivity(intent);
    }

    /**
     * Precondition: isReadyLogin must already hold an element, which setupPhoneInput adds, or
     * set(0) below throws IndexOutOfBoundsException.
     */
    private void validateInput(EditText editText) {
        if (this.isReadyLogin == null) {
            this.isReadyLogin.add(false);
            if (this.isReadyLogin.size() > 0) {
                this.isReadyLogin.add(false);
            }
        }

        int id = editText.getId();
        Pattern pattern;
        String message;
        // Only the et_email id selects the email pattern; any other view, including the phone
        // field, is checked against the phone pattern. Both patterns come from waCareCore and are
        // compiled on every call.
        if (id == R.id.et_email) {
            pattern = Pattern.compile(waCareCore.getVerificationFormatModel().getPatternEmailFormat());
            message = getString(R.string.registerPhoneInfo_editText_emailErrorHint);
        } else {
            pattern = Pattern.compile(waCareCore.getVerificationFormatModel().getPatternPhoneFormat());
            message = getString(R.string.registerPhoneInfo_editText_phoneErrorHint);
        }
        if (pattern == null) {
            return;
        }
        Matcher matcher = pattern.matcher(editText.getText().toString());
        // A full match marks the input ready and clears the error. A failed match marks it not
        // ready, and the error hint appears only for non-empty text, so an emptied field counts as
        // not ready without a new hint.
        if (matcher.matches()) {
            this.isReadyLogin.set(0, true);
            editText.setError(null);
        } else {
            this.isReadyLogin.set(0, false);
            if (!editText.getText().toString().equals("")){
                editText.setError(message);
            }
        }

        // Chooses between the two drawables depending on whether every flag in isReadyLogin is
        // true; with the single flag added in setupPhoneInput, the result follows the phone match
        // alone.
        CommonHelper.setBackgroundIfAllTrue(loginButton, this.isReadyLogin, R.drawable.bg_b5b5b6_rounded, R.drawable.button_rounded_orange);
    }

    /**
     * Sends the phone model through UserInfoRepository.loginPhoneSync, and the observer branches
     * on the result status: -6 opens LoginPhoneActivity in phone mode with the model, 1 shows the
     * privacy-policy dialog whose accept leads to LoginRegisterPhone, and any other code only
     * hides the loading bar.
     */
    private void checkPhoneLogin(LoginPhoneModel loginPhoneModel) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull HttpResult httpResult) {
                if (httpResult.getStatusCode() == -6) {
                    Intent intent = new Intent(LoginMainActivity.this, LoginPhoneActivity.class);

                    // isPhoneLogin true here, in contrast with the loginMail click, which opens
                    // the same screen with false and an empty model.
                    intent.putExtra("LoginPhoneModel", new Gson().toJson(loginPhoneModel));
                    intent.putExtra("isPhoneLogin", true);
                    startActivity(intent);
                } else if (httpResult.getStatusCode() == 1) {
                    showPrivacyPolicyDialog();
                }
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Only an HttpException has its error body parsed as an HttpResult; other
                // throwables just hide the loading bar.
                loadingBar.setVisibility(View.GONE);
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    HttpResult errorMsg;
                    try {
                        // If the error body cannot be read, handling stops here, after the loading
                        // bar has already been hidden above.
                        errorMsg = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        return;
                    }

                    // The browser URL is the forgot-password base, a slash, the language code and
                    // "/forgot-pwd"; for example, base B with language code L gives
                    // "B/L/forgot-pwd".
                    if (errorMsg.getStatusCode() == -13) {
                        //忘記密碼
                        String url = waCareCore.getApiPathModel().getForgotPassWordUrl() + "/" + waCareCore.getLanguageCode() + "/forgot-pwd";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    loadingBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().loginPhoneSync(observer, activityContext, waCareCore, loginPhoneModel, false);
    }

    /**
     * Must run after ButterKnife.bind and before setClickListeners and setupPhoneInput, which use
     * the loginButton, phoneNumberEdit, countryCodePicker and loginOtherLayout found here.
     */
    private void initViews() {
        countryCodePicker = findViewById(R.id.bt_countryCode);
        captchaDialogView = LayoutInflater.from(LoginMainActivity.this).inflate(R.layout.activity_login_main_captcha_dialog, null);
        captchaImageLayout = captchaDialogView.findViewById(R.id.lin_captcha_image);
        captchaInputLayout = captchaDialogView.findViewById(R.id.lin_captcha_input);
        verificationCodeEdit = captchaDialogView.findViewById(R.id.et_verification_code);
        captchaImage = captchaDialogView.findViewById(R.id.iv_captcha);
        loginButton = findViewById(R.id.tv_login);
        phoneNumberEdit = findViewById(R.id.et_phone_num);

        // ORs the underline flag into the existing paint flags, so the other flags are kept.
        loginHomeTerms.setPaintFlags(loginHomeTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loginHomePrivacyPolicy.setPaintFlags(loginHomePrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loginOtherLayout = findViewById(R.id.loginOtherLayout);
        // A transformation method changes only what is displayed; the login click still reads the
        // real digits from getText().
        phoneNumberEdit.setTransformationMethod(new PasswordMaskTransformation());
    }

    /**
     * Locks the Facebook, LINE and phone entry points, then launches the account picker from
     * googleApiClient, which initGoogleSignIn must have built. The result comes back to
     * onActivityResult under RC_SIGN_IN.
     */
    private void startGoogleSignIn() {
        setSocialLoginLoading("Google", true);
        CommonHelper.setImageEnabled(ivFacebookLogin, false);
        CommonHelper.setTextEnabled(loginButton, false);
        CommonHelper.setImageEnabled(ivLine, false);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * The raw token is stored before sign-in so onFacebookFirebaseSignIn can send it to the
     * backend. Passing this activity to addOnCompleteListener scopes the listener to the
     * activity's lifecycle.
     */
    private void signInWithFacebookToken(final AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        this.token = token.getToken();
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
                this,
                task -> LoginMainActivity.this.onFacebookFirebaseSignIn(task)
        );
    }

    private void signInWithGoogleAccount(GoogleSignInAccount account) {
        // The ID token is present because initGoogleSignIn requests it with the default web client
        // ID.
        token = account.getIdToken().toString();
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        //使用 credential來登入 firebase
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
                this,
                task -> LoginMainActivity.this.onGoogleFirebaseSignIn(task)
        );
    }

    private GoogleApiClient googleApiClient;

    /**
     * Sets up the SDK's own Facebook login button, which the Facebook icon click triggers through
     * performClick. It asks only for public_profile, and results arrive through
     * facebookCallbackManager, which onActivityResult feeds. Success starts the Firebase exchange,
     * and cancel or error re-enables every entry point.
     */
    private void initFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();

        facebookLoginButton = findViewById(R.id.fb_login_button);
        List<String> permissionNeeds = Arrays.asList("public_profile");
        facebookLoginButton.setReadPermissions(permissionNeeds);

        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                setSocialLoginLoading("Facebook", true);
                signInWithFacebookToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                setSocialLoginLoading("Facebook", false);
                CommonHelper.setImageEnabled(ivGoogleLogin, true);
                CommonHelper.setImageEnabled(ivFacebookLogin, true);
                CommonHelper.setImageEnabled(ivLine, true);
                CommonHelper.setTextEnabled(loginButton, true);
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                CommonHelper.setImageEnabled(ivGoogleLogin, true);
                CommonHelper.setImageEnabled(ivFacebookLogin, true);
                CommonHelper.setImageEnabled(ivLine, true);
                CommonHelper.setTextEnabled(loginButton, true);
                setSocialLoginLoading("Facebook", false);
                System.out.println("onError");
            }
        });

    }

    /**
     * Builds the page URL from the Firebase host URL plus
     * "/getAnnouncement?page=privacyPolicy&lang=" and the locale code; for locale "en" the tail is
     * "lang=en". Accept and decline reach onWebDialogAccept and onWebDialogDecline through the
     * WebDialogListener interface this activity implements.
     */
    private void showPrivacyPolicyDialog() {
        String yes = getString(R.string.loginHome_textView_privacyPolicyDialogYes);
        String no = getString(R.string.loginHome_textView_privacyPolicyDialogNo);
        String lang = waCareCore.getLocaleCode();
        String privacyPolicyEndpoint = String.format("/getAnnouncement?page=%1$s&lang=%2$s", "privacyPolicy", lang);
        WebViewDialogFragment.newInstance("Law",
                R.string.loginHome_textView_privacyPolicy,
                waCareCore.getApiPathModel().getFirebaseHostUrl() + privacyPolicyEndpoint,
                yes,
                no,
                R.color.waCareOrange,
                R.color.waCareOrange,
                Boolean.FALSE).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Sets the channel id, allows authentication through the LINE app, requests profile and OpenID
     * scopes, and shares loginDelegate so onActivityResult can hand it the result.
     */
    private void initLineLogin() {
        btnLineLogin.setChannelId(getString(R.string.line_client_id));
        btnLineLogin.enableLineAppAuthentication(true);
        btnLineLogin.setAuthenticationParams(new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
                .build());
        btnLineLogin.setLoginDelegate(loginDelegate);

        btnLineLogin.addLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LineLoginResult result) {
                setSocialLoginLoading("Line", true);
                // SearchRequester gets this activity as the callback and reports back through
                // onThirdPartyLoginSuccess or onThirdPartyLoginFailed; if the context or callback
                // is null, the buttons are restored at once.
                if (CommonHelper.isNotNull(activityContext) && CommonHelper.isNotNull(thirdPartyLoginCallback)) {
                    SearchRequester.handleLineLogin(activityContext, thirdPartyLoginCallback, result);
                } else {
                    onThirdPartyLoginFailed();
                }
            }

            @Override
            public void onLoginFailure(LineLoginResult result) {
                Toast.makeText(activityContext, "Login failure", Toast.LENGTH_SHORT).show();
                onThirdPartyLoginFailed();
            }
        });
    }

    private void showVersion(){

        if (CommonHelper.isNotNull(tvVersion)) {
            // String.valueOf turns a null version name into the text "null" instead of throwing.
            tvVersion.setText(String.valueOf(waCareCore.getAppVersionName()));
        }
    }

    /**
     * Must run before onStart, which registers authStateListener on firebaseAuth.
     */
    private void initFirebaseAuth() {
        firebaseAuth = FirebaseAuthManager.getAuth(activityContext, "6");
        authStateListener = LoginMainActivity::onAuthStateChanged;
    }

    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        FirebaseAuthManager.getAuth(activityContext, "14");
    }

    /**
     * Both organization-lookup outcomes navigate through here, so startMainActivity runs on the UI
     * thread whichever thread the callback used.
     */
    private void navigateToMainOnUiThread(WaCareApiToken waCareApiToken) {
        runOnUiThread(() -> startMainActivity(waCareApiToken));
    }

    /**
     * On success, copies the Firebase user's name, email and phone, plus the app locale code, into
     * a UserInfo. It pairs that with the stored Facebook token, the type "Facebook" and the list
     * from CommonHelper.toUserModels, then posts it through loginWithThirdParty. A failed task
     * restores the buttons and shows a toast.
     */
    private void onFacebookFirebaseSignIn(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            try {
                FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                String uid = currentUser.getUid();
                String userName = currentUser.getDisplayName();
                String email = currentUser.getEmail();
                String phone = currentUser.getPhoneNumber();
                Gson gson = new Gson();

                RegisterPhoneDetailModel.UserInfo userInfo = new RegisterPhoneDetailModel.UserInfo();
                userInfo.setUserNickName(userName);
                userInfo.setEmail(email);
                userInfo.setPhone(phone);
                userInfo.setLanguageCode(waCareCore.getLocaleCode());
                String userJson = gson.toJson(userInfo).toString();
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage(TAG, "facebook FirebaseUserModel", 2);

                List<FirebaseUserModel> firebaseUserModels = CommonHelper.toUserModels(currentUser);

                LoginWithThirdPartyModel loginWithThirdPartyModel = new LoginWithThirdPartyModel();
                loginWithThirdPartyModel.getThirdPartyInfo().setLoginToken(token);
                loginWithThirdPartyModel.getThirdPartyInfo().setLoginType("Facebook");
                loginWithThirdPartyModel.setUserInfo(userInfo);
                loginWithThirdPartyModel.getUserInfo().setFirebaseUserIds(firebaseUserModels);
                loginWithThirdParty(loginWithThirdPartyModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onThirdPartyLoginFailed();
            Toast.makeText(LoginMainActivity.this, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same path as the Facebook handler, but it sends the photo URL instead of the phone number
     * and uses the type "Google", which showRegisterPhoneAlert later passes to
     * setSocialLoginLoading.
     */
    private void onGoogleFirebaseSignIn(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            try {
                FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                String uid = currentUser.getUid();
                String userName = currentUser.getDisplayName();
                String email = currentUser.getEmail();
                // accounts without a profile photo have no photo URL
                String userPicUri = currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : null;
                Gson gson = new Gson();

                RegisterPhoneDetailModel.UserInfo userInfo = new RegisterPhoneDetailModel.UserInfo();
                userInfo.setUserNickName(userName);
                userInfo.setEmail(email);
                userInfo.setUserPicUri(userPicUri);
                userInfo.setLanguageCode(waCareCore.getLocaleCode());
                String userJson = gson.toJson(userInfo).toString();
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage(TAG, "google FirebaseUserModel", 2);

                List<FirebaseUserModel> firebaseUserModels = CommonHelper.toUserModels(firebaseAuth.getCurrentUser());

                LoginWithThirdPartyModel loginWithThirdPartyModel = new LoginWithThirdPartyModel();
                loginWithThirdPartyModel.getThirdPartyInfo().setLoginToken(token);
                loginWithThirdPartyModel.getThirdPartyInfo().setLoginType("Google");
                loginWithThirdPartyModel.setUserInfo(userInfo);
                loginWithThirdPartyModel.getUserInfo().setFirebaseUserIds(firebaseUserModels);
                loginWithThirdParty(loginWithThirdPartyModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonHelper.showToastAsync(this, "Authentication failed.");
            onThirdPartyLoginFailed();
        }
    }

    /**
     * Registered in onStart and removed in onStop; it reads the current user and does nothing with
     * it.
     */
    private static void onAuthStateChanged(@NotNull FirebaseAuth firebaseAuth) {
        firebaseAuth.getCurrentUser();
    }

    /**
     * Always starts WaCareInitActivity with the start type "TYPE_MAIN_ACTIVITY" and then finishes
     * this screen, so back navigation does not return to login.
     */
    private void startMainActivity(WaCareApiToken waCareApiToken) {
        Intent mainActivity = new Intent();
        mainActivity.setClass(LoginMainActivity.this, WaCareInitActivity.class);
        mainActivity.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");
        // With a token, it is passed to the init screen. Without one, the task is
        // restarted with NEW_TASK and CLEAR_TOP.
        if (CommonHelper.isNotNull(waCareApiToken)) {
            mainActivity.putExtra("waCareRequestToken", waCareApiToken);
        } else {
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.putExtra("waCareRequestToken", LoginMainActivity.this.waCareApiToken);
            // Hides and disables the login button before this activity finishes.
            setLoginButtonStateOnUiThread(false);
        }
        startActivity(mainActivity);
        finish();
    }

    //設定login button的isEnabled與文字
    private void updateLoginButton(boolean isEnabled) {
        // The disabled state also blanks the text and makes the button INVISIBLE, which keeps its
        // layout space; the enabled state restores the orange background and the login label.
        if (!isEnabled) {
            loginButton.setEnabled(false);
            loginButton.setBackgroundResource(R.drawable.bg_b5b5b6_rounded);
            loginButton.setText("");
            loginButton.setVisibility(View.INVISIBLE);
        } else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundResource(R.drawable.button_rounded_orange);
            loginButton.setText(R.string.loginPhone_textView_login);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the model to KunAuthService. A returned token starts the organization lookup with the
     * client ID, whose result arrives in loadOrganizationWithToken or onTokenError.
     */
    private void loginWithThirdParty(final LoginWithThirdPartyModel loginWithThirdPartyModel) {
        ApiObserver<WaCareApiToken> observer = new ApiObserver<WaCareApiToken>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // The subscription's disposable is given to NetworkUtil, which shows the offline
                // toast and disposes the request.
                new NetworkUtil().showOfflineToastAndDispose(activityContext, d);
            }

            @Override
            public void onNext(@NotNull WaCareApiToken waCareApiToken) {
                OrganizationUserRequests.fetchUserOrganization(loginCallback, waCareCore.getClientModel().getClientID(), waCareApiToken);
            }

            // Every error restores the buttons first. Only the Play Services ApiException is
            // inspected: codes -14 and -1 open the register-phone alert for the same provider
            // type, other codes show the status message, and any other throwable is only logged.
            @Override
            public void onError(@NotNull Throwable e) {
                ErrorUtil.logHttpError(e, "loginWithThirdParty");
                onThirdPartyLoginFailed();
                String statusMessage = null;
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    int code = exception.getStatusCode();
                    statusMessage = exception.getStatusMessage();
                    if (code == -14 || code == -1) {
                        showRegisterPhoneAlert(loginWithThirdPartyModel.getThirdPartyInfo().getLoginType());
                    } else {
                        Toast.makeText(LoginMainActivity.this, statusMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };

        KunAuthService.KunAuthInstance.getInstance().loginWithThirdParty(observer, activityContext, waCareCore, loginWithThirdPartyModel, false);
    }

    /**
     * Shows a full-screen, transparent, non-cancelable alert, so the confirm button is the only
     * way out. Confirm opens the privacy-policy dialog, clears the loading state of the provider
     * named by type and closes the alert.
     */
    private void showRegisterPhoneAlert(String type) {
        LayoutInflater factory = LayoutInflater.from(LoginMainActivity.this);
        @SuppressLint("InflateParams") View layoutRegisterPhoneAlert = factory.inflate(R.layout.register_phone_alert, null);
        final Dialog dialog = new Dialog(LoginMainActivity.this, R.style.Dialog_Fullscreen_Transparent);
        TextView textViewAlertContent = layoutRegisterPhoneAlert.findViewById(R.id.content);
        AppCompatTextView textViewConfirm = layoutRegisterPhoneAlert.findViewById(R.id.confirm);

        //文字變色
        String keyword1 = "<font color='#f08327'>手機號碼</font>";
        textViewAlertContent.setText(Html.fromHtml("請先使用" + keyword1 + "註冊加入會員，並於「設定」→「連結社群」綁定第三方帳號，即可輕鬆一鍵登入"));

        textViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicyDialog();
                setSocialLoginLoading(type, false);
                dialog.cancel();
            }
        });
        dialog.setContentView(layoutRegisterPhoneAlert);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Writes the organization as JSON under the key "OrganizationModel" in the app-wide
     * preferences file; apply() writes in the background, so the navigation that follows does not
     * wait for disk.
     */
    private void saveOrganizationModel(OrganizationModel organizationModel) {
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("OrganizationModel", new Gson().toJson(organizationModel)).apply();
    }

    private void setClickListeners() {
        loginOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the hidden row of other login options and relabels this link.
                loginOtherLayout.setVisibility(View.VISIBLE);
                loginOther.setText("其他方式登入");
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginHomeTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMainActivity.this, SettingLaw.class);
                intent.putExtra("activityStartTypeExtra", "termOfService");
                startActivity(intent);
            }
        });
        loginHomePrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMainActivity.this, SettingLaw.class);
                intent.putExtra("activityStartTypeExtra", "privacyPolicy");
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading bar, builds the model from the typed number after
                // CommonHelper.stripLeadingZero, the country code with a plus sign and the country
                // name code, then sends it; checkPhoneLogin hides the bar when the call ends.
                loadingBar.setVisibility(View.VISIBLE);
                String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                loginPhoneModel.setPhone(CommonHelper.stripLeadingZero(phoneNumberEdit.getText().toString()));
                loginPhoneModel.setNativeCode(countryCode);
                loginPhoneModel.setCountryCode(countryCodePicker.getSelectedCountryNameCode());
                checkPhoneLogin(loginPhoneModel);
            }
        });
        loginMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMainActivity.this, LoginPhoneActivity.class);
                intent.putExtra("LoginPhoneModel", new Gson().toJson(new LoginPhoneModel()));
                intent.putExtra("isPhoneLogin", false);
                startActivity(intent);
            }
        });

        // A click listener makes the loading bar clickable, so it absorbs taps while it is shown
        // instead of letting them reach the controls behind it.
        loadingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        });
    }

    /**
     * Adds the single readiness flag that validateInput updates, revalidates after every edit, and
     * then focuses the phone field and asks for the soft keyboard.
     */
    private void setupPhoneInput() {
        this.isReadyLogin.add(false);
        this.phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                LoginMainActivity loginMainActivity = LoginMainActivity.this;
                loginMainActivity.validateInput(loginMainActivity.phoneNumberEdit);
            }
        });
        this.phoneNumberEdit.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.phoneNumberEdit, 1);
    }

    @Override
    public void onWebDialogDecline(@NotNull WebViewDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onThirdPartyLoginSuccess(@NotNull LoginWithThirdPartyModel model) {
        loginWithThirdParty(model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (loginDelegate.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                signInWithGoogleAccount(account);
            } else {
                CommonHelper.setImageEnabled(ivFacebookLogin, true);
                CommonHelper.setImageEnabled(ivLine, true);
                CommonHelper.setTextEnabled(loginButton, true);
                setSocialLoginLoading("Google", false);
            }
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(LoginMainActivity.this, "Google Play Services error.",
            Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.iv_facebook, R.id.iv_google, R.id.iv_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_facebook:
                CommonHelper.setImageEnabled(ivGoogleLogin, false);
                CommonHelper.setTextEnabled(loginButton, false);
                CommonHelper.setImageEnabled(ivLine, false);
                facebookLoginButton.performClick();
                break;
            case R.id.iv_google:
                startGoogleSignIn();
                break;
            case R.id.iv_line:
                CommonHelper.setImageEnabled(ivGoogleLogin, false);
                CommonHelper.setTextEnabled(loginButton, false);
                CommonHelper.setImageEnabled(ivFacebookLogin, false);
                btnLineLogin.performClick();
                break;
        }
    }

    /**
     * Created in initFacebookLogin; onActivityResult needs it for every result that is neither
     * LINE nor Google.
     */
    private CallbackManager facebookCallbackManager;
    private com.facebook.login.widget.LoginButton facebookLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Sets FLAG_SECURE, which blocks screenshots of this window, only when the stored boolean
        // under that preference key is true; the default is false.
        if (sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_login_main);
        ButterKnife.bind(this);
        gson = new Gson();

        boolean isFirstShowAnimation = waCareCore.isFirstShowAnimation();
        new CommonHelper().logMessage(TAG, "LoginMainActivity isFirstShowAnimation: " + isFirstShowAnimation, 2);
        if (isFirstShowAnimation) {
            // The teaching dialog appears only while waCareCore reports the first-show flag.
            new TeachingDialog().createDialog(this);
        }
        showVersion();
        initFirebaseAuth();
        AppEventsLogger.activateApp(getApplication());
        initFacebookLogin();
        initLineLogin();
        initGoogleSignIn();

        initViews();

        appCacheHelper = new UserInfoDao(waCareCore.getApplicationContext());
        setClickListeners();

        setupPhoneInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logging out of Facebook here and in onResume means each Facebook attempt starts without
        // a cached Facebook session.
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Google and Facebook icons are re-enabled on resume; the LINE icon and the login
        // button keep their state.
        CommonHelper.setImageEnabled(ivGoogleLogin, true);
        CommonHelper.setImageEnabled(ivFacebookLogin, true);
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is attached only while the activity
        // is started.
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }

    @Override
    public void onTokenError(@NotNull Throwable e, WaCareApiToken token) {
        ErrorUtil.logThrowableWithTag(TAG, "onFailureOrganizationUser", e);
        navigateToMainOnUiThread(token);
    }

    @Override
    public void onThirdPartyLoginFailed() {
        CommonHelper.setImageEnabled(ivGoogleLogin, true);
        CommonHelper.setImageEnabled(ivLine, true);
        bpMain.setVisibility(View.GONE);
        CommonHelper.setImageEnabled(ivFacebookLogin, true);
        CommonHelper.setTextEnabled(loginButton, true);
    }

    @Override
    public void loadOrganizationWithToken(@NotNull HttpResult<OrganizationModel> model, WaCareApiToken token) {
        saveOrganizationModel(model.getPayLoad());
        navigateToMainOnUiThread(token);
    }
}
