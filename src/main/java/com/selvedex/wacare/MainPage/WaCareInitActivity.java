/*
 * Runs the launch sequence behind the logo screen and then sends the user to the next screen. The
 * sequence restores cached preferences and any pending deep link, checks a maintenance record,
 * obtains keys and an OAuth access token, caches expert categories and experts, and reads the
 * latest chat rooms from Firebase Realtime Database. startInitChain joins these steps into one
 * RxJava chain on I/O threads, and progress and status text reach the Lottie views through
 * runOnUiThread wrappers. When the chain finishes, continueMainProcess starts independent API
 * calls whose results land in SharedPreferences, SQLite DAOs and the shared WaCareCore client
 * model; among them, the user-info → language → QR-code path leads to navigateToActivity. Failures
 * become a WaCareNullPointerException carrying a WaCareInitEvent, and handleRxError either routes
 * it to the login screen or shows it as an error hint and code.
 */
package com.selvedex.wacare.MainPage;

import login.LoginUtil;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import base.AppInjectBaseActivity;

import io.reactivex.Observable;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.UserInfoRepository;

import app.login.callback.LoginCancelView;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.ChatRooms.Model.ChatRoomInfo;
import com.selvedex.wacare.CommonUtility.WaCareInitEvent;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.StrangerInfoRequestModel;
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.BloodPressureStandardModel;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.QRcodeItem;
import com.selvedex.wacare.Family.Model.RequestListModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity;
import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3;
import com.selvedex.wacare.Login.LoginRegisterPhone;
import com.selvedex.wacare.Login.LoginWelcome;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.Login.WebLogin.WebLoginActivity;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.MaintainMessageModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.Model.UserProfileModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MyJobService.AirPollutionService;
import com.selvedex.wacare.MyJobService.DeviceConnectService;
import com.selvedex.wacare.MyJobService.GoogleFitService;
import com.selvedex.wacare.MyJobService.HalfHourJobService;
import com.selvedex.wacare.MyJobService.MyJobService;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;
import com.selvedex.wacare.SQLite.Family.Banner.repository.BannerDataBase;
import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.Nullable;

import app.display2.UserInfoDao;
import app.display2.LightSummaryDao;
import app.display2.StatusLightDao;

import app.ui3.DualCallback;
import app.ui3.FirebaseAuthManager;

import retrofit2.HttpException;

import app.family3.FamilyUtil;
import app.family3.ErrorUtil;

import app.api2.FamilyService;

import io.reactivex.disposables.Disposable;

import app.pelvolix.ApiUtil;
import durdinapps.rxfirebase2.RxFirebaseDatabase;
import durdinapps.rxfirebase2.DataSnapshotMapper;
import app.maintain.MaintainUtil;
import app.api.MedicineSyncApi;
import app.banner.BannerDao;
import app.roomserver.RoomServerDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import app.language.dao.LanguageDao;
import app.net.NetworkUtil;
import app.net.OAuthClient;
import security.SecurityRepository;
import schedulers.RxSchedulers;
import stream.ListStream;
import java.util.stream.Collectors;
import util.Optional;
import report.ErrorReporter;
import app.pelvolix.ApiUtil;
import languageapi.LanguageApi;
import expertcategoryapi.ExpertSearchApi;
import expertapi.ExpertListApi;
import bannerapi.BannerApi;

/**
 * Implements LoginCancelView, DualCallback and the medicine sync callback so login helpers,
 * user-info saving and the medicine sync can call back into this activity; several of those
 * callbacks come from background threads and post UI work through runOnUiThread.
 */
public class WaCareInitActivity extends AppInjectBaseActivity implements LoginCancelView, DualCallback, MedicineSyncApi.MedicineSyncCallback {

    //region variable
    private static final String TAG = "===WaCareInitActivity";
    /**
     * Set to this activity in initCoreAndCrashlytics, which onCreate calls before
     * loadOrganizationLogo and the init chain, so later uses, including the network checks inside
     * the anonymous observers, find it non-null.
     */
    private Context mContext;
    /**
     * Destination type handed to navigateToActivity after the QR-code step. It stays
     * TYPE_MAIN_ACTIVITY unless prepareLoginFlow finds a non-empty activityStartTypeExtra in the
     * launch intent, for example "TYPE_LOGIN_MAIN", which then replaces it.
     */
    private String loadWhere = "TYPE_MAIN_ACTIVITY";

    private LoginCancelView mLoginCancelView;
    /**
     * The application object cast to WaCareCore. Its client model holds the client ID, access
     * token, keys and profile fields that this activity fills in and that most requests read, so
     * the order in which steps write it matters.
     */
    private WaCareCore mWaCareCore;

    /**
     * User-info DAO: processLogin and isFirebaseLoggedIn read the stored user row through it,
     * handleAccessToken and saveUserProfile write it, and continueMainProcess and requestShareData
     * pass it on.
     */
    protected UserInfoDao mSQLiteHelper;
    /**
     * Receives the expertise list of each cached expert in cacheExpertList.
     */
    protected ExpertExpertiseDao mSQLiteHelperExpert;
    private WaCareApiToken mRequestToken;//接收登入畫面傳來的經過解密的WaCareApiToken資料


    /**
     * Set to this activity and handed to LoginUtil.ModelViewUtil.saveUserInfo as the callback for
     * user-row saves.
     */
    private DualCallback mDualCallback;

    protected DatabaseReference mFirebaseDatabase;

    /**
     * Language DAO handed with the language request in getSystemLanguageAndInsertSQLite.
     */
    protected LanguageDao mSQLiteHelperLanguage;

    /**
     * Category DAO that loadExpertCategories fills with the categories of a successful, non-empty
     * response.
     */
    protected ExpertCategoryDao mSQLiteHelperExpertCategory;

    /**
     * Main preference file: health goal, medicine sync date, device name, update notification
     * date, organization model and blood pressure bounds are read from and written to it.
     */
    protected SharedPreferences mSharedPreferences;

    /**
     * Holds the values of a pending deep link. loadPreferencesData reads them into deepLinkModel,
     * and clearDeepLinkPreferences wipes the whole file once a link has been acted on.
     */
    protected SharedPreferences deeplinkPreferences;

    /**
     * Built from deepLinkPreferences in loadPreferencesData and possibly replaced by
     * handleDynamicLinkData. navigateByType reads it to pick the main screen's tab, and
     * handleDeepLinkIntent reads it to open a target screen.
     */
    private DeepLinkModel deepLinkModel;

    /**
     * Bound by ButterKnife.bind in onCreate. lavProgress shows the progress animation; the two
     * error views stay hidden until showErrorHint fills them and makes them visible.
     */
    @BindView(R.id.lav_progress)
    LottieAnimationView lavProgress;
    @BindView(R.id.tv_progress_error_code)
    AppCompatTextView tvProgressErrorCode;
    @BindView(R.id.tv_progress_error_hint)
    AppCompatTextView tvProgressErrorHint;
    @BindView(R.id.tv_progress_status)
    AppCompatTextView tvProgressStatus;

    /**
     * loadOrganizationLogo makes exactly one of this default logo animation and the organization
     * icon visible.
     */
    @BindView(R.id.lav_wacareLogo)
    LottieAnimationView lavWacareLogo;

    @BindView(R.id.iv_organizationLogo)
    AppCompatImageView ivOrganizationLogo;

    /**
     * In-memory copies of preference values. loadPreferencesData fills them, API callbacks update
     * them, and saveHealthTargets writes the step goal, medicine sync date and device name back.
     * The step goal defaults to "10000"; the device name defaults to "firstTime" when no main
     * device is known.
     */
    private String savePreferenceStep = "10000";
    private String savePreferenceMedicineSyncDate;
    private String saveDeviceName = "";
    private String strInvitationCode = "";
    /**
     * Defaults to 30. fetchUserHealthTarget replaces it with the age computed from the stored
     * birthday, but only when a device is set and the birthday parses.
     */
    private int savePerferenceAge = 30;
    /**
     * Today's bounds, set by fetchUserHealthTarget as yyyy-MM-ddT00:00:00 and yyyy-MM-ddT23:59:59.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Timestamp of the last update-notification check. It is loaded from preferences, rewritten by
     * saveUpdateNotificationDate, and compared against today in navigateByType.
     */
    private String updateNotification;
    //endregion

    //region 畫面動畫
    private float intProgressStepAnim = 0.09090909F;
    /**
     * Start and end of the current progress segment as Lottie progress fractions in 0..1. Each
     * updateProgressIncrement moves the end forward by intProgressStepAnim, about 1/11, so eleven
     * increments reach 1.0, and anything beyond is clamped.
     */
    private float intProgressStartAnim = 0.0F;
    private float intProgressEndAnim = 0.0F;
    /**
     * Created lazily on the UI thread by updateViewProcessing. While it is null,
     * updateProgressIncrement returns without moving the counters.
     */
    private ValueAnimator progressAnimator;
    //endregion

    //region ActivityType
    /**
     * 預設進到 WaCareMainActivity 為起始畫面
     */
    private static final String TYPE_MAIN_ACTIVITY = "TYPE_MAIN_ACTIVITY";

    /**
     * navigateByType routes this type to PreviewHomeActivity. It is also the fallback for an empty
     * destination and the target for NULL_LOGIN_DATA errors.
     */
    private static final String TYPE_LOGIN_MAIN = "TYPE_LOGIN_MAIN";
    //endregion


    private MaintainDataFormModel mMaintainDataFormModel;
    /**
     * Created in onCreate; saves emergency contacts and the user's own family-friend record, and
     * registers its callback in continueMainProcess.
     */
    private FamilyUtil mFamilyUtil;

    /**
     * Runs from readLocalData on the init chain's I/O thread. It copies cached values into fields
     * with defaults, rebuilds deepLinkModel from the deep-link preference keys and starts the
     * asynchronous dynamic-link lookup. It also starts database and cache preparation on a
     * separate thread without waiting for it.
     */
    public void loadPreferencesData() {

        mContext.getSharedPreferences("Notification", MODE_PRIVATE).edit()
                .putString("CUR_CHAT_ROOM_ID", "").apply();

        savePreferenceStep = mSharedPreferences.getString(mWaCareCore.getSharePreferencesModel().getHealthGoalStepGoal(), "10000");
        savePreferenceMedicineSyncDate = mSharedPreferences.getString(mWaCareCore.getSharePreferencesModel().getMedicineSyncDate(), null);
        // Stays null when no invite was saved. handleDynamicLinkData may fill it later, and
        // handleDeepLinkIntent acts on it when it is non-empty.
        strInvitationCode = deeplinkPreferences.getString("FriendInviteCode", null);

        String couponCode = deeplinkPreferences.getString("CouponCode", null);
        String couponType = deeplinkPreferences.getString("CouponType", null);

        String organizationCode = deeplinkPreferences.getString("organizationCode", null);
        String consultId = deeplinkPreferences.getString("consultId", null);
        String categoryId = deeplinkPreferences.getString("categoryId", null);

        String expertVideoId = deeplinkPreferences.getString("ExpertVideoId", null);
        String captcha = deeplinkPreferences.getString("captcha", null);
        String videoSource = deeplinkPreferences.getString("VideoSource", null);
        String userCode = deeplinkPreferences.getString("userCode", null);
        // goPayment and tmp_user_id default to the string "false", not null; the other deep-link
        // values default to null.
        String goPayment = deeplinkPreferences.getString("goPayment", "false");

        String utmSource = deeplinkPreferences.getString("utm_source", null);
        String utmMedium = deeplinkPreferences.getString("utm_medium", null);
        String utmCampaign = deeplinkPreferences.getString("utm_campaign", null);
        String tmpUserId = deeplinkPreferences.getString("tmp_user_id", "false");
        String transactionId = deeplinkPreferences.getString("TransactionId", null);
        String searchKeyword = deeplinkPreferences.getString("searchKeyword", null);
        String companyCode = deeplinkPreferences.getString("companyCode", null);
        String userEmail = deeplinkPreferences.getString("userEmail", null);
        String activityType = deeplinkPreferences.getString("ActivityType", null);
        // A fresh model on every call, so values from an earlier pass do not linger.
        // handleDynamicLinkData keeps this model only when its link type, code, consult, category
        // and video ID are all non-empty.
        this.deepLinkModel = new DeepLinkModel<>();
        this.deepLinkModel.setLinkCode(couponCode);
        this.deepLinkModel.setLinkType(couponType);
        this.deepLinkModel.setOrganizationCode(organizationCode);
        this.deepLinkModel.setCategoryId(categoryId);
        this.deepLinkModel.setConsultId(consultId);
        this.deepLinkModel.setExpertVideoId(expertVideoId);
        this.deepLinkModel.setCaptcha(captcha);
        this.deepLinkModel.setVideoSource(videoSource);
        this.deepLinkModel.setUserCode(userCode);
        this.deepLinkModel.setGoPayment(goPayment);
        this.deepLinkModel.setUtmSource(utmSource);
        this.deepLinkModel.setUtmMedium(utmMedium);
        this.deepLinkModel.setUtmCampaign(utmCampaign);
        this.deepLinkModel.setTmpUserId(tmpUserId);
        this.deepLinkModel.setTransactionId(transactionId);
        this.deepLinkModel.setSearchKeyword(searchKeyword);
        this.deepLinkModel.setCompanyCode(companyCode);
        this.deepLinkModel.setUserEmail(userEmail);
        this.deepLinkModel.setActivityType(activityType);

        // "firstTime" marks that no main device is known yet; submitUserSetting and
        // fetchUserHealthTarget skip device work while it holds.
        this.saveDeviceName = mSharedPreferences.getString(mWaCareCore.getSharePreferencesModel().getUsingDevice(), "firstTime");
        this.updateNotification = mSharedPreferences.getString(mWaCareCore.getSharePreferencesModel().getUpdateNotificationDate(), null);
        // The lookup is asynchronous: its success listener runs on the main thread and may replace
        // deepLinkModel after this method has returned.
        handleDynamicLink();
        // prepareDatabase and prepareCache run on their own thread, so the chain does not wait for
        // them, and an exception thrown there does not reach the chain's error handling.
        new Thread() {
            @Override
            public void run() {
                mWaCareCore.prepareDatabase(mContext);
                mWaCareCore.prepareCache(mContext);
            }
        }.start();
    }

    /**
     * Persists the step goal, medicine sync date and device name from the fields and resets the
     * bulletin board flag to false on every call. Callers pass null just to flush these fields, as
     * onMedicineSyncResult does after updating the sync date.
     */
    public void saveHealthTargets(BloodPressureStandardModel healthBloodPressureStandard) {
        mSharedPreferences.edit()
                .putString(mWaCareCore.getSharePreferencesModel().getMedicineSyncDate(), savePreferenceMedicineSyncDate)
                .putString(mWaCareCore.getSharePreferencesModel().getHealthGoalStepGoal(), savePreferenceStep)
                .putString(mWaCareCore.getSharePreferencesModel().getUsingDevice(), saveDeviceName)
                .putBoolean(mWaCareCore.getSharePreferencesModel().getBulletinBoard(), false)
                .apply();

        // Returning early leaves the previously stored blood pressure bounds untouched.
        if (healthBloodPressureStandard == null) {
            return;
        }
        // The bound keys use the same strings that fetchUserHealthTarget compares target types
        // against, so each server target lands under its own name.
        mSharedPreferences.edit()
                .putString("SystolicBloodPressureUpper", healthBloodPressureStandard.getSystolicUpper())
                .putString("SystolicBloodPressureLower", healthBloodPressureStandard.getSystolicLower())
                .putString("DiastolicBloodPressureUpper", healthBloodPressureStandard.getDiasolicUpper())
                .putString("DiastolicBloodPressureLower", healthBloodPressureStandard.getDiasolicLower())
                .putString("BloodPressureStandard", healthBloodPressureStandard.getBpStandard())
                .apply();
    }

    /**
     * Called by MedicineSyncApi when its request subscribes; the disposable goes through
     * bindDisposable on the UI thread.
     */
    @Override
    public void onRequestSubscribe(Disposable requestTag) {
        runOnUiThread(() -> bindDisposable(requestTag));
    }

    @Override
    public void onRequestError(Throwable throwable, String message) {
        ErrorUtil.logThrowableWithTag(TAG, message, throwable);
    }

    /**
     * A positive status makes today's date, in yyyy-MM-dd form, the sync date and flushes it via
     * saveHealthTargets(null); a failure leaves the stored date unchanged.
     */
    @Override
    public void onMedicineSyncResult(HttpResult httpResult) {
        if (httpResult.getStatus() > 0) {
            savePreferenceMedicineSyncDate = WaCareCore.getFormattedNow("yyyy-MM-dd");
            saveHealthTargets(null);
        }
    }

    /**
     * 推進一個階段的進度
     */
    public void updateProgressIncrement() {
        // Skips when the animator does not exist yet. animateProgress creates it later on the UI
        // thread, so an increment that arrives earlier is lost rather than queued.
        if (CommonHelper.isNull(progressAnimator)) return;
        // Example: with the end at 0.2727 after three steps, the next call animates 0.2727→0.3636.
        // Once the sum reaches 1.0 the end is clamped, so later calls animate 1.0→1.0.
        intProgressStartAnim = intProgressEndAnim;
        intProgressEndAnim = intProgressStepAnim + intProgressEndAnim;
        if (intProgressEndAnim >= 1.0F) intProgressEndAnim = 1.0F;

        animateProgress(intProgressStartAnim, intProgressEndAnim);
    }

    public void saveUpdateNotificationDate() {
        // Stamps the current time, so navigateByType's same-day check suppresses the update
        // notification until the next day.
        updateNotification = WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
        mSharedPreferences.edit()
                .putString(mWaCareCore.getSharePreferencesModel().getUpdateNotificationDate(), updateNotification)
                .apply();
    }

    /**
     * Reads WaCarePro/Latest/<clientId>/Data once and returns it as the chain's next item, a list
     * of ChatRoomInfo.
     */
    private Observable<List<ChatRoomInfo>> queryLatestChatRooms(HttpResult<List<Expert>> expertListHttpResult) {
        String ref = String.format("WaCarePro/Latest/%1$s/Data", mWaCareCore.getClientModel().getClientID());
        new CommonHelper().log(TAG, "ref:" + ref, Log.VERBOSE);
        // The Maybe from RxFirebaseDatabase turns any read error into completion through
        // isFirebaseErrorIgnorable and maps rooms to ChatRoomInfo. Its doOnEvent catches a
        // completion with no value, so continueMainProcess still runs when nothing is emitted.
        return RxFirebaseDatabase.observeSingleValueEvent(
                        mFirebaseDatabase.child(ref),
                        DataSnapshotMapper.listOf(ChatRoom.class)
                )
                .onErrorComplete(throwable -> isFirebaseErrorIgnorable(throwable))
                .map(list -> toChatRoomInfoList(list))
                .doOnEvent((list, throwable) -> onChatRoomsEvent(list, throwable))
                .toObservable();
    }

    /**
     * Entry Activity 作為一個入口 Activity 初始化商業邏輯所需的各項參數
     * 初始化成功後，進入 MainActivity
     * 初始化失敗後，顯示錯誤訊息
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application cast must come before the preference read below, because the preference
        // file name comes from its model.
        mWaCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(mWaCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean openScreenshot = sharedPreferences.getBoolean(
                mWaCareCore.getSharePreferencesModel().getIsOpenScreenshot(),
                false
        );
        // FLAG_SECURE keeps window content out of screenshots and recent-app previews while the
        // stored setting is true; it is set before any content is shown.
        if (openScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.wacare_logo);
        // Binds the @BindView fields; every later view access, including those from the chain,
        // relies on this.
        ButterKnife.bind(this);
        mFamilyUtil = new FamilyUtil(this);
        // Sets mContext and the callback fields before loadOrganizationLogo and the chain use
        // them.
        initCoreAndCrashlytics();
        loadOrganizationLogo();
        // Reads waCareRequestToken before the chain starts, because processLogin falls back to it
        // when no key pair exists.
        readRequestToken();
        // Subscribes and returns at once; the chain continues on I/O threads while onCreate
        // finishes.
        startInitChain();
        // Starts the AppsFlyer SDK; both listener outcomes are ignored and do not affect launch.
        AppsFlyerLib.getInstance().start(this.getApplicationContext(), "YOUR_APPSFLYER_DEV_KEY", new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }


    @Override
    public void onLoginCancelled() {
        // Cancelling login routes to the main screen type, not to the login screen.
        navigateToActivity(
                TYPE_MAIN_ACTIVITY, null, "C"
        );
    }

    //region progress ui update
    private void updateLottieProgress(ValueAnimator animation) {
        // Forwards each animated value, a Float in 0..1, to the Lottie view on the UI thread where
        // the animator runs.
        lavProgress.setProgress((Float) animation.getAnimatedValue());
    }

    //endregion

    private Observable<MaintainDataFormModel> checkFirebaseMaintainData(DeviceDAOModel deviceDAOModel) {
        try {
            // Either fetches the maintenance record from the Firebase host URL with the device's
            // android_id and the stored privacy policy version (default "1.0.0"), or takes
            // LoginUtil's maintenance data source.
            if (LoginUtil.ModelViewUtil.isAlwaysAllowed()) {
                String privacyPolicyVersion = mSharedPreferences.getString(mWaCareCore.getSharePreferencesModel().getPrivacyPolicyVersion(), "1.0.0");
                String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
                String url = mWaCareCore.getApiPathModel().getFirebaseHostUrl() + "/maintainRequest?android_id=" + androidId;
                return LoginUtil.ModelViewUtil.fetchMaintainData(mSharedPreferences, url, androidId, privacyPolicyVersion);
            }
            return LoginUtil.ModelViewUtil.maintainDataSource();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "checkMaintainData error", e);
            throw new WaCareNullPointerException(WaCareInitEvent.CHECK_FIREBASE_MAINTAIN_DATA_ERROR);
        }
    }

    private void loadOrganizationLogo() {
        // A saved OrganizationModel JSON switches the splash screen to the organization's icon
        // loaded from its URL; without it the default Lottie logo shows. This runs before the
        // chain, so it reflects what an earlier session stored.
        String organizationModelString = mSharedPreferences.getString("OrganizationModel", null);
        if (CommonHelper.isNotEmpty(organizationModelString)) {
            OrganizationModel organizationModel = new Gson().fromJson(organizationModelString, new TypeToken<OrganizationModel>() {
            }.getType());
            CommonHelper.setVisibility(lavWacareLogo, View.GONE);

            CommonHelper.setVisibility(ivOrganizationLogo, View.VISIBLE);

            CommonHelper.loadAvatar(mContext, organizationModel.getOrganizationIconUrl(), ivOrganizationLogo, null);
        } else {
            CommonHelper.setVisibility(lavWacareLogo, View.VISIBLE);
            CommonHelper.setVisibility(ivOrganizationLogo, View.GONE);
        }
    }


    private void showErrorHint(WaCareInitEvent initErrorEvent) {
        try {
            // Reached through showInitError on the UI thread. A null event or null view leaves the
            // screen unchanged; otherwise the event's client message and its numeric id, formatted
            // into Logo_TextView_errorCode, become visible.
            if (CommonHelper.isNull(initErrorEvent) ||
                    CommonHelper.isNull(tvProgressErrorHint) ||
                    CommonHelper.isNull(tvProgressErrorCode)) {
                return;
            }
            // 設置提示文字
            CommonHelper.setText(this.tvProgressErrorHint, initErrorEvent.getClientErrorMsg());
            CommonHelper.setText(this.tvProgressErrorCode, getString(R.string.Logo_TextView_errorCode, String.valueOf(initErrorEvent.getId())));
            // 顯示
            CommonHelper.setVisible(this.tvProgressErrorHint, Boolean.TRUE);
            CommonHelper.setVisible(this.tvProgressErrorCode, Boolean.TRUE);
        } catch (Exception e) {
            // Display failures are logged, not rethrown, so the error path itself cannot crash the
            // activity.
            ErrorUtil.logExceptionWithTag(TAG, "updateViewErrorHint error", e);
        }
    }


    /**
     * Used by onErrorResumeNext at the end of the chain. A WaCareNullPointerException passes
     * through with its event, and any other throwable is replaced by UNKNOWN_ERROR, so the
     * subscriber's onError only sees this exception type.
     */
    private static Observable handleInitError(Throwable throwable) {

        ErrorUtil.logThrowableWithTag(TAG, "onErrorResumeNext: ", throwable);
        throwable.printStackTrace();
        boolean isWaCareException = throwable instanceof WaCareNullPointerException;
        new CommonHelper().log(TAG, "onErrorResumeNext isWaCareException:" + isWaCareException, Log.VERBOSE);

        if (isWaCareException) {
            return Observable.error(throwable);
        } else {
            return Observable.error(new WaCareNullPointerException(WaCareInitEvent.UNKNOWN_ERROR));
        }
    }

    private void updateViewProcessing(float animStart, float animEnd) {
        try {
            // The first call creates the animator; its initial 1.0→1.0 range is overwritten by
            // setFloatValues below.
            if (CommonHelper.isNull(progressAnimator)) {
                progressAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                lavProgress.setMinAndMaxProgress(0.0f, 1.0f);
                lavProgress.setRepeatCount(0);
                progressAnimator.addUpdateListener((ani) ->
                        updateLottieProgress(ani));
            }
            // Each call retargets and restarts the same animator with the new range instead of
            // adding a second one.
            progressAnimator.setFloatValues(animStart, animEnd);
            progressAnimator.start();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "updateViewProcessing error", e);
        }
    }

    private void initCoreAndCrashlytics() {
        mContext = this;
        mLoginCancelView = this;
        mDualCallback = this;
        // Turns crash collection on at every launch.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Removes FamilyFriend.db at every launch, so that database starts empty each session.
        deleteDatabase("FamilyFriend.db");
    }

    /**
     * takeWhile predicate that decides whether launch continues past the maintenance check. It
     * stores the form so navigateByType can read its notification flag later. Any exception here
     * becomes CHECK_FIREBASE_MAINTAIN_DATA_ERROR.
     */
    private boolean shouldStartMainProcess(MaintainDataFormModel maintainDataFormModel) {
        try {
            new StringBuilder()
                    .append("initMainProcess: ")
                    .append(maintainDataFormModel.getIntentActivityType());
            mMaintainDataFormModel = maintainDataFormModel;
            // Example: isNeedToInitApiToken null (treated as false) and isNeedToReInitAppData
            // false give true, so the user goes to the form's activity type and the chain
            // completes without continueMainProcess. If either flag is true, launch continues.
            boolean isNeedToStopEmit = !CommonHelper.booleanOrDefault(maintainDataFormModel.isNeedToInitApiToken(), false)
                    && !maintainDataFormModel.isNeedToReInitAppData();
            new CommonHelper().log(TAG, "判斷是否中止發射：" + isNeedToStopEmit, Log.VERBOSE);
            if (isNeedToStopEmit) {
                navigateByType(
                        maintainDataFormModel.getIntentActivityType()
                        , maintainDataFormModel.getMaintainMessage()
                        , maintainDataFormModel.getCurPrivacyPolicyVersion()
                );
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "checkMaintainData error", e);
            throw new WaCareNullPointerException(WaCareInitEvent.CHECK_FIREBASE_MAINTAIN_DATA_ERROR);
        }
    }

    private void showKeyProgress(MaintainDataFormModel dataFormModel) {
        // Advances progress one step and labels the key-exchange stage before the key source is
        // requested.
        updateProgressIncrement();
        // 顯示：安全 金鑰交換
        updateStatusText(getString(R.string.Logo_TextView_infoKey));
    }

    private Observable<RsaKeyPair> prepareLoginFlow(MaintainDataFormModel maintainDataFormModel) {
        try {
            String type = getIntent().getStringExtra("activityStartTypeExtra");
            // Keeps the default destination unless the launch intent names one.
            loadWhere = CommonHelper.isNotEmpty(type) == false ? loadWhere : type;

            // No request token in the intent means a normal restart, so the server public key and
            // a temporary key are fetched. A token means the login screen launched this activity,
            // and LoginUtil's key-pair source is used; processLogin then checks whether that pair
            // holds all three keys.
            if (CommonHelper.isNull(getIntent().getSerializableExtra("waCareRequestToken"))) {
                new CommonHelper().log(TAG, "重新啟動 APP 流程！", Log.VERBOSE);
                return SecurityRepository.getInstance()
                        .getServerPublicKeyAndTmpKey();
            } else {
                return LoginUtil.ModelViewUtil.rsaKeyPairSource();
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "checkMaintainData error", e);
            throw new WaCareNullPointerException(WaCareInitEvent.GET_SERVER_PUBLIC_KEY_ERROR);
        }
    }

    private void showPersonalAnalysisProgress(RsaKeyPair rsaKeyPair) {
        // Advances progress one step and labels the personalised-analysis stage before login runs.
        updateProgressIncrement();
        // 顯示：安全 個人化分析
        updateStatusText(getString(R.string.Logo_TextView_infoAnalyzePersonal));
    }

    /**
     * Carries the request body along with the OAuth response, so handleAccessToken can read the
     * client_id, client_secret and organization flag that the request used.
     */
    private static WaCareApiAuthHeaderModel attachAccessToken(AccessTokenModel requestBody, WaCareApiAuthHeaderModel authHeader) {
        authHeader.setAccessTokenModel(requestBody);
        return authHeader;
    }

    private void startBackgroundJobs() {
        // The location job is scheduled only when coarse location is granted; the air pollution,
        // fit and half-hour jobs are scheduled regardless. The numeric pair passed to
        // schedulePeriodicWork is the same for three jobs, with the air pollution job using 1800
        // instead of 900.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mWaCareCore.schedulePeriodicWork(MyJobService.class, "LocationJob", 900, 300);
        }
        mWaCareCore.schedulePeriodicWork(AirPollutionService.class, "airPollutionJob", 1800, 300);
        mWaCareCore.schedulePeriodicWork(GoogleFitService.class, "googleFitBackGround", 900, 300);
        mWaCareCore.schedulePeriodicWork(HalfHourJobService.class, "HalfHourJobService", 900, 300);
    }

    private void handleAccessToken(WaCareApiAuthHeaderModel authHeaderModel) {
        AccessTokenModel bodyForClient = authHeaderModel.getAccessTokenModel();
        String accessToken = authHeaderModel.getAccess_token();
        String clientID = bodyForClient.getClient_id();
        String result = authHeaderModel.getError();
        // Success needs a non-empty token and an error field other than "invalid_client". Then the
        // token and client ID go to the client model, and the user row is saved with ID, secret,
        // token and organization flag.
        if (accessToken != null && !accessToken.isEmpty() && !"invalid_client".equals(result)) {
            new StringBuilder()
                    .append("getAccessToken success:")
                    .append(accessToken);
            mWaCareCore.getClientModel().setAccess_token(accessToken);
            mWaCareCore.getClientModel().setClientID(clientID);
            UserInfoSQLiteModel userInfoSQLiteModel = new UserInfoSQLiteModel();
            userInfoSQLiteModel.setUid(bodyForClient.getClient_id());
            userInfoSQLiteModel.setUserkey(bodyForClient.getClient_secret());
            userInfoSQLiteModel.setUsertoken(accessToken);
            userInfoSQLiteModel.setOrganization(bodyForClient.isOrganization());
            LoginUtil.ModelViewUtil.saveUserInfo(mDualCallback, mSQLiteHelper, userInfoSQLiteModel);
        }
        // Progress advances whether or not a token arrived, and the chain continues either way.
        updateProgressIncrement();
    }

    private Observable<WaCareApiAuthHeaderModel> processLogin(RsaKeyPair rsaKeyPair) {
        try {
            new CommonHelper().log(TAG, "登入 APP 流程！", Log.VERBOSE);
            // True only when the pair exists and its private, public and server public key strings
            // are all non-empty.
            boolean hasKey = !(CommonHelper.isNull(rsaKeyPair) ||
                    CommonHelper.isEmpty(rsaKeyPair.getMyPrivateKeyStr()) ||
                    CommonHelper.isEmpty(rsaKeyPair.getMyPublicKeyStr()) ||
                    CommonHelper.isEmpty(rsaKeyPair.getServerPublicKeyStr()));
            AccessTokenModel body = new AccessTokenModel();

            // With no usable keys, client_id and client_secret come from the token passed by the
            // login screen. The Gson round trip maps PayLoad onto AccessTokenModel by matching
            // JSON names. A null token or payload throws, ends as NULL_LOGIN_DATA and sends the
            // user to the login screen.
            if (!hasKey) {
                // 沒有金鑰時，使用登入畫面傳來的 client_id, client_secret
                body = new Gson().fromJson(
                        new Gson().toJson(
                                NullChecks.requireNonNull(
                                        mRequestToken.getPayLoad()
                                )
                        ),
                        AccessTokenModel.class
                );

                WaCareApiToken.PayLoad payLoad = mRequestToken.getPayLoad();
                mWaCareCore.getClientModel().setClientID(payLoad.getClientId());
                mWaCareCore.getClientModel().setClientSecret(payLoad.getClientSecret());
                UserInfoSQLiteModel userInfoSqLiteModel = new UserInfoSQLiteModel();
                userInfoSqLiteModel.setUid(payLoad.getClientId());
                userInfoSqLiteModel.setUserkey(payLoad.getClientSecret());
                userInfoSqLiteModel.setOrganization(payLoad.isOrganization());
                LoginUtil.ModelViewUtil.saveUserInfo(mDualCallback, mSQLiteHelper, userInfoSqLiteModel);
            } else {
                new CommonHelper().log(TAG, "檢查 rsaKeyPair 中斷！", Log.VERBOSE);
                // With keys present, they are stored; then a Firebase user and a stored user row
                // are both required, otherwise NULL_LOGIN_DATA routes to login.
                LoginUtil.ModelViewUtil.saveRsaKeyPair(
                        rsaKeyPair
                        , mSQLiteHelper
                );
                if (!this.isFirebaseLoggedIn()) {
                    throw new WaCareNullPointerException(WaCareInitEvent.NULL_LOGIN_DATA);
                }

                UserInfoSQLiteModel userInfoSQLiteModel = new UserInfoSQLiteModel();
                // The credentials come from the stored user row. They become the OAuth request
                // body and a fresh payload on mRequestToken, which navigation later passes to the
                // next screen.
                userInfoSQLiteModel = mSQLiteHelper.getUserInfo();
                String mRegsiterId = userInfoSQLiteModel.getUid();

                String mUserKey = userInfoSQLiteModel.getUserkey();

                String userToken = userInfoSQLiteModel.getUsertoken();

                body.setClient_id(mRegsiterId);
                body.setClient_secret(mUserKey);

                mRequestToken = CommonHelper
                        .isNull(mRequestToken) ?
                        new WaCareApiToken() :
                        mRequestToken;
                mRequestToken.setPayLoad(new WaCareApiToken.PayLoad());
                mRequestToken.getPayLoad().setClientId(mRegsiterId);
                mRequestToken.getPayLoad().setClientSecret(mUserKey);
                // A stored token goes into the client model before the new token request is even
                // sent, so the model holds a token while that request is pending.
                if (CommonHelper.isNotEmpty(userToken)) {
                    new CommonHelper().log(TAG, "get authHeader success", Log.VERBOSE);
                    mWaCareCore.getClientModel().setAccess_token(userToken);
                    mWaCareCore.getClientModel().setClientID(mRegsiterId);
                }
            }

            // finalBody captures the body for the lambda; the grant type is whatever the body
            // holds, since neither branch sets it explicitly.
            AccessTokenModel finalBody = body;
            return OAuthClient.getInstance()
                    .getOauthApi()
                    .requestAccessTokenRx(body.getClient_id(),
                            body.getClient_secret(),
                            body.getGrant_type())
                    .map(authHeader -> attachAccessToken(finalBody, authHeader));
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "processLogin error", e);
            throw new WaCareNullPointerException(WaCareInitEvent.NULL_LOGIN_DATA);
        }
    }

    private void bindThirdParty(LoginWithThirdPartyModel.ThirdPartyInfo thirdPartyInfo) {
        // Links a third-party login to the account. A positive status leads to LoginWelcome;
        // otherwise the raw result JSON is shown as a toast. Offline and request errors go through
        // handleRxError.
        ApiObserver<HttpResult> responseApiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getStatus() > 0) {
                    navigateToLoginWelcome();
                } else {
                    new StringBuilder()
                            .append("apiBindThirdParty Error: \n ")
                            .append(new Gson().toJson(httpResult));
                    showMessage(new Gson().toJson(httpResult));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("apiBindThirdParty Error: \n ")
                        .append(e);
                handleRxError(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }
        };
        UserInfoRepository.getInstance().loginWithThirdParty(responseApiObserver, mContext, mWaCareCore, thirdPartyInfo, true);
    }

    private boolean isFirebaseLoggedIn() {
        // True only when a Firebase user is signed in and the user DAO holds at least one row; the
        // key path of processLogin needs both.
        FirebaseUser currentUser = FirebaseAuthManager.getAuth(mContext, "4").getCurrentUser();
        boolean isFirebaseLogin = currentUser != null;
        boolean isSQLiteHasData = mSQLiteHelper.count() > 0;
        if (isFirebaseLogin) {
            new CommonHelper().log(TAG, "firebaseUser uid:" + currentUser.getUid(), Log.VERBOSE);
        }
        new CommonHelper().log(TAG, "firebaseUser isFirebaseLogin:" + isFirebaseLogin, Log.VERBOSE);
        new CommonHelper().log(TAG, "firebaseUser isSQLiteHasData:" + isSQLiteHasData, Log.VERBOSE);
        return isFirebaseLogin && isSQLiteHasData;
    }

    private void navigateToLoginWelcome() {
        // Clears the task and finishes this activity, passing the current request token, which
        // processLogin may have rebuilt from stored credentials.
        Intent intent = new Intent();
        intent.setClass(this, LoginWelcome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("waCareRequestToken", mRequestToken);
        startActivity(intent);
        finish();
    }


    //region
    /**
     * 更新使用者設定
     * 1. 更新使用者的 FCM Token
     * 2. 判斷使用者的使用裝置，然後在 SP 儲存字串資料
     */
    private void submitUserSetting(UserSettingModel userSettingModel, Context context) {
        TimeZone tz = TimeZone.getDefault();
        // Fills in the user ID, device time zone ID, app version and language before saving,
        // wherever the settings model came from.
        userSettingModel.setUserId(mWaCareCore.getClientModel().getClientID());
        userSettingModel.setTimeZone(tz.getID());
        userSettingModel.setAppVersion(mWaCareCore.getAppVersionName());
        userSettingModel.setLanguageCode(mWaCareCore.getLanguageCode());

        UserInfoRepository.getInstance()
                .saveUserSetting(new ApiObserver<HttpResult<UserSettingModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            new NetworkUtil().throwIfOffline(mContext, disposable);
                        } catch (Exception e) {
                            handleRxError(e);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UserSettingModel> userSettingModelHttpResult) {
                        if (userSettingModelHttpResult.getStatus() > 0) {
                            // On success the device name comes from the mainDevice key, or
                            // "firstTime" when that key is absent; after a failed status the value
                            // loaded from preferences stays.
                            saveDeviceName = userSettingModelHttpResult.getPayLoad().getUserSetting().has("mainDevice") ?
                                    userSettingModelHttpResult.getPayLoad().getUserSetting().get("mainDevice").getAsString() : "firstTime";
                        }
                        // Runs for both outcomes, so the device name is flushed to preferences
                        // together with the step goal and sync date.
                        saveHealthTargets(null);
                        mWaCareCore.getClientModel().setDevice(saveDeviceName);
                        // A real device name, neither empty nor "firstTime", schedules the device
                        // connection job.
                        if (mWaCareCore.isNotEmpty(saveDeviceName) && !saveDeviceName.equals("firstTime")) {
                            mWaCareCore.schedulePeriodicWork(DeviceConnectService.class, "fitbitBackGround", 1790, 600);
                        }
                        // The FCM token is patched only when the server response asks for it.
                        if (userSettingModelHttpResult.getPayLoad().isUpdateFcmToken()) {
                            new MaintainUtil().patchFirebaseToken(
                                    context,
                                    LoginUtil.buildFirebaseTokenModel(
                                            context,
                                            mWaCareCore.getClientModel().getClientID())
                            );
                        }

                        // Health targets are fetched after saveDeviceName has been settled, since
                        // fetchUserHealthTarget reads it.
                        fetchUserHealthTarget();

                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder()
                                .append("onError 更新使用者設定: ")
                                .append(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                }, userSettingModel, true);
    }

    /**
     * 取得使用者設定，再送出更新
     */
    private void submitSettings(Context context) {
        UserInfoRepository.getInstance()
                .fetchSettings(new ApiObserver<HttpResult<UserSettingModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            new NetworkUtil().throwIfOffline(mContext, disposable);
                        } catch (Exception e) {
                            handleRxError(e);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UserSettingModel> userSettingModelHttpResult) {
                        UserSettingModel finalResponse = new UserSettingModel();
                        // A failed status still submits, with an empty UserSettingModel. Keyword
                        // search is set only from a successful response, with null treated as
                        // false.
                        if (userSettingModelHttpResult.getStatus() > 0) {
                            finalResponse = userSettingModelHttpResult.getPayLoad();
                            mWaCareCore.setKeywordEnabled(Optional.ofNullable(finalResponse.getIsKeywordEnable()).orElse(Boolean.FALSE));
                        }
                        submitUserSetting(finalResponse, context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder()
                                .append("onError 取得使用者設定: ")
                                .append(e);
                        try {
                            // On error the defaults enable all four push types and disable keyword
                            // search. For an HTTP error the body is parsed as HttpResult, and the
                            // defaults are submitted unless its status is -1; any other error
                            // submits them directly. A failure while parsing is only logged.
                            UserSettingModel model = new UserSettingModel();
                            model.setPushConcerned(true);
                            model.setPushMessage(true);
                            model.setPushPersonal(true);
                            model.setPushOthers(true);
                            model.setIsKeywordEnable(false);
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                String body = httpException.response().errorBody().string();
                                HttpResult httpResult = new Gson()
                                        .fromJson(body, HttpResult.class);
                                int errCode = httpResult.getStatus();
                                if (errCode != -1) {
                                    submitUserSetting(model, context);
                                }
                            } else {
                                submitUserSetting(model, context);
                            }
                        } catch (Exception finalE) {
                            ErrorUtil.logExceptionWithTag(TAG, "getUserSetting error:", finalE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }, true);
    }

    /**
     * 每次進入 APP 時，拿取紅綠燈摘要
     */
    private void getStatusLightSummary() {
        // Hands the request and a LightSummaryDao to FamilyService for the current user; this
        // observer only runs the connectivity check, and the emitted list is not handled here.
        ApiObserver<List<LightSummaryModel>> responseApiObserver =
                new ApiObserver<List<LightSummaryModel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            new NetworkUtil().throwIfOffline(mContext, disposable);
                        } catch (Exception e) {
                            handleRxError(e);
                        }
                    }

                    @Override
                    public void onNext(List<LightSummaryModel> lightSummaryModel) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder()
                                .append("onError getStatusLightSummary: ")
                                .append(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        FamilyService.getInstance().startGroupCall(
                responseApiObserver,
                mWaCareCore.getClientModel().getClientID(),
                mWaCareCore.getClientModel().getClientID(),
                mWaCareCore.getLanguageCode(),
                mWaCareCore,
                new LightSummaryDao(mContext),
                mContext,
                true
        );
    }

    private void getStatusLightTagLanguage() {

        ApiObserver<HttpResult<JsonObject>> requestResultApiObserver
                = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<JsonObject> response) {

                // The JSON payload is stored as one string. The row is updated when one exists and
                // inserted otherwise, so this method keeps at most one row.
                if (response.getStatus() > 0 && CommonHelper.isNotBlank(String.valueOf(response.getPayLoad()))) {
                    StatusLightDao groupLightTagDao = new StatusLightDao(mContext);
                    int dbExamCount = groupLightTagDao.count();

                    String httpResultRes = response.getPayLoad().toString();

                    if (dbExamCount > 0) {
                        groupLightTagDao.update(httpResultRes);
                    } else {
                        groupLightTagDao.insert(httpResultRes);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError getStatusLightTagLanguage: ")
                        .append(e);
            }

            @Override
            public void onComplete() {

            }
        };

        FamilyService.getInstance().getFamilyRecord(requestResultApiObserver, mWaCareCore.getLanguageCode(), true);
    }

    /**
     * 依警示通知開關取得緊急聯絡資訊
     */
    private void emergencyNotificationSetting(String key) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("EmergencyNotificationSetting", MODE_PRIVATE);
        // IS_NOTIFICATION defaults to true, so contacts are fetched unless the user has turned
        // alerts off.
        boolean notificationSetting = sharedPreferences.getBoolean("IS_NOTIFICATION", true);
        if (notificationSetting) {
            fetchEmergencyContact(key);
        }
    }

    /**
     * 取出語系對照
     */
    private void getSystemLanguageAndInsertSQLite(String key) {
        ExamDataBase.getInstance(mContext).examDao();
        ApiObserver<HttpResult<PageModel<List<Language>>>> model = new ApiObserver<HttpResult<PageModel<List<Language>>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<PageModel<List<Language>>> response) {
                // Progress advances before the status check, so a failed response still moves the
                // bar.
                updateProgressIncrement();
                if (CommonHelper.isNotNull(response) && response.getStatus() > 0) {
                    // Success continues to the QR-code step, which leads to navigation; failure
                    // shows UNKNOWN_ERROR, and the launch stays on the logo screen.
                    createQRCode();
                } else {
                    new StringBuilder()
                            .append("getSystemLanguageAndInsertSQLite error:")
                            .append(response);
                    showInitError(WaCareInitEvent.UNKNOWN_ERROR);
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().log(TAG, "getSystemLanguageAndInsertSQLite error:" + e, Log.INFO);
                handleRxError(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // Callers pass an empty key; the language DAO travels with the request.
        LanguageApi.getInstance().fetchLanguages(model, key, mSQLiteHelperLanguage, Boolean.TRUE);
    }

    private void createQRCode() {
        UserInfoRepository.getInstance().loadQrCode(new ApiObserver<QRcodeItem>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(QRcodeItem qRcodeItem) {
                // Progress advances for every QR-code response that reaches onNext.
                updateProgressIncrement();
                // A QR code missing on the server is uploaded with the content returned here;
                // navigation does not wait for that upload to finish.
                if (!qRcodeItem.isExist()) {
                    patchUserQrCode(qRcodeItem.getQRCodeContent());
                }
                // This is where the launch normally leaves the logo screen, to loadWhere with the
                // current request token.
                navigateToActivity(loadWhere, mRequestToken, "B");
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("createQRCode onError: ")
                        .append(e);
                handleRxError(e);
            }

            @Override
            public void onComplete() {

            }
        }, mWaCareCore, mContext, true);

    }

    private void patchUserQrCode(String qRCodeContent) {
        // Fire-and-forget update of the user's QR code: the result is not acted on, and an error
        // only builds a message.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(mWaCareCore.getClientModel().getClientID());
        userInfoModel.setQrCode(qRCodeContent);
        ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>> responseApiObserver =
                new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        try {
                            new NetworkUtil().throwIfOffline(mContext, disposable);
                        } catch (Exception e) {
                            handleRxError(e);
                        }
                    }

                    @Override
                    public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> payLoadHttpResult) {
                        if (payLoadHttpResult.getStatus() > 0) {
                            payLoadHttpResult.getPayLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder()
                                .append("onError patchUserInfo: ")
                                .append(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                };
        UserInfoRepository.getInstance()
                .updateUserInfo(
                        responseApiObserver,
                        mContext,
                        mWaCareCore,
                        userInfoModel,
                        true
                );
    }

    /**
     * 取出 Servers 對照，並覆寫資料庫內的紀錄
     */
    private void getRoomServers() {
        ApiObserver<HttpResult<JsonObject>> model = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<JsonObject> roomServerResult) {
                // Replaces the whole room server table: deleteAll, then insertAll with the list
                // parsed from payload.data. A failed status leaves the old rows in place.
                if (roomServerResult.getStatus() > 0) {
                    ArrayList<RoomServer> roomServers = new Gson().fromJson(roomServerResult.getPayLoad().get("data"), new TypeToken<ArrayList<RoomServer>>() {
                    }.getType());

                    RoomServerDao roomServerDao = RoomServerDataBase.getInstance(mContext.getApplicationContext()).roomServerDao();
                    roomServerDao.deleteAll();
                    roomServerDao.insertAll(roomServers);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError getRoomServer: ")
                        .append(e);
            }

            @Override
            public void onComplete() {

            }
        };

        // The request goes through FamilyService.getAllFamilyFriends; the observer treats the
        // payload as room servers.
        FamilyService.getInstance().getAllFamilyFriends(model, true);
    }

    private void postInvitationCode() {
        ApiObserver<HttpResult> responseApiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // The payload's string form becomes the invitation code in the client model and in
                // the user row matched by client ID; a blank or failed result changes nothing.
                if (httpResult.getStatus() > 0 && CommonHelper.isNotBlank(httpResult.getPayLoad().toString())) {
                    mWaCareCore.getClientModel().setInvitationCode(httpResult.getPayLoad().toString());
                    UserInfoSQLiteModel userInfoSQLiteModel = new UserInfoSQLiteModel();
                    userInfoSQLiteModel.setUid(mWaCareCore.getClientModel().getClientID());
                    userInfoSQLiteModel.setInvitationCode(httpResult.getPayLoad().toString());
                    mSQLiteHelper.updateInvitationCode(userInfoSQLiteModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError postInvitationCode: ")
                        .append(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().getUserFamilyInfo(responseApiObserver, mWaCareCore.getClientModel().getClientID(), true);

    }

    /**
     * 使用優惠券畫面處理 intent 的 extra 整合
     */
    public static Intent getSettingCouponIntent(Context mContext, Intent couponIntent, String couponInfo, boolean isShowAnimation) {
        // Reuses the given intent or creates a new one. The animation extra is added only when
        // true, and the coupon extras only for non-empty coupon info; on an exception the intent
        // is returned as built so far.
        try {
            if (CommonHelper.isNull(couponIntent)) {
                couponIntent = new Intent();
            }
            couponIntent.setClass(mContext, SettingCouponMainActivity.class);
            if (isShowAnimation) {
                couponIntent.putExtra("isShowAnimation", true);
            }
            if (CommonHelper.isNotEmpty(couponInfo)) {
                couponIntent.putExtra("intentSource", "registerCoupon");
                couponIntent.putExtra("couponInfo", couponInfo);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "getSettingCouponIntentExtra error:", e);
        }
        return couponIntent;
    }

    /**
     * Runs on the dynamic-link success listener. A link may come from Firebase
     * (pendingDynamicLinkData) or from the launch intent's data; an intent link with a valid
     * ParameterBase query takes over, because its decoded value replaces deepLink.
     */
    private void handleDynamicLinkData(@Nullable PendingDynamicLinkData pendingDynamicLinkData) {
        boolean missingParameterBase = false;
        boolean deepLinkIsNull = false;
        // Get deep link from result.
        if ((pendingDynamicLinkData != null)
                ||
                (getIntent().getData() != null)) {

            Uri deepLink = null;

            if (pendingDynamicLinkData == null) {
                deepLinkIsNull = true;
            } else {
                deepLink = pendingDynamicLinkData.getLink();
            }

            if (getIntent().getData() != null) {

                // ParameterBase carries the whole query Base64-encoded. Example: if it decodes to
                // couponType=GetCoupon&couponCode=A1, the rebuilt URI answers
                // getQueryParameter("couponType") with GetCoupon. Invalid Base64 raises
                // IllegalArgumentException and counts as missing.
                String tempBase64Url = getIntent().getData().getQueryParameter("ParameterBase");
                if (tempBase64Url == null) {
                    missingParameterBase = true;
                } else {

                    try {
                        byte[] bytes = Base64.decode(getIntent().getData().getQueryParameter("ParameterBase")
                                , Base64.DEFAULT);
                        deepLink = Uri.parse(
                                getIntent().getData().getScheme() +
                                        getIntent().getData().getAuthority() +
                                        getIntent().getData().getPath() +
                                        "?" + new String(bytes, "UTF-8")
                        );
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        missingParameterBase = true;
                    }


                }
            }

            // Returns only when neither source gave a link; if one of them is missing, deepLink
            // comes from the other.
            if (missingParameterBase && deepLinkIsNull) {
                return;
            }

            new CommonHelper().log(TAG, "deepLink:" + deepLink, Log.VERBOSE);

            String couponCode = deepLink.getQueryParameter("couponCode");
            String couponType = deepLink.getQueryParameter("couponType");
            String consultId = deepLink.getQueryParameter("consultId");
            String categoryId = deepLink.getQueryParameter("categoryId");
            String expertVideoId = deepLink.getQueryParameter("ExpertVideoId");
            String organizationNumber = deepLink.getQueryParameter("organizationCode");
            String captcha = deepLink.getQueryParameter("captcha");
            String VideoSource = deepLink.getQueryParameter("VideoSource");
            String healthTopicId = deepLink.getQueryParameter("topicId");
            String toQuestionId = deepLink.getQueryParameter("commentId");
            String level = deepLink.getQueryParameter("level");
            String userCode = deepLink.getQueryParameter("userCode");
            String goPayment = deepLink.getQueryParameter("goPayment");
            String utmSource = deepLink.getQueryParameter("utm_source");
            String utmMedium = deepLink.getQueryParameter("utm_medium");
            String utmCampaign = deepLink.getQueryParameter("utm_campaign");
            String transactionId = deepLink.getQueryParameter("transactionId");
            String searchKeyword = deepLink.getQueryParameter("searchKeyword");
            String companyCode = deepLink.getQueryParameter("companyCode");
            String userEmail = deepLink.getQueryParameter("userEmail");
            String ActivityType = deepLink.getQueryParameter("ActivityType");

            new CommonHelper().log(TAG, "deep link couponCode:" + couponCode, Log.VERBOSE);
            new CommonHelper().log(TAG, "deep link couponType:" + couponType, Log.VERBOSE);
            new CommonHelper().log(TAG, "deep link consultId:" + consultId, Log.VERBOSE);
            new CommonHelper().log(TAG, "deep link categoryId:" + categoryId, Log.VERBOSE);
            new CommonHelper().log(TAG, "deep link expertVideoId:" + expertVideoId, Log.VERBOSE);


            // The model loaded from preferences is kept only when link type, code, consult,
            // category and video ID are all non-empty; otherwise it is rebuilt from this link.
            // Topic, comment and level are set only on a rebuilt model, whose tmp user ID is
            // "Android_" plus the current milliseconds.
            if (
                    CommonHelper.isNull(deepLinkModel)
                            ||
                            CommonHelper.isEmpty(deepLinkModel.getLinkType())
                            ||
                            CommonHelper.isEmpty(deepLinkModel.getLinkCode())
                            ||
                            CommonHelper.isEmpty(deepLinkModel.getConsultId())
                            ||
                            CommonHelper.isEmpty(deepLinkModel.getCategoryId())
                            ||
                            CommonHelper.isEmpty(deepLinkModel.getExpertVideoId())
            ) {
                new CommonHelper().log(TAG, "setDeepLinkModel", Log.VERBOSE);
                deepLinkModel = null;
                deepLinkModel = new DeepLinkModel<>();
                deepLinkModel.setLinkCode(couponCode);
                deepLinkModel.setLinkType(couponType);
                deepLinkModel.setConsultId(consultId);
                deepLinkModel.setCategoryId(categoryId);
                deepLinkModel.setExpertVideoId(expertVideoId);
                deepLinkModel.setOrganizationCode(organizationNumber);
                deepLinkModel.setCaptcha(captcha);
                deepLinkModel.setVideoSource(VideoSource);
                deepLinkModel.setTopicId(healthTopicId);
                deepLinkModel.setCommentId(toQuestionId);
                deepLinkModel.setLevel(level);
                deepLinkModel.setUserCode(userCode);
                deepLinkModel.setGoPayment(goPayment);
                deepLinkModel.setUtmCampaign(utmCampaign);
                deepLinkModel.setUtmMedium(utmMedium);
                deepLinkModel.setUtmSource(utmSource);
                String strTmpUserId = "Android_" + System.currentTimeMillis();
                deepLinkModel.setTmpUserId(strTmpUserId);
                deepLinkModel.setTransactionId(transactionId);
                deepLinkModel.setSearchKeyword(searchKeyword);
                deepLinkModel.setCompanyCode(companyCode);
                deepLinkModel.setUserEmail(userEmail);
                deepLinkModel.setActivityType(ActivityType);
            }
            new CommonHelper().log(TAG, "getDynamicLinkAndCache mDeepLinkModel:" + new Gson().toJson(deepLinkModel), Log.VERBOSE);
            // A coupon type marks a campaign link: the model is saved, and a FirstOpenApp
            // analytics event records the UTM values, tmp user ID, video ID and consult ID.
            if (CommonHelper.isNotEmpty(couponType)) {
                CommonHelper.saveDeepLink(deepLinkModel);

                Bundle bundle = new Bundle();
                bundle.putString("UserId", mWaCareCore.getClientModel().getClientID());
                bundle.putString("Type", "FirstOpenApp");
                bundle.putString("OS", "Android");
                bundle.putString("utm_source", utmSource);
                bundle.putString("utm_medium", utmMedium);
                bundle.putString("utm_campaign", utmCampaign);
                bundle.putString("tmp_user_id", deepLinkModel.getTmpUserId());
                bundle.putString("VideoId", deepLinkModel.getExpertVideoId());
                bundle.putString("ConsultId", deepLinkModel.getConsultId());
                FirebaseAnalytics.getInstance(this).logEvent("FirstOpenApp", bundle);

            } else if (CommonHelper.isEmpty(couponType) &&
                    pendingDynamicLinkData != null &&
                    CommonHelper.isNotEmpty(pendingDynamicLinkData.getLink().getLastPathSegment())) {
                // Without a coupon type, a Firebase link's last path segment is treated as a
                // friend invite code. It fills strInvitationCode only if none was loaded, and it
                // is saved either way.
                new CommonHelper().log(TAG, "deep link  invite friend flow", Log.VERBOSE);
                if (CommonHelper.isEmpty(strInvitationCode)) {
                    strInvitationCode = pendingDynamicLinkData.getLink().getLastPathSegment();
                }
                CommonHelper.saveFriendInviteCode(pendingDynamicLinkData.getLink().getLastPathSegment());
            }

        }

    }

    /**
     * Lookup failures are swallowed; launch continues with the deep-link values loaded from
     * preferences.
     */
    private static void onDynamicLinkFailure(Exception e) {

    }

    /**
     * Asks Firebase Dynamic Links to resolve the link in the launch intent. The listeners are
     * bound to this activity, so they are dropped when it stops, and their results arrive on the
     * main thread.
     */
    private boolean handleDynamicLink() {
        FirebaseAnalytics.getInstance(this);
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, (PendingDynamicLinkData pendingDynamicLinkData) -> handleDynamicLinkData(pendingDynamicLinkData))
                .addOnFailureListener(this, e -> onDynamicLinkFailure(e));
        return false;
    }

    private void readLocalData(DeviceDAOModel deviceDAOModel) {
        // First doOnNext of the chain: clears the status text, resets the animation to 0 and loads
        // preferences; any exception becomes READ_SHARE_PREFERENCE_ERROR.
        try {
            // 更新：進度、狀態
            updateStatusText("");
            animateProgress(0.0F, 0.0F);
            loadPreferencesData();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "readData error", e);
            throw new WaCareNullPointerException(WaCareInitEvent.READ_SHARE_PREFERENCE_ERROR);
        }
    }

    private void showSystemProgress(DeviceDAOModel deviceDAOModel) {
        // 顯示：安全 Run 版本
        updateStatusText(getString(R.string.Logo_TextView_infoSystem));
    }

    //endregion

    private void updateViewStatusHint(String status) {
        CommonHelper.setText(this.tvProgressStatus, status);
    }

    private void readRequestToken() {
        // Only a non-null extra replaces mRequestToken, so the field stays null on a plain launch,
        // which processLogin's no-key branch relies on.
        Serializable requestToken = getIntent().getSerializableExtra("waCareRequestToken");
        if (CommonHelper.isNotNull(requestToken)) {
            mRequestToken = (WaCareApiToken) requestToken;
        }
    }


    private void requestShareData() {
        //Load Users shareModel
        RequestListModel bodyModel = new RequestListModel();
        bodyModel.setSort("key");
        bodyModel.setFields("userId,consent,dataId,datadateTime");
        bodyModel.setOrder("Desc");
        bodyModel.setLimit(10);
        ApiUtil.INSTANCE.getPelvoLixList(mContext, bodyModel, mWaCareCore.getClientModel().getClientID(), mSQLiteHelper);
    }

    private void fetchAdBanners() {
        ApiObserver<HttpResult<PageModel<ArrayList<Banner>>>> responseApiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<Banner>>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<Banner>>> pageModelHttpResult) {

                // Replace-all like getRoomServers: old banners are deleted only when a successful
                // page arrives.
                if (pageModelHttpResult.getStatus() > 0) {
                    BannerDao bannerDao = BannerDataBase.Companion.getInstance(mContext.getApplicationContext()).getBannerDao();
                    bannerDao.deleteAll();
                    bannerDao.insertAll(pageModelHttpResult.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError getAdBannerList: ")
                        .append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // Banners are requested for the current user, the device time zone and the app language.
        BannerApi.Companion.getInstance().fetchBanners(responseApiObserver,
                mWaCareCore.getClientModel().getClientID(),
                TimeZone.getDefault().getID(),
                mWaCareCore.getLanguageCode(),
                true
        );
    }

    /**
     * Last step of the chain: advances progress and shows the friend-key status. The returned
     * HttpResult carries no data; the subscriber only uses its arrival to call
     * continueMainProcess.
     */
    private HttpResult<PageModel<List<ChatRoomInfo>>> buildStrangerInfoModel(List<ChatRoomInfo> chatRoomInfos) {

        updateProgressIncrement();
        updateStatusText(getString(R.string.Logo_TextView_infoGetFriendKeyPairs));
        StrangerInfoRequestModel strangerInfoRequestModel = new StrangerInfoRequestModel();
        mWaCareCore.getClientModel().getClientID();
        Boolean isFirst = Boolean.TRUE;
        strangerInfoRequestModel.setWithInfo(isFirst);
        strangerInfoRequestModel.setWithKeys(isFirst);
        strangerInfoRequestModel.setChatRoomsInfo(chatRoomInfos);

        return new HttpResult<>();
    }


    /**
     * 同步用藥資料
     */
    private void registerEventBus() {
        // The sync result arrives in onMedicineSynced.
        MedicineSyncApi.syncMedicine(this, mWaCareCore.getClientModel().getClientID());
        // Follows the sync request, whose callbacks reach this activity through
        // onMedicineSyncResult, onRequestSubscribe and onRequestError.
        MedicineSyncApi.fetchReVisitCheck();
    }


    private void bindDisposable(Disposable disposable) {
        // Runs on the UI thread via onRequestSubscribe and hands the disposable to NetworkUtil's
        // offline handling.
        new NetworkUtil().showOfflineToastAndDispose(mContext, disposable);
    }

    /**
     * doOnSubscribe hook repeated across the init chain. Each subscription is passed to
     * NetworkUtil.throwIfOffline, and an exception thrown here ends the chain through its error
     * path.
     */
    public void checkNetwork(Disposable disposable) {
        new NetworkUtil().throwIfOffline(this, disposable);
    }

    private void showToast(@Nullable String message) {
        // Must run on the UI thread; showMessage posts here for that reason.
        CommonHelper.showToast(this, message);
    }

    /**
     * Central error router. A WaCareNullPointerException with an event is logged and reported.
     * NULL_LOGIN_DATA sends the user to the login type, and any other event is shown as hint and
     * code; every other throwable shows UNKNOWN_ERROR.
     */
    private void handleRxError(Throwable throwable) {
        if (throwable instanceof WaCareNullPointerException &&
                CommonHelper.isNotNull(((WaCareNullPointerException) throwable)) &&
                CommonHelper.isNotNull(((WaCareNullPointerException) throwable).getInitErrorObj())
        ) {
            new CommonHelper().log(TAG, "exception.getInitErrorObj():" + new Gson().toJson(((WaCareNullPointerException) throwable).getInitErrorObj()), Log.INFO);
            new ErrorReporter().report(mContext, throwable, false);
            if (WaCareInitEvent.NULL_LOGIN_DATA.equals(((WaCareNullPointerException) throwable).getInitErrorObj())) {
                //跳登入介面
                navigateToActivity(TYPE_LOGIN_MAIN, null, "A");
            } else {
                showInitError(((WaCareNullPointerException) throwable).getInitErrorObj());
            }
        } else {
            showInitError(WaCareInitEvent.UNKNOWN_ERROR);
        }
    }

    private void fetchUserHealthTarget() {
        ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> responseApiObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> userHealthTargetResponse) {
                // Runs only for a successful, non-empty list of targets.
                if (userHealthTargetResponse.getStatus() > 0 && userHealthTargetResponse.getResult().size() > 0) {
                    BloodPressureStandardModel healthBloodPressureStandard = new BloodPressureStandardModel();

                    // Each target is matched by type, and null types are skipped. A step target
                    // with a null value falls back to "10000"; the five blood pressure types fill
                    // the model, which is then saved together with the fields.
                    ListStream.of(userHealthTargetResponse.getResult()).forEach((healthTarget) -> {
                        String targetType = healthTarget.getTargetType();
                        if (targetType == null) return;

                        boolean isStep = targetType.equals(mWaCareCore.getSharePreferencesModel().getTargetTypeStep()),
                                isBPSUp = targetType.equals("SystolicBloodPressureUpper"),
                                isBPSLow = targetType.equals("SystolicBloodPressureLower"),
                                isBDSUp = targetType.equals("DiastolicBloodPressureUpper"),
                                isBDSLow = targetType.equals("DiastolicBloodPressureLower"),
                                isBPStandard = targetType.equals("BloodPressureStandard")
                        ;
                        if (isStep) {
                            savePreferenceStep = healthTarget.getTargetValue() != null ? healthTarget.getTargetValue() : "10000";
                        } else if (isBPSUp) {
                            healthBloodPressureStandard.setSystolicUpper(healthTarget.getTargetValue());
                        } else if (isBPSLow) {
                            healthBloodPressureStandard.setSystolicLower(healthTarget.getTargetValue());
                        } else if (isBDSUp) {
                            healthBloodPressureStandard.setDiasolicUpper(healthTarget.getTargetValue());
                        } else if (isBDSLow) {
                            healthBloodPressureStandard.setDiasolicLower(healthTarget.getTargetValue());
                        } else if (isBPStandard) {
                            healthBloodPressureStandard.setBpStandard(healthTarget.getTargetValue());
                        }
                    });
                    saveHealthTargets(healthBloodPressureStandard);
                }
                // With a real device set, today's range and the user's age are recomputed. The
                // birthday format yyyy/MM/dd matches what saveUserProfile stores, e.g.
                // "1990-05-03T08:00:00" becomes "1990/05/03". A parse failure keeps the previous
                // age, 30 by default.
                if (mWaCareCore.isNotEmpty(saveDeviceName) && !saveDeviceName.equals("firstTime")) {

                    startTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
                    endTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
                    String date = mWaCareCore.getClientModel().getBirthday();//取得生日，算出年齡
                    if (CommonHelper.isNotEmpty(date)) {
                        try {
                            savePerferenceAge = mWaCareCore.calculateAge(mWaCareCore.parseDate(date, "yyyy/MM/dd"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    savePerferenceAge = CommonHelper.isNull(Integer.valueOf(savePerferenceAge)) ? StaticVariable.THIRTY.intValue() : savePerferenceAge;
                    saveHealthTargets(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError getUserHealthTarget: ")
                        .append(e);

            }

            @Override
            public void onComplete() {
            }

        };
        UserInfoRepository.getInstance().queryMemberStatus(
                responseApiObserver,
                mWaCareCore.getClientModel().getClientID(),
                mWaCareCore.getClientModel().getClientID(),
                mWaCareCore.getSharePreferencesModel().getTargetTypeStep(),
                true
        );
    }

    private void clearDeepLinkPreferences() {
        // commit() writes synchronously, so the link is gone from storage before the next screen
        // starts, and a later launch does not replay it.
        this.deeplinkPreferences.edit().clear().commit();
    }

    private Observable<HttpResult<List<ExpertCategory>>> fetchExpertCategories(WaCareApiAuthHeaderModel authHeaderModel) {
        // Requests up to 100 categories sorted by key in ascending order, in the app's language;
        // the incoming auth header only triggers this step and is not sent.
        return ExpertSearchApi.getInstance().getService().getExpertCategories(
                mWaCareCore.getClientModel().getClientID(),
                null,
                null,
                null,
                "ASC",
                "key",
                Boolean.FALSE,
                100,
                mWaCareCore.getLanguageCode()
        );
    }

    private static String categoryIdOf(ExpertCategory category) {
        return category.getCategoryId();
    }

    private static boolean isFirebaseErrorIgnorable(Throwable throwable) {
        // Returns true for every error, so onErrorComplete converts any Firebase read failure into
        // an empty completion, which onChatRoomsEvent then handles like an empty result.
        throwable.printStackTrace();
        new CommonHelper().log(TAG, "RxFirebaseDatabase onErrorComplete!", Log.VERBOSE);
        return true;
    }

    private static ChatRoomInfo toChatRoomInfo(ChatRoom room) {
        // Copies only the user ID and user type from each room.
        ChatRoomInfo info = new ChatRoomInfo();
        info.setUserId(room.getUserId());
        info.setUserType(room.getUserType());
        return info;
    }

    private static List<ChatRoomInfo> toChatRoomInfoList(List<ChatRoom> rooms) {
        return ListStream.of(rooms)
                .map(room -> toChatRoomInfo(room))
                .collect(Collectors.toList());
    }

    /**
     * Stores experts and their expertise only for a successful, non-empty result; the result is passed on unchanged.
     */
    private HttpResult<List<Expert>> cacheExpertList(HttpResult<List<Expert>> expertListResult) {
        if (CommonHelper.isNotNull(expertListResult) && expertListResult.getStatus() > 0) {
            if (CommonHelper.isNotEmptyCollection(expertListResult.getResult()) && expertListResult.getResult().size() > 0) {
                // All experts of the result are inserted in one call as an array.
                ExpertDataBase.getInstance(this).expertDao().insertExperts(expertListResult.getResult().toArray(new Expert[0]));
                // The experts' expertise lists fill the expertise table that the subject filter reads.
                ListStream.of(expertListResult.getResult()).filter(expert -> expert.getExpertiseList() != null)
                        .forEach(expert -> mSQLiteHelperExpert.insertAll(expert.getExpertiseList()));
            } else {
                new CommonHelper().log(TAG, "ExpertCategoryList is empty!", Log.INFO);
            }
        }
        return expertListResult;
    }

    private Observable<HttpResult<List<Expert>>> loadExpertCategories(HttpResult<List<ExpertCategory>> categoryListResult) {
        if (CommonHelper.isNotNull(categoryListResult) && categoryListResult.getStatus() > 0) {
            // Stores the categories, then requests up to 1000 experts across all their IDs in one
            // call.
            if (CommonHelper.isNotEmptyCollection(categoryListResult.getPayLoad()) && categoryListResult.getPayLoad().size() > 0) {
                mSQLiteHelperExpertCategory.insertAll(categoryListResult.getPayLoad());
                List<String> categoryIds = ListStream.of(categoryListResult.getPayLoad())
                        .map(category -> categoryIdOf(category))
                        .collect(Collectors.toList());
                new CommonHelper().log(TAG, "onLoadCategoryAndExpertiseListSuccess 回圈次數：" + categoryListResult.getPayLoad().size(), Log.VERBOSE);
                return ExpertListApi.getInstance().getService().listExperts(
                        mWaCareCore.getClientModel().getClientID(),
                        categoryIds,
                        "",
                        "",
                        "ASC",
                        "key",
                        Boolean.FALSE,
                        1000,
                        mWaCareCore.getLanguageCode()
                ).map(expertListResult -> cacheExpertList(expertListResult));
            }
            new CommonHelper().log(TAG, "ExpertCategoryList is empty!", Log.INFO);
        }
        // Observable.empty() emits nothing, so the chat-room step, buildStrangerInfoModel and
        // continueMainProcess do not run on this path; the chain just completes.
        return Observable.empty();
    }

    private void fetchEmergencyContact(final String key) {

        ApiObserver<HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo>> responseApiObservable = new ApiObserver<HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo> emergencyInfoHttpResult) {
                // Progress advances for any response that reaches onNext.
                updateProgressIncrement();
                // A successful result is saved through FamilyUtil and then handed to
                // WaCareCore.notifyEmergency.
                if (emergencyInfoHttpResult.getStatus() > 0 && emergencyInfoHttpResult.getResult() != null) {
                    GetEmergencyContactResponseModel.PayLoad.EmergencyInfo emergencyInfo = emergencyInfoHttpResult.getResult();

                    if (emergencyInfo != null) {
                        mFamilyUtil.saveEmergencyContact(mContext, emergencyInfo);
                    }
                    if (emergencyInfo != null) {
                        mWaCareCore.notifyEmergency(mContext, emergencyInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.logOnError(
                        e,
                        "apiGetEmergencyContactInfo"
                );
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance()
                .fetchEmergencyContact(
                        responseApiObservable,
                        mContext,
                        mWaCareCore,
                        key,
                        true);
    }

    private void navigateToActivity(String whereView, WaCareApiToken requestToken, String code) {
        // Final hop after initialisation: moves the bar from 0.9 to 1.0 and shows the start text.
        // A null or empty type shows a login error and falls back to TYPE_LOGIN_MAIN. Only
        // whereView is passed on, with no maintenance messages and an empty privacy version.
        animateProgress(0.9f, 1f);
        updateStatusText(getString(R.string.Logo_TextView_infoStart));

        if (whereView == null || whereView.equals("")) {

            showMessage(getString(R.string.waCareInitActivity_textView_loginError));
            whereView = TYPE_LOGIN_MAIN;
        }
        navigateByType(whereView, null, "");
    }

    /**
     * 根據類型與訊息進行跳轉 Activity。
     */
    private void navigateByType(String s, Map<String, Map<String, MaintainMessageModel>> ss, String privacyVersion) {

        Intent intent = new Intent();
        // Types that break out of the switch start the target and then finish this activity.
        // TYPE_MAIN_ACTIVITY and TYPE_CONNECT_ACCOUNT return on their own, and an unknown type
        // does nothing, so the logo screen stays.
        switch (s) {
            case "TYPE_LOGIN_MAIN":
                intent.setClass(this, PreviewHomeActivity.class);
                break;
            case "TYPE_MAIN_ACTIVITY":
                /**
                 * 進入主要活動時
                 * 判斷推播開關狀態
                 */
                if (CommonHelper.isNotNull(mWaCareCore) &&
                        Optional.ofNullable(mMaintainDataFormModel)
                                .map(MaintainDataFormModel::isNeedToNotification)
                                .orElse(Boolean.FALSE)
                ) {
                    // The update notification shows at most once a day. It appears when there is
                    // no earlier stamp or the stamp lies outside today's 00:00:00–23:59:59, and
                    // the stamp is renewed either way, so a second launch on the same day stays
                    // silent.
                    String todayString = WaCareCore.getFormattedNow("yyyy-MM-dd");
                    if (CommonHelper.isEmpty(updateNotification) ||
                            !mWaCareCore.isInTimeRange(updateNotification, todayString + "T00:00:00", todayString + "T23:59:59")) {
                        mWaCareCore.showUpdateNotification(getString(R.string.waCareFirebaseMessagingService_textView_upgrade), "");
                    }
                    saveUpdateNotificationDate();
                }
                intent.setClass(this, WaCareMainActivity.class);
                // NEW_TASK with CLEAR_TASK makes the main screen the root of a fresh task and
                // removes this activity, so no finish() follows.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("waCareRequestToken", mRequestToken);

                intent.putExtra(mWaCareCore.getExtraTagModel().getUserInfoTag(),
                        getIntent().getSerializableExtra(mWaCareCore.getExtraTagModel().getUserInfoTag()));
                intent.putExtra("expertInfo",
                        getIntent().getSerializableExtra("expertInfo"));
                intent.putExtra(mWaCareCore.getExtraTagModel().getIsFromOtherTag(),
                        getIntent().getBooleanExtra(mWaCareCore.getExtraTagModel().getIsFromOtherTag(), true));


                // Tab index: 1 for ExpertShare links, 5 for ForumTopicList links, otherwise the
                // launching intent's index, default 1.
                if (!CommonHelper.isNull(deepLinkModel)
                        &&
                        !CommonHelper.isEmpty(deepLinkModel.getLinkType())
                        &&
                        deepLinkModel.getLinkType().equals("ExpertShare")
                ) {
                    intent.putExtra(mWaCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), 1);
                } else if (!CommonHelper.isNull(deepLinkModel)
                        &&
                        !CommonHelper.isEmpty(deepLinkModel.getLinkType())
                        &&
                        deepLinkModel.getLinkType().equals("ForumTopicList")
                ) {
                    intent.putExtra(mWaCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), 5);
                } else {
                    intent.putExtra(mWaCareCore.getExtraTagModel().getNotifyFragmentIndexTag(),
                            getIntent().getIntExtra(mWaCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), 1));
                }
                // When the launching intent carries a notify module, an OpenNotify event records
                // module, event code and message ID.
                if (getIntent().getStringExtra(mWaCareCore.getExtraTagModel().getNotifyModuleTag()) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("UserId", mWaCareCore.getClientModel().getClientID());
                    bundle.putString("Type", "OpenNotify");
                    bundle.putString("OS", "Android");
                    bundle.putString("Module", getIntent().getStringExtra(mWaCareCore.getExtraTagModel().getNotifyModuleTag()));
                    bundle.putInt("EventCode", getIntent().getIntExtra(mWaCareCore.getExtraTagModel().getNotifyEventCodeTag(), 0));
                    bundle.putString("MessageId", getIntent().getStringExtra(mWaCareCore.getExtraTagModel().getMessageId()));
                    FirebaseAnalytics.getInstance(this).logEvent("OpenNotify", bundle);
                }

                intent.putExtra(mWaCareCore.getExtraTagModel().getNotifyModuleTag(),
                        getIntent().getStringExtra(mWaCareCore.getExtraTagModel().getNotifyModuleTag()));
                intent.putExtra(mWaCareCore.getExtraTagModel().getNotifyEventCodeTag(),
                        getIntent().getIntExtra(mWaCareCore.getExtraTagModel().getNotifyEventCodeTag(), 0));

                intent.putExtra(mWaCareCore.getExtraTagModel().getGroupModelTag(),
                        getIntent().getSerializableExtra(mWaCareCore.getExtraTagModel().getGroupModelTag()));
                intent.putExtra("messageInfo",
                        getIntent().getSerializableExtra("messageInfo"));
                // Extras forwarded from the launching intent; expertIntentSteps defaults to 400
                // when absent.
                intent.putExtra("expertIntentSteps",
                        getIntent().getIntExtra("expertIntentSteps", 400));
                intent.putExtra("healthQuestionId",
                        getIntent().getStringExtra("healthQuestionId"));
                if (getIntent().getStringExtra("originCommentId") != null) {
                    intent.putExtra(
                            "originCommentId",
                            getIntent().getStringExtra("originCommentId")
                    );
                }
                intent.putExtra("healthTopicId",
                        getIntent().getStringExtra("healthTopicId"));
                intent.putExtra("videoId",
                        getIntent().getStringExtra("videoId"));

                if (getIntent().getStringExtra(mWaCareCore.getExtraTagModel().getDataDateTime()) != null) {
                    intent.putExtra(mWaCareCore.getExtraTagModel().getDataDateTime(),
                            getIntent().getStringExtra(mWaCareCore.getExtraTagModel().getDataDateTime()));
                }
                startActivity(intent);
                // Deep-link handling runs after the main screen has been requested, so any screen
                // it opens goes on top of the main one.
                handleDeepLinkIntent();
                return;
            case "TYPE_MAINTAIN_ACTIVITY":
            case "TYPE_SHUT_DOWN_ACTIVITY":
            case "TYPE_UPDATE_PRIVACY_ACTIVITY":
                // Maintenance, shutdown and privacy-update types share one announcement screen,
                // which receives the selected message, the type itself, the privacy version and
                // the original request token.
                WaCareApiToken tempApiToken = (WaCareApiToken) getIntent().getSerializableExtra("waCareRequestToken");
                intent.setClass(this, WaCareMaintainAnnouncement.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(mWaCareCore.getExtraTagModel().getMaintainAnnouncement(), MaintainUtil.selectMaintainMessage(ss));
                intent.putExtra(mWaCareCore.getExtraTagModel().getActivityType(), s);
                intent.putExtra(mWaCareCore.getExtraTagModel().getPrivacyPolicyVersion(), privacyVersion);
                intent.putExtra("waCareRequestToken", tempApiToken);
                break;
            case "TYPE_CONNECT_ACCOUNT":
                // With a third-party registration extra, the account is bound using the current
                // Firebase user IDs (null if reading them fails) plus the extra's login token and
                // type; LoginWelcome opens after a successful bind. Without the extra,
                // LoginWelcome opens at once.
                if (getIntent().getSerializableExtra(mWaCareCore.getExtraTagModel().getUserRegisterTag()) != null) {
                    LoginWithThirdPartyModel t = (LoginWithThirdPartyModel) getIntent().getSerializableExtra(mWaCareCore.getExtraTagModel().getUserRegisterTag());


                    List firebaseUserModel;

                    try {
                        FirebaseUser firebaseUser = FirebaseAuthManager.getAuth(mContext, "12").getCurrentUser();
                        firebaseUserModel = CommonHelper.toUserModels(firebaseUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                        firebaseUserModel = null;
                    }

                    new CommonHelper().log(TAG, "firebaseUserModel:" + new Gson().toJson(firebaseUserModel), Log.VERBOSE);

                    LoginWithThirdPartyModel.ThirdPartyInfo thirdPartyInfo = new LoginWithThirdPartyModel.ThirdPartyInfo();
                    thirdPartyInfo.setFirebaseUserIds(firebaseUserModel);
                    thirdPartyInfo.setLoginToken(t.getThirdPartyInfo().getLoginToken());
                    thirdPartyInfo.setUserId(mWaCareCore.getClientModel().getClientID());
                    thirdPartyInfo.setLoginType(t.getThirdPartyInfo().getLoginType());
                    bindThirdParty(thirdPartyInfo);
                    return;

                } else {
                    navigateToLoginWelcome();
                    return;
                }
            default:
                return;
        }
        startActivity(intent);
        finish();

    }

    private void continueMainProcess(UserInfoDao userInfoDao, String key) {

        // Fans out the post-login work; these calls do not wait for each other. Only this first
        // one leads on to language, QR code and navigation; the rest fill caches, preferences and
        // jobs in the background.
        intentToInfoConnect(userInfoDao, key);

        emergencyNotificationSetting(key);

        // 登入成功 分享UserSetting 設定
        submitSettings(this);

        // 登入成功 拿取定位與位置的 Service
        startBackgroundJobs();

        registerEventBus();

        // 請求紅綠燈資料
        getStatusLightSummary();
        getStatusLightTagLanguage();

        // 初始化資料
        getRoomServers();
        mFamilyUtil.registerCallback();

        //取出分享資料
        requestShareData();

        //取出廣告相關資料
        fetchAdBanners();

        WaCareCore waCareCore = mWaCareCore;
        waCareCore.loadUserData(waCareCore.getClientModel().getClientID(), this);
    }

    /**
     * Builds and subscribes the launch chain: device info → local data → maintenance check →
     * takeWhile stop or continue → key source → login and OAuth token → categories → experts →
     * chat rooms → continueMainProcess. RxJava honours only the subscribeOn nearest the source, so
     * with observeOn(io) throughout, every step runs off the UI thread, and view updates use
     * runOnUiThread wrappers.
     */
    private void startInitChain() {
        //開始進行主流程
        LoginUtil.ModelViewUtil.deviceInfoSource(LoginUtil.DeviceInfoHelper.buildDeviceModel(this))
                .subscribeOn(RxSchedulers.io())
                .doOnNext(deviceDAOModel -> readLocalData(deviceDAOModel))
                .observeOn(RxSchedulers.io())
                .doOnNext(deviceDAOModel -> showSystemProgress(deviceDAOModel))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .flatMap(deviceDAOModel -> checkFirebaseMaintainData(deviceDAOModel))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .takeWhile(maintainDataForm -> shouldStartMainProcess(maintainDataForm))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .doOnNext(maintainDataForm -> showKeyProgress(maintainDataForm))
                .observeOn(RxSchedulers.io())
                .flatMap(maintainDataForm -> prepareLoginFlow(maintainDataForm))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .doOnNext(rsaKeyPair -> showPersonalAnalysisProgress(rsaKeyPair))
                .flatMap(rsaKeyPair -> processLogin(rsaKeyPair))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .doOnNext(authResponse -> handleAccessToken(authResponse))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .flatMap(authHeaderModel -> fetchExpertCategories(authHeaderModel))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .flatMap(categoryListResult -> loadExpertCategories(categoryListResult))
                .doOnSubscribe(this::checkNetwork)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .flatMap(expertListResult -> queryLatestChatRooms(expertListResult))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .map(chatRoomInfos -> buildStrangerInfoModel(chatRoomInfos))
                .observeOn(RxSchedulers.io())
                .doOnSubscribe(this::checkNetwork)
                .onErrorResumeNext((Throwable throwable) -> handleInitError(throwable))
                .subscribe(new ApiObserver<HttpResult<PageModel<List<ChatRoomInfo>>>>() {
                    // One emission means every stage succeeded; continueMainProcess starts the
                    // post-login work. The empty chat-room path reaches it through
                    // onChatRoomsEvent instead.
                    @Override
                    public void onNext(HttpResult<PageModel<List<ChatRoomInfo>>> chatRoomListHttpResult) {
                        continueMainProcess(mSQLiteHelper, mWaCareCore.getClientModel().getClientID());
                    }

                    // Reached after onNext, or when a stage emitted nothing (a takeWhile stop or
                    // an empty category result); nothing further happens here.
                    @Override
                    public void onComplete() {
                    }

                    // Errors arrive here as WaCareNullPointerException through handleInitError; if
                    // routing them throws, a generic toast is the last resort.
                    @Override
                    public void onError(Throwable e) {
                        ErrorUtil.logThrowableWithTag(TAG, "initMainProcess error", e);
                        try {
                            handleRxError(e);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            CommonHelper.showToast(mContext, "Oops, an unknown error occur, please retry.");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });

    }

    private void intentToInfoConnect(UserInfoDao userInfoDao, String clientIDX) {
        //取得新的 user data
        ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>> responseApiObservable = new ApiObserver<HttpResult<GetUserInfoResponseModel.PayLoad>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<GetUserInfoResponseModel.PayLoad> info) {
                updateProgressIncrement();
                // A successful profile is converted via Gson into UserProfileModel, stamped with
                // the client ID and saved. A missing phone with isNeedPhoneAuth shows the binding
                // dialog, which holds the flow until the user continues; otherwise the language
                // step follows.
                if (info.getStatus() > 0) {
                    UserProfileModel userProfileModel = new Gson().fromJson(new Gson().toJson(info.getPayLoad()), UserProfileModel.class);
                    userProfileModel.setUserId(clientIDX);
                    saveUserProfile(userInfoDao, userProfileModel);
                    if ((userProfileModel.getPhone() == null || userProfileModel.getPhone().isEmpty())
                            && userProfileModel.isNeedPhoneAuth()) {
                        runOnUiThread(() -> {
                            showBindingPhoneAlert();
                        });
                    } else {
                        getSystemLanguageAndInsertSQLite("");
                    }
                } else {
                    new StringBuilder()
                            .append("onNext errorCode")
                            .append(info.getStatus())
                            .append(", message:")
                            .append(info.getMessage());

                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder()
                        .append("onError intentToInfoConnect: ")
                        .append(e);
                handleRxError(e);
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance()
                .getUserInfo2(
                        responseApiObservable,
                        mContext,
                        clientIDX,
                        true
                );
    }

    private void handleDeepLinkIntent() {
        try {
            // Holds for any link with both code and type, so apart from GetCoupon, such a link
            // opens expert detail before the later branches are tried.
            boolean caseShareDetail = CommonHelper.isNotNull(deepLinkModel)
                    && CommonHelper.isNotEmpty(deepLinkModel.getLinkCode())
                    && CommonHelper.isNotEmpty(deepLinkModel.getLinkType());
            boolean caseRunThirdParty = "ExpertShare".equals(deepLinkModel.getLinkType())
                    || "ExpertChatroom".equals(deepLinkModel.getLinkType())
                    || "MillenniumHealth".equals(deepLinkModel.getLinkType());
            boolean caseShareVideo = false;
            boolean caseBatchRegistrationLink = false;
            boolean casePackageLink = false;
            boolean cacheDetailBoth = false;

            // Video-style links (ExpertVideo, LiveStreaming, YoutubeLink, AcceptGift) also need
            // video, consult and category IDs.
            if (CommonHelper.isNotNull(deepLinkModel) &&
                    (
                            "ExpertVideo".equals(deepLinkModel.getLinkType()) ||
                                    "LiveStreaming".equals(deepLinkModel.getLinkType()) ||
                                    "YoutubeLink".equals(deepLinkModel.getLinkType()) ||
                                    "AcceptGift".equals(deepLinkModel.getLinkType())
                    ) && CommonHelper.isNotEmpty(deepLinkModel.getExpertVideoId()) &&
                    CommonHelper.isNotEmpty(deepLinkModel.getConsultId()) &&
                    CommonHelper.isNotEmpty(deepLinkModel.getCategoryId())) {
                caseShareVideo = true;
            }
            // Enterprise batch registration needs a company code, consult and category IDs and a
            // user email.
            if (CommonHelper.isNotNull(deepLinkModel)
                    && "BatchRegistrationFromEnterprise".equals(deepLinkModel.getLinkType())
                    && CommonHelper.isNotEmpty(deepLinkModel.getCompanyCode())
                    && CommonHelper.isNotEmpty(deepLinkModel.getConsultId())
                    && CommonHelper.isNotEmpty(deepLinkModel.getCategoryId())
                    && CommonHelper.isNotEmpty(deepLinkModel.getUserEmail())) {
                caseBatchRegistrationLink = true;
            }

            if (CommonHelper.isNotNull(deepLinkModel)
                    && ("ExpertVideoPackage".equals(deepLinkModel.getLinkType())
                    || "ExpertLivePackage".equals(deepLinkModel.getLinkType()))
                    && CommonHelper.isNotEmpty(deepLinkModel.getExpertVideoId())
                    && CommonHelper.isNotEmpty(deepLinkModel.getConsultId())
                    && CommonHelper.isNotEmpty(deepLinkModel.getCategoryId())
            ) {
                casePackageLink = true;
            }

            // A captcha with any link type selects the web login branch, unless an earlier branch
            // matched.
            if (CommonHelper.isNotNull(deepLinkModel)
                    && CommonHelper.isNotEmpty(deepLinkModel.getCaptcha())
                    && CommonHelper.isNotEmpty(deepLinkModel.getLinkType())) {
                cacheDetailBoth = true;
            }
            boolean caseForum = false;
            if (CommonHelper.isNotNull(deepLinkModel) &&
                    "ForumTopic".equals(deepLinkModel.getLinkType())) {
                caseForum = true;
            }
            boolean caseFriendInvite = CommonHelper.isNotEmpty(strInvitationCode);

            boolean shareVideoFlag = "SearchVideo".equals(deepLinkModel.getLinkType());
            boolean shareLiveFlag = "SearchLive".equals(deepLinkModel.getLinkType());
            boolean shareSearchFlag = "AllSearch".equals(deepLinkModel.getLinkType());
            boolean InviteRegisterFlag = "InviteRegisterActivity".equals(deepLinkModel.getLinkType());
            boolean familyBloodPressureFlag = CommonHelper.isNotNull(deepLinkModel) && "AddBloodPressure".equals(deepLinkModel.getLinkType());
            boolean couponFlag = CommonHelper.isNotNull(deepLinkModel) && "GetCoupon".equals(deepLinkModel.getLinkType());

            // Branches are tried in order, and at most one runs: coupon, expert detail, web login,
            // forum, video or live search, blood pressure, all-search, invite register, then
            // friend invite.
            if (couponFlag) {
                WaCareInitActivity.openSettingCoupon(this, deepLinkModel.getLinkCode());
                clearDeepLinkPreferences();
            } else if (caseShareDetail || caseRunThirdParty || caseShareVideo || casePackageLink || caseBatchRegistrationLink) {
                openExpertDetail(this);
            } else if (cacheDetailBoth) {
                openWebLogin(this,
                        deepLinkModel.getCaptcha(), deepLinkModel.getConsultId(),
                        deepLinkModel.getCategoryId(), deepLinkModel.getExpertVideoId(),
                        deepLinkModel.getVideoSource(), deepLinkModel.getUserCode(),
                        deepLinkModel.getGoPayment()
                );
            } else if (caseForum) {
                openFenmeVia(deepLinkModel);
            } else if (shareVideoFlag || shareLiveFlag) {
                Intent i;
                i = new Intent(this, HomeLiveVideoActivity.class);
                i.putExtra(
                        shareVideoFlag ? "isVideo" : "isLive",
                        true
                );
                i.putExtra("searchKeyword", deepLinkModel.getSearchKeyword());
                i.putExtra("deepLinkInfo", deepLinkModel);
                i.putExtra("activityType", 3);

                clearDeepLinkPreferences();
                startActivity(i);
            } else if (familyBloodPressureFlag) {
                Intent familyBloodPressureMyWeb = new Intent(this, FamilyBloodPressureMyWeb.class);
                familyBloodPressureMyWeb.putExtra(
                        mWaCareCore.getExtraTagModel().getUserId(),
                        mWaCareCore.getClientModel().getClientID()
                );
                clearDeepLinkPreferences();
                startActivity(familyBloodPressureMyWeb);
            } else if (shareSearchFlag) {
                Intent i;
                i = new Intent(this, HomeLiveVideoActivity3.class);
                i.putExtra("deepLinkInfo", deepLinkModel);
                clearDeepLinkPreferences();
                startActivity(i);
            } else if (InviteRegisterFlag) {
                Intent i;
                i = new Intent(this, ShareFriendActivity.class);

                clearDeepLinkPreferences();
                startActivity(i);
            } else if (caseFriendInvite) {
                // Friend invite is the last option and does not clear deep-link preferences;
                // checkFriendInvite clears the stored invite code only after success.
                checkFriendInvite(strInvitationCode);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "handleDeepLinkIntentClass error:", e);
        }
    }

    private void openFenmeVia(DeepLinkModel model) {
        Intent intent = new Intent();
        // Level "1" or "2" with a topic ID opens the topic theme screen; other combinations, such
        // as level "3" or no topic, open the topic results list.
        if (model.getLevel() != null
                && (CommonHelper.isNotEmpty(model.getTopicId()) && model.getLevel().equals("1")
                || CommonHelper.isNotEmpty(model.getTopicId()) && model.getLevel().equals("2"))) {
            intent.setClass(mContext, FenmeViaThemeActivity.class);
            intent.putExtra("healthTopicId", model.getTopicId());
            intent.putExtra("healthQuestionId", model.getCommentId());
            intent.putExtra("deepLinkInfo", model);
        } else if (model.getLevel() == null
                || !CommonHelper.isNotEmpty(model.getTopicId())
                || !model.getLevel().equals("2")) {
            intent.setClass(mContext, HealthPlatformThemeResults.class);
            intent.putExtra("healthThemeType", "fenmeViaTopic");
        } else {
            intent.setClass(mContext, FenmeViaQuestionActivity.class);
            intent.putExtra("healthQuestionId", model.getCommentId());
            intent.putExtra("healthCommentPosition", 0);
            intent.putExtra("deepLinkInfo", model);
        }
        clearDeepLinkPreferences();
        startActivity(intent);
    }

    public void openExpertDetail(Context context) {
        // Builds a minimal Expert holding only consult and category IDs. The deep-link preferences
        // are cleared before the screen starts, while the in-memory model still travels as
        // deepLinkInfo.
        Expert expert = new Expert();
        expert.setConsultIdNotNull(deepLinkModel.getConsultId());
        expert.setCategoryIdNotNull(deepLinkModel.getCategoryId());
        new CommonHelper().log(TAG, "expertModel:" + new Gson().toJson(expert), Log.VERBOSE);
        clearDeepLinkPreferences();
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra("expertInfo", expert);
        intent.putExtra("deepLinkInfo", deepLinkModel);
        intent.putExtra("activityStartTypeExtra", true);
        intent.putExtra("isFromDeepLink", true);
        context.startActivity(intent);
    }

    public void openWebLogin(Context context, String captcha, String consultId, String categoryId, String expertVideoId, String videoSource, String userCode, String goPayment) {
        // Clears the stored link, then passes the captcha and the video-related values as separate
        // extras.
        clearDeepLinkPreferences();
        Intent intent = new Intent(context, WebLoginActivity.class);
        intent.putExtra("captcha", captcha);
        intent.putExtra("consultId", consultId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("ExpertVideoId", expertVideoId);
        intent.putExtra("VideoSource", videoSource);
        intent.putExtra("userCode", userCode);
        intent.putExtra("goPayment", goPayment);
        context.startActivity(intent);
    }

    public static void openSettingCoupon(Context mContext, String couponInfo) {
        // Opens the coupon screen without animation, with the link code as coupon info.
        new CommonHelper().log(TAG, "intentSettingCoupon couponCode:" + couponInfo, Log.VERBOSE);

        Intent intentCoupon
                = getSettingCouponIntent(mContext, null, couponInfo, false);

        mContext.startActivity(intentCoupon);
    }

    private void showBindingPhoneAlert() {

        // Full-screen, non-cancelable prompt to bind a phone. Confirm opens phone registration and
        // leaves the dialog up. The next button continues with the language step and dismisses the
        // dialog; without it, navigation waits on this dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.binding_phone_alert, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);

        AppCompatTextView btn_confirm = (AppCompatTextView) view.findViewById(R.id.confirm);
        AppCompatTextView btn_next = (AppCompatTextView) view.findViewById(R.id.next);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra(mWaCareCore.getExtraTagModel().getIntentFromInit(), true);
                i.setClass(view.getContext(), LoginRegisterPhone.class);
                view.getContext().startActivity(i);
            }
        });

        long ms = System.currentTimeMillis();
        // ms is widened to float for the comparison below; the next button is made visible only
        // while it is below limitMs.
        float limitMs = 1.628352E12F;

        // 期限前才顯示「下一步」按鈕
        if (ms < limitMs) {
            btn_next.setVisibility(View.VISIBLE);
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSystemLanguageAndInsertSQLite("");
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void saveUserProfile(UserInfoDao userInfoDao, UserProfileModel userProfileModel) {
        FamilyFriend familyFriend = new FamilyFriend();
        LoginUtil mLoginModelLoginUtil = new LoginUtil();

        mLoginModelLoginUtil.handleUserProfile(userProfileModel);
        String userName = userProfileModel.getUserNickName();
        String sex = "";
        // Gender maps to the first or second entry of the localized sex options; any other value
        // leaves it empty.
        if (userProfileModel.getGender().equals("male")) {
            sex = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[0];
        } else if (userProfileModel.getGender().equals("female")) {
            sex = getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[1];
        }
        String bloodType = userProfileModel.getBloodType();
        String strHeight = "", strWeight = "";
        // A height or weight of zero is stored as an empty string.
        if (userProfileModel.getHeight() != 0) {
            strHeight = Integer.toString(userProfileModel.getHeight());
        }
        if (userProfileModel.getWeight() != 0) {
            strWeight = Integer.toString(userProfileModel.getWeight());
        }
        String strInvitationCode = userProfileModel.getUserCode();
        String strBirth = "", strUserPicUrl = "", strTelephone = "", strEmail = "";
        if (userProfileModel.getBirthDay() == null) {
            strBirth = "";
        } else {
            // Keeps the date part and swaps dashes for slashes, e.g. "1990-05-03T08:00:00" becomes
            // "1990/05/03", the format fetchUserHealthTarget parses.
            strBirth = userProfileModel.getBirthDay().split("T")[0].replaceAll("-", "/");
        }
        strUserPicUrl = userProfileModel.getUserPicUri();
        if (userProfileModel.getPhone() == null) {
            strTelephone = "";
        } else {
            strTelephone = userProfileModel.getPhone();
        }
        if (userProfileModel.getEmail() == null) {
            strEmail = "";
        } else {
            strEmail = userProfileModel.getEmail();
        }

        // 資料庫已存在此使用者資料時進行更新，否則執行新增
        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDao.getUserInfo();

        // The stored row is updated in place, so the keys already in it are kept and copied into
        // the family-friend record and the client model below.
        userInfoSQLiteModel.setBirthday(strBirth);
        userInfoSQLiteModel.setUserNickName(userName);
        userInfoSQLiteModel.setPhone(strTelephone);
        userInfoSQLiteModel.setUserPicUri(strUserPicUrl);
        userInfoSQLiteModel.setEmail(strEmail);
        userInfoSQLiteModel.setUserCode(strInvitationCode);// register友會碼
        userInfoSQLiteModel.setNativeCode(userProfileModel.getNativeCode());

        familyFriend.setFamilyId(mWaCareCore.getClientModel().getClientID());
        familyFriend.setNickname(userName);
        familyFriend.setUserPicUri(strUserPicUrl);
        familyFriend.setFamilyPrivateRsaKey(userInfoSQLiteModel.getMyPrivateRsaKey());
        familyFriend.setFamilyPublicRsaKey(userInfoSQLiteModel.getMyPublicRsaKey());
        familyFriend.setFamilyPrivateEccKey(userInfoSQLiteModel.getMyPrivateEccKey());
        familyFriend.setFamilyPublicEccKey(userInfoSQLiteModel.getMyPublicEccKey());
        familyFriend.setTimeZone(TimeZone.getDefault().getID());
        familyFriend.setViewType(mWaCareCore.getFamilyTypeModel().getMyInfo());
        familyFriend.setIsFriendShip(Boolean.TRUE);

        mWaCareCore.getClientModel().setClientName(userName);
        mWaCareCore.getClientModel().setUserPicUri(strUserPicUrl);
        mWaCareCore.getClientModel().setEmail(strEmail);
        mWaCareCore.getClientModel().setPhone(strTelephone);
        mWaCareCore.getClientModel().setBirthday(strBirth);

        mWaCareCore.getClientModel().setMyPublicStrKey(userInfoSQLiteModel.getMyPublicRsaKey());
        mWaCareCore.getClientModel().setMyPrivateStrKey(userInfoSQLiteModel.getMyPrivateRsaKey());
        mWaCareCore.getClientModel().setMyEccPublicStrKey(userInfoSQLiteModel.getMyPublicEccKey());
        mWaCareCore.getClientModel().setMyEccPrivateStrKey(userInfoSQLiteModel.getMyPrivateEccKey());
        mWaCareCore.getClientModel().setMyServerPublicStrKey(userInfoSQLiteModel.getServerPublicRsaKey());
        mWaCareCore.getClientModel().setMyServerEccPublicStrKey(userInfoSQLiteModel.getServerPublicEccKey());

        // The user table is treated as a single row with ID 1: update when any row exists, insert
        // otherwise.
        if (userInfoDao.count() > 0) {
            userInfoSQLiteModel.setId(1L);
            userInfoDao.update(userInfoSQLiteModel);
            userInfoDao.getUserInfo();
        } else {
            userInfoDao.insert(userInfoSQLiteModel);
        }
        mFamilyUtil.saveFamilyFriend(mContext, familyFriend);

        // The invitation-code request follows the save, so it updates a row that already exists.
        postInvitationCode();
    }

    private void checkFriendInvite(String s) {
        // Adds the inviter as a friend by code. On success the share-settings screen opens after a
        // one-second delay, with the friend's ID, nickname and picture, and then the saved invite
        // code is cleared. Errors are ignored.
        ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>> responseApiObservable = new ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                try {
                    new NetworkUtil().throwIfOffline(mContext, disposable);
                } catch (Exception e) {
                    handleRxError(e);
                }
            }

            @Override
            public void onNext(HttpResult<FamilyAddFriendNewFriendInfo> familyAddFriendNewFriendInfoHttpResult) {
                if (familyAddFriendNewFriendInfoHttpResult.getStatus() > 0 && mWaCareCore.isNotEmpty(familyAddFriendNewFriendInfoHttpResult.getResult().toString())) {
                    new Thread(() -> {
                        try {
                            Thread.sleep(1000L);
                            runOnUiThread(() -> {
                                Intent intent = new Intent();
                                UserInfoModel familyInfo = new UserInfoModel();
                                familyInfo.setFamilyId(familyAddFriendNewFriendInfoHttpResult.getResult().getUserInfo().getUserId());
                                familyInfo.setUserNickName(familyAddFriendNewFriendInfoHttpResult.getResult().getUserInfo().getUserNickName());
                                familyInfo.setUserPicUri(familyAddFriendNewFriendInfoHttpResult.getResult().getUserInfo().getUserPicUri());
                                intent.setClass(mContext, FamilyShareDataSetting.class);
                                intent.putExtra("familyInfo", familyInfo);
                                startActivity(intent);
                                CommonHelper.saveFriendInviteCode(null);
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        UserInfoRepository.getInstance()
                .addFamilyFriendWithNote(
                        responseApiObservable,
                        null,
                        null,
                        null,
                        s,
                        null,
                        true
                );
    }

    @Override
    public void showMessage(@Nullable String message) {
        // Observers call this from background callbacks, so the toast is posted to the UI thread.
        runOnUiThread(() -> showToast(message));
    }

    private void onChatRoomsEvent(List<ChatRoomInfo> l, @Nullable Throwable b) {

        // Maybe's doOnEvent passes (null, null) for a completion without a value, which the
        // error-to-completion step also produces. That case starts continueMainProcess here,
        // because no item reaches the subscriber's onNext; a delivered list is left to the normal
        // path.
        if (l == null && b == null) {
            new CommonHelper().log(TAG, "doOnEvent empty!", Log.VERBOSE);
            String userId = mWaCareCore.getClientModel().getClientID();
            continueMainProcess(mSQLiteHelper, userId);
        }

    }

    public void showInitError(WaCareInitEvent initErrorEvent) {
        // UI-thread wrapper, so that chain steps and observers on other threads can show an init
        // error.
        runOnUiThread(() -> showErrorHint(initErrorEvent));
    }

    /**
     * 推進水波動畫
     */
    public void animateProgress(float animStart, float animEnd) {
        // UI-thread wrapper; the animator is created and started only inside updateViewProcessing
        // on that thread.
        runOnUiThread(() -> updateViewProcessing(animStart, animEnd));
    }

    public void updateStatusText(String status) {
        // UI-thread wrapper, so that chain steps on I/O threads can change the status text.
        runOnUiThread(() -> updateViewStatusHint(status));
    }
}
