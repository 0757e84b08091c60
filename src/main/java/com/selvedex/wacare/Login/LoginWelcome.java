/*
 * Collects a nickname after registration and moves the user into the main flow. onCreate opens the
 * deep-link preferences. handleIntentToken then takes the API token and optional user info from
 * the intent, logs a Register analytics event and prefills the name. initLayout sizes the areas
 * from the screen height, stores the screen size through DeviceDao and starts the welcome
 * animation. Confirming sends the nickname with the token's client id, first checking any stored
 * friend invite code through FamilyService, and patchUserInfo opens WaCareInitActivity on a
 * positive status.
 */
package com.selvedex.wacare.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import api.UserInfoRepository;

import app.api2.FamilyService;

import app.display2.DeviceDao;

import app.family3.ErrorUtil;

import app.net.NetworkUtil;

import base.AppInjectBaseActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneDetailModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

public class LoginWelcome extends AppInjectBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.lin_content)
    LinearLayout lin_content;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.pb_confirm)
    ProgressBar pbConfirm;
    @BindView(R.id.fra_confirm)
    FrameLayout fraConfirm;
    @BindView(R.id.lav_welcome)
    LottieAnimationView lavWelcome;
    private WaCareCore app;
    /**
     * Taken from the intent in handleIntentToken; onConfirmClick reads its payload client id and
     * patchUserInfo forwards it to the next screen.
     */
    private WaCareApiToken token;
    /**
     * Set in onCreate; the API callbacks use it for toasts and strings.
     */
    private Context context;
    /** The deep-link prefs, where CommonHelper saves the invite code and the campaign fields. */
    protected SharedPreferences sharedPreferences;
    /**
     * Created in logRegisterEvent.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Reads the token first and then the optional user info. A missing token or token payload
     * sends the user to PreviewHomeActivity and finishes, but the rest of this method and of
     * onCreate still run.
     */
    private void handleIntentToken() {
        //取出 WaCare Token
        if (getIntent().getSerializableExtra("waCareRequestToken") != null && ((WaCareApiToken) getIntent().getSerializableExtra("waCareRequestToken")).getPayLoad() != null) {
            this.token = (WaCareApiToken) getIntent().getSerializableExtra("waCareRequestToken");

            //event-Register:
            logRegisterEvent(token);
        } else {
            CommonHelper.showToast(this, "Token is empty, please try again.", Toast.LENGTH_SHORT);
            startActivity(new Intent(this, PreviewHomeActivity.class));
            finish();
        }

        //取出 User Info
        if (getIntent().getSerializableExtra(app.getExtraTagModel().getUserInfoTag()) != null) {
            RegisterPhoneDetailModel.UserInfo userInfo = (RegisterPhoneDetailModel.UserInfo) getIntent().getSerializableExtra(app.getExtraTagModel().getUserInfoTag());
            if (CommonHelper.isNotNull(userInfo) && CommonHelper.isNotNull(etName)) {
                // Clears any existing text first, so the nickname replaces the text already there
                // instead of being added after it.
                etName.setText("");
                etName.append(CommonHelper.toSafeString(userInfo.getUserNickName()));
            }
        }
    }

    @Nullable
    private String getFriendInviteCode() {
        // Returns null when no code was saved; onConfirmClick treats a blank code the same as a
        // missing one.
        return sharedPreferences.getString("FriendInviteCode", null);
    }

    private void initLayout() {
        //取得螢幕大小:
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels; //螢幕高度
        int width = dm.widthPixels; //螢幕寬度

        //區域高度指定:
        lin_content.getLayoutParams().height = 708 * height / 800;
        fraConfirm.getLayoutParams().height = 60 * height / 800;

        //將螢幕大小記錄在SQLite中，其他activity可取用:
        DeviceDao deviceDao = new DeviceDao(getApplicationContext());
        DeviceDAOModel model = new DeviceDAOModel();
        model.setScreenHeight(height);
        model.setScreenWidth(width);
        // Updates when the table already has rows and inserts otherwise, so the first launch
        // inserts and later launches go through update.
        if (deviceDao.count() > 0) {
            deviceDao.update(model);
        } else {
            deviceDao.insert(model);
        }

        //載入歡迎界面動畫:
        lavWelcome.setImageAssetsFolder("lsj/"); //載入圖片資料夾
        lavWelcome.setAnimation("welcome.json"); //設定json名稱
        lavWelcome.loop(true); //是否循環播放
        lavWelcome.playAnimation(); //執行動畫

        // The touch setup below needs the scroll view; without it the method stops once the
        // animation has started.
        if (CommonHelper.isNull(svMain)) {
            return;
        }

        //滑動參數設定:
        svMain.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);//设置滚动视图焦点
        svMain.setFocusable(true);
        svMain.setFocusableInTouchMode(true);
        svMain.setOnTouchListener(LoginWelcome::handleTouch);
    }

    /**
     * Requests focus for the touched view and returns false, so the scroll view still handles the
     * event and scrolling keeps working.
     */
    private static boolean handleTouch(View v, MotionEvent touch) {
        v.requestFocusFromTouch();
        return false;
    }

    /**
     * Disables the button and shows progress before the request so a second tap cannot send again.
     * Only the onError callbacks restore it.
     */
    private void onConfirmClick(View v) {
        //等待畫面:
        tvConfirm.setBackgroundResource(R.color.waCare_898989);
        tvConfirm.setEnabled(false);
        pbConfirm.setVisibility(View.VISIBLE);

        //呼叫API帶入userId和暱稱:
        UserInfoModel userInfo = new UserInfoModel();
        userInfo.setUserNickName(String.valueOf(etName.getText()));
        // Needs the token set by handleIntentToken; the user id is the token payload's client id.
        userInfo.setUserId(token.getPayLoad().getClientId());

        //先檢查有無親友邀請碼:
        final String inviteCode = getFriendInviteCode();
        new CommonHelper().logMessage("===LoginWelcome", "tvConfirm inviteCode:" + inviteCode, 2);
        // A blank or missing code skips the invite check and goes straight to the profile update.
        if (CommonHelper.isNotBlank(inviteCode)) {
            verifyInvitationCode(inviteCode, userInfo);  //呼叫 檢查親友邀請碼 API
        } else {
            patchUserInfo(userInfo, 1);  //跳轉到主頁
        }
    }

    /** Gives the confirm button back and tells the user that the send failed. */
    private void onConfirmFailed() {
        tvConfirm.setBackgroundResource(R.drawable.ripple_white_bg_orange);
        tvConfirm.setEnabled(true);
        pbConfirm.setVisibility(View.GONE);
        Toast.makeText(context, context.getString(R.string.loginRegisterInfoEmail_textView_sendError), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the nickname and user id through UserInfoRepository.updateUserInfo. A positive status
     * opens WaCareInitActivity with the token and the main-activity start type, then finishes. A
     * non-positive status leaves the screen as it is, with the button still disabled and progress
     * showing. Only onError hands the button back.
     */
    private void patchUserInfo(UserInfoModel userInfo, int intentType) {
        new StringBuilder().append("patchUserInfo: ").append(new Gson().toJson(userInfo));
        new StringBuilder().append("patchUserInfo intentType: ").append(intentType);

        ApiObserver apiObserver = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> userInfoResponseModelHttpResult) {
                new CommonHelper().logMessage("===LoginWelcome", "patchUserInfo: " + new Gson().toJson(userInfoResponseModelHttpResult), 2);
                new CommonHelper().logMessage("===LoginWelcome", "patchUserInfo waCareApiToken: " + new Gson().toJson(token), 2);

                if (userInfoResponseModelHttpResult.getStatusCode() > 0) {
                    //將 WacareApiToken 帶入 Intent 跳轉到 Main Page.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("waCareRequestToken", token);
                    mIntent.setClass(LoginWelcome.this, WaCareInitActivity.class);
                    // NEW_TASK with CLEAR_TOP starts the init screen in a task and clears any
                    // activities above an existing instance of it.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("waCareRequestToken", token);
                    mIntent.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");

                    startActivity(mIntent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                onConfirmFailed();
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().updateUserInfo(apiObserver, context, app, userInfo, true);
    }

    private void setListeners() {
        //確定按鈕監聽器:
        tvConfirm.setOnClickListener(LoginWelcome.this::onConfirmClick);

        //監聽暱稱欄位是否填寫中, 有無按下確定:
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the name has at least one character; emptying
                // the field greys it out and disables it again.
                if (etName.getText().toString().length() > 0) {
                    tvConfirm.setBackgroundResource(R.color.waCare_f08327);
                    tvConfirm.setEnabled(true);
                } else {
                    tvConfirm.setBackgroundResource(R.color.waCare_898989);
                    tvConfirm.setEnabled(false);
                }
            }
        });
    }

    /**
     * Logs a Register event to Firebase Analytics with the client id, fixed type and OS labels,
     * and the user code, UTM and temporary user id values from the deep-link preferences; keys
     * that were never saved go in as null. Any exception thrown here, including from NullChecks,
     * is logged through ErrorUtil and does not stop registration.
     */
    private void logRegisterEvent(WaCareApiToken token) {
        try {
            NullChecks.requireNonNull(token);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            //1. Param Data Set Object
            Bundle params = new Bundle();
            // UserId comes from the app's client model, not from the token passed in.
            params.putString("UserId", app.getClientModel().getClientID());
            params.putString("Type", "Register");
            params.putString("OS", "Android");
            params.putString("UserCode", sharedPreferences.getString("userCode", null));
            params.putString("utm_source", sharedPreferences.getString("utm_source", null));
            params.putString("utm_medium", sharedPreferences.getString("utm_medium", null));
            params.putString("utm_campaign", sharedPreferences.getString("utm_campaign", null));
            params.putString("tmp_user_id", sharedPreferences.getString("tmp_user_id", null));

            //2. Logging Event(Register)
            firebaseAnalytics.logEvent("Register", params);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===LoginWelcome", "triggerLogEvent error:", e);
        }
    }

    /**
     * Checks the invite code through FamilyService.getFamilyLikes before the profile update. Every
     * onNext path ends in patchUserInfo, so a rejected or unreadable code still completes
     * registration, while onError gives the confirm button back.
     */
    private void verifyInvitationCode(final String inviteCode, final UserInfoModel userInfo) {
        //呼叫 檢查親友邀請碼 API
        new CommonHelper().logMessage("===LoginWelcome", "verifyInvitationCode trigger", 2);

        ApiObserver apiObserver = new ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<FamilyAddFriendNewFriendInfo> bindModelHttpResult) {
                // The payload is judged by its JSON form. A Boolean true serializes to "true", and
                // anything else counts as rejected. When the status is not positive or the JSON is
                // empty, the user info is still updated without the code.
                if (bindModelHttpResult.getStatusCode() > 0 && app.isNotEmpty(new Gson().toJson(bindModelHttpResult.getPayLoad()))) {
                    //if (payload = 'false') 親友邀請碼錯誤
                    if (new Gson().toJson(bindModelHttpResult.getPayLoad()).equals("true")) { //if (payload = 'true') 親友邀請碼正確
                        //建立親友
                        CommonHelper.saveFriendInviteCode(inviteCode);
                        patchUserInfo(userInfo, 2);  //跳轉到 Main Page.
                    } else {
                        // A rejected code only produces a toast; registration goes on without it.
                        Toast.makeText(context, context.getString(R.string.invitationCode_fail), Toast.LENGTH_SHORT).show();
                        patchUserInfo(userInfo, 1);
                    }
                } else {
                    patchUserInfo(userInfo, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                onConfirmFailed();
            }

            @Override
            public void onComplete() {

            }
        };

        FamilyService.getInstance().getFamilyLikes(apiObserver, inviteCode, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //防截圖:
        app = (WaCareCore) getApplicationContext();
        String shareId = app.getSharePreferencesModel().getAllSharePerference();
        boolean isOpenScreenshot = getSharedPreferences(shareId, Context.MODE_PRIVATE).getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.login_welcome);
        ButterKnife.bind(this);

        context = this;
        sharedPreferences = getSharedPreferences("DeepLinkSP", Context.MODE_PRIVATE);

        // Logs the stored invite code at startup; null means none was saved.
        new CommonHelper().logMessage("===LoginWelcome", "onCreate inviteCode:" + getFriendInviteCode(), 2);

        handleIntentToken();
        initLayout();
        setListeners();
    }
}
