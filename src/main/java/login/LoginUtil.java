/*
 * Handles sign-in results and sign-out. parseLoginResponse turns a login HttpResult into an
 * AccessTokenModel or an ApiException, and handleAuthHeader stores the granted token and key
 * pairs, then registers the push token. logout cancels notifications, marks the push token as
 * logged out, wipes local tables and preference files, and opens the logout screen. ModelViewUtil
 * judges the server's maintenance record (shutdown, forced update, policy version, newer release)
 * and keeps promotion timing and the policy version in SharedPreferences as Base64 JSON. It also
 * offers one-shot Observables and upserts for the single user and device rows.
 */
package login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import io.reactivex.Observable;
import observer.ApiObserver;
import io.reactivex.ObservableEmitter;

import api.UserInfoRepository;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Login.LoginWelcome;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.Login.Model.FirebaseTokenPatchModel;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.MainPage.Model.ActivityTimeModel;
import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;
import com.selvedex.wacare.MainPage.Model.UserProfileModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareLogoutActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.TalbeBex.repository.TalbeBexDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.RoomServer.repository.RoomServerDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSearch.data.WeatherSearchDataBase;
import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;
import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.RsaKeyPair;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.talbebex.dao.TalbeBexDao;
import app.data.mission.BeginnerMissionDao;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.EmergencyCardDao;
import app.display2.LightSummaryDao;
import app.display2.PhysiologicalLevelDao;
import app.display2.QrCodeDao;
import app.display2.StatusLightDao;
import app.display2.SyncInfoDao;
import app.display2.UserInfoDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.ErrorUtil;
import app.homenotice.HomeNoticeDao;
import app.language.dao.LanguageDao;
import app.message.dao.MessageDao;
import app.net.NetworkUtil;
import app.roomserver.RoomServerDao;
import app.ui3.DualCallback;
import app.ui3.FirebaseAuthManager;
import chatroom.dao.ChatRoomDao;
import dortenia.dao.ExamDao;
import fitness.FitnessManager;
import io.reactivex.disposables.Disposable;
import util.Optional;
import reddot.RedDotDao;
import sitelocation.SiteLocationDao;
import sitelocation2.RecordSiteLocationDao;
import transactions.dao.TransactionDao;
import network.ApiClient;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Instance methods share the two fields below, while the nested classes and the static helpers
 * need no instance and can be called on their own.
 */
public class LoginUtil {

    /**
     * Set when the object is constructed, so FacebookSdk must already be initialized and its
     * application context must be the app's own Application subclass, or the cast fails.
     */
    private WaCareCore core = (WaCareCore) FacebookSdk.getApplicationContext();
    /**
     * HTML escaping is off, so characters such as <, >, = and & are written literally in the JSON
     * this class logs, instead of as unicode escapes.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Public entry point for the same clearing that closeDaos performs: every table behind the
     * fourteen DAOs is emptied, then two database singletons are reset.
     */
    public static void closeAllDaos(ExamDao examDao, ExpertDao expertDao, ExpertCategoryDao expertCategoryDao,
                                    ExpertExpertiseDao expertExpertiseDao, ChatRoomDao chatRoomDao, MessageDao messageDao,
                                    LanguageDao languageDao, HomeNoticeDao homeNoticeDao, RoomServerDao roomServerDao,
                                    SiteLocationDao siteLocationDao, RecordSiteLocationDao recordSiteLocationDao, TalbeBexDao talbeBexDao,
                                    TransactionDao transactionDao, FamilyFriendDao familyFriendDao) {
        closeDaos(examDao, expertDao, expertCategoryDao, expertExpertiseDao, chatRoomDao,
                messageDao, languageDao, homeNoticeDao, roomServerDao, siteLocationDao,
                recordSiteLocationDao, talbeBexDao, transactionDao, familyFriendDao);
    }

    /**
     * Runs after logout has cancelled notifications and sent the logout token patch, and finishes
     * the sign-out by emptying local storage. Each done flag starts true, so a table that is
     * already empty counts as cleared. Only a table whose count is above zero is deleted, and its
     * deleteAll result replaces the flag.
     */
    private void tryLogout(Context context) {
        FitnessManager fitnessManager = new FitnessManager();
        fitnessManager.revokeAccess2(context);

        boolean doneDeletedDevice = true;
        boolean doneDeletedPhysiologicalLevel = true;
        boolean doneDeletedUserInfo = true;
        boolean doneDeletedQrCode = true;
        boolean doneDeletedBeginnerMission = true;
        boolean doneDeletedRedDot = true;
        boolean doneDeletedSyncInfo = true;
        boolean doneDeletedEmergencyCard  = true;
        boolean doneDeletedLightSummary = true;
        boolean doneDeletedStatusLight = true;

        // These DAOs are built from the application context; the Room-style ones further down come
        // from per-database singletons.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        FamilyFriendDao familyFriendDao =
                FamilyFriendDataBase.getInstance(context.getApplicationContext()).familyFriendDao();
        FamilyGroupDataBase familyGroupDataBase =
                FamilyGroupDataBase.Companion.getInstance(context.getApplicationContext());
        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context.getApplicationContext());
        UserInfoDao userInfoDao = new UserInfoDao(context.getApplicationContext());
        QrCodeDao qrCodeDao = new QrCodeDao(context.getApplicationContext());
        BeginnerMissionDao beginnerMissionDao = new BeginnerMissionDao(context.getApplicationContext());
        RedDotDao redDotDao = new RedDotDao(context.getApplicationContext());
        SyncInfoDao syncInfoDao = new SyncInfoDao(context.getApplicationContext());
        EmergencyCardDao emergencyCardDao = new EmergencyCardDao(context.getApplicationContext());
        LightSummaryDao lightSummaryDao = new LightSummaryDao(context.getApplicationContext());
        StatusLightDao statusLightDao = new StatusLightDao(context.getApplicationContext());

        // These DAOs are not cleared here. They are passed to DataSyncTask and handled on a
        // background thread.
        ExamDao examDao = ExamDataBase.getInstance(context).examDao();
        HomeNoticeDao homeNoticeDao = HomeNoticeDataBase.getInstance(context).homeNoticeDao();
        ExpertDao expertDao = ExpertDataBase.getInstance(context).expertDao();
        ExpertCategoryDao expertCategoryDao = ExpertDataBase.getInstance(context).expertCategoryDao();
        ExpertExpertiseDao expertExpertiseDao = ExpertDataBase.getInstance(context).getExpertConsultDao();
        ChatRoomDao chatRoomDao = ChatDataBase.getInstance(context).chatRoomDao();
        MessageDao messageDao = ChatDataBase.getInstance(context).messageDao();
        LanguageDao languageDao = LanguageDataBase.getInstance(context).languageDao();
        RoomServerDao roomServerDao = RoomServerDataBase.getInstance(context).roomServerDao();
        SiteLocationDao siteLocationDao = WeatherSiteDataBase.getInstance(context).siteLocationDao();
        RecordSiteLocationDao recordSiteLocationDao = WeatherSearchDataBase.getInstance(context).recordSiteLocationDao();
        TalbeBexDao talbeBexDao = TalbeBexDataBase.getInstance(context).talbeBexDao();
        TransactionDao transactionDao = TransactionDataBase.getInstance(context).transactionDao();


        // Deleting only when rows exist keeps the flag true for an empty table. For example, with
        // no device rows, doneDeletedDevice stays true without any delete call.
        if (deviceDao.getCount() > 0) {
            doneDeletedDevice = deviceDao.deleteAll();
        }

        // familyFriendDao.clear() runs here on the calling thread. The same DAO is also handed to
        // DataSyncTask below.
        familyFriendDao.clear();

        // The family-group database and its DAO are both null-checked before clearing; if either
        // is missing, this step is skipped and has no effect on the outcome check.
        if (CommonHelper.isNotNull(familyGroupDataBase)
                && CommonHelper.isNotNull(familyGroupDataBase.getFamilyGroupDao())) {
            familyGroupDataBase.getFamilyGroupDao().clear();
        }

        if (physiologicalLevelDao.getCount() > 0) {
            doneDeletedPhysiologicalLevel = physiologicalLevelDao.deleteAll();
        }

        if (userInfoDao.getCount() > 0) {
            doneDeletedUserInfo = userInfoDao.deleteAll();
        }

        if (qrCodeDao.getCount() > 0) {
            doneDeletedQrCode = qrCodeDao.deleteAll();
        }

        if (beginnerMissionDao.getCount() > 0) {
            doneDeletedBeginnerMission = beginnerMissionDao.deleteAll();
        }

        if (redDotDao.getCount() > 0) {
            doneDeletedRedDot = redDotDao.deleteAll();
        }

        if (syncInfoDao.getCount() > 0) {
            doneDeletedSyncInfo = syncInfoDao.deleteAll();
        }

        if (emergencyCardDao.getCount() > 0) {
            doneDeletedEmergencyCard = emergencyCardDao.deleteAll();
        }

        if (lightSummaryDao.getCount() > 0) {
            doneDeletedLightSummary = lightSummaryDao.deleteAll();
        }

        if (statusLightDao.getCount() > 0) {
            doneDeletedStatusLight = statusLightDao.deleteAll();
        }

        // The executor does not wait for this task. The success check below covers only the
        // synchronous deletions above, not this background work.
        DataSyncTask dataSyncTask = new DataSyncTask(examDao, expertDao, expertCategoryDao,
                expertExpertiseDao, chatRoomDao, messageDao, languageDao, homeNoticeDao,
                roomServerDao, siteLocationDao, recordSiteLocationDao, talbeBexDao, transactionDao, familyFriendDao);

        new BackgroundExecutor().getExecutor().execute(dataSyncTask);

        // Sign-out is completed only if every synchronous table deletion reported success; one
        // false flag leaves the Firebase session and preferences in place.
        if (
                doneDeletedDevice && doneDeletedPhysiologicalLevel && doneDeletedUserInfo
                        && doneDeletedQrCode && doneDeletedBeginnerMission && doneDeletedRedDot
                && doneDeletedSyncInfo && doneDeletedEmergencyCard  && doneDeletedLightSummary
                        && doneDeletedStatusLight) {
            // Firebase sign-out comes before preference files are deleted and the logout screen
            // opens, so that screen starts without an authenticated Firebase user.
            FirebaseAuthManager.getAuth(context, "3").signOut();
            deleteSharedPrefs(context);
            startActivityByType(context, "TYPE_LOGOUT_ACTIVITY", null);
        } else {
            // On failure only a toast is shown. The Firebase session and preference files stay as
            // they are, and the screen does not change.
            CommonHelper.showToastAsync(context, context.getString(R.string.settingMainOrgFragment_textView_loginOutFail));
        }
    }

    /**
     * Deletes every file in the app's shared_prefs directory on disk, not through the
     * SharedPreferences API. Preference objects already loaded in memory are not reloaded by this
     * step.
     */
    private void deleteSharedPrefs(Context context) {
        // The path is built from the app's private data directory, so only this app's preference
        // files are affected.
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] children = dir.listFiles();
        for (File file : children) {
            file.delete();
        }
    }

    /**
     * Builds a push-token registration for this device and user. The device key is the ANDROID_ID
     * setting, the user key is aaId, and the token is the current Firebase instance token. Logout
     * is false, which separates it from the patch that logout() builds with a blank token.
     */
    public static FirebaseTokenPatchModel buildFirebaseTokenModel(Context context, String aaId) {
        String firebaseDeviceToken = FirebaseInstanceId.getInstance().getToken();
        String deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        StringBuilder sb = new StringBuilder();
        sb.append("android_id: ").append(deviceId).append("\n");
        sb.append("firebaseDeviceToken:").append(firebaseDeviceToken).append("");

        FirebaseTokenPatchModel firebaseTokenPatchModel = new FirebaseTokenPatchModel();
        firebaseTokenPatchModel.getMyKey().setDeviceId(deviceId);
        firebaseTokenPatchModel.getMyKey().setUserId(aaId);
        firebaseTokenPatchModel.setToken(firebaseDeviceToken);
        firebaseTokenPatchModel.setLogout(false);
        return firebaseTokenPatchModel;
    }

    /**
     * Empties each table first, then resets the Exam and Expert database singletons. Resetting
     * comes last so the deletions above still run through the current instances.
     */
    private static void closeDaos(ExamDao examDao, ExpertDao expertDao, ExpertCategoryDao expertCategoryDao,
                                  ExpertExpertiseDao expertExpertiseDao, ChatRoomDao chatRoomDao, MessageDao messageDao,
                                  LanguageDao languageDao, HomeNoticeDao homeNoticeDao, RoomServerDao roomServerDao,
                                  SiteLocationDao siteLocationDao, RecordSiteLocationDao recordSiteLocationDao, TalbeBexDao talbeBexDao,
                                  TransactionDao transactionDao, FamilyFriendDao familyFriendDao) {
        // Each DAO is called in turn with no count check or result check, unlike the flag-based
        // deletions in tryLogout.
        examDao.deleteAll();
        expertDao.clear();
        expertCategoryDao.deleteAll();
        expertExpertiseDao.deleteAll();
        chatRoomDao.deleteAll();
        messageDao.deleteAll();
        languageDao.deleteAll();
        homeNoticeDao.deleteAll();
        roomServerDao.deleteAll();
        siteLocationDao.clear();
        recordSiteLocationDao.deleteAll();
        talbeBexDao.deleteAll();
        transactionDao.deleteAll();
        familyFriendDao.clear();

        ExamDataBase.resetInstance();
        ExpertDataBase.clearInstance();
    }

    /**
     * Opens the screen that matches type as the root of a new task, then finishes the calling
     * screen. The cast on the finish call means context must be an Activity whenever type matches
     * a case. apiToken is put into the Intent only for the connect-account and main-activity
     * types.
     */
    private void startActivityByType(Context context, String type, WaCareApiToken apiToken) {
        WaCareCore app = (WaCareCore) context.getApplicationContext();
        Intent intent = new Intent();
        // Every case sets NEW_TASK together with CLEAR_TASK, so the back stack is emptied and the
        // target screen becomes the only one.
        switch (type) {
            case "TYPE_LOGIN_MAIN":
                intent.setClass(context, PreviewHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "TYPE_LOGOUT_ACTIVITY":
                intent.setClass(context, WaCareLogoutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "TYPE_CONNECT_ACCOUNT":
                intent.setClass(context, LoginWelcome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("waCareRequestToken", apiToken);
                break;
            case "TYPE_MAIN_ACTIVITY":
                intent.setClass(context, WaCareMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("waCareRequestToken", apiToken);
                break;
            // An unknown type returns early, before the screen is started or finished, so the
            // caller stays on its current screen.
            default:
                return;
        }
        // finish() is called right after startActivity, so the calling screen closes even though
        // CLEAR_TASK already removes the old task.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Static helpers for the start-up maintenance check, promotion-time persistence and local key,
     * user and device storage; none of them keeps state of its own.
     */
    public static class ModelViewUtil {

        /**
         * Reads promotion timing saved by saveActivityTime. The value is stored as Base64,
         * NO_WRAP, of the model's Gson JSON. A null preferences object gives a new empty model.
         */
        public static ActivityTimeModel loadActivityTimeModel(SharedPreferences sp) {
            if (CommonHelper.isNull(sp)) return new ActivityTimeModel();
            // The default is the encoded form of an empty model. When the key is missing, the
            // decode below therefore returns an empty ActivityTimeModel instead of null.
            String s = new Gson().toJson(new ActivityTimeModel());
            s = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
            s = sp.getString("ActivityTimeModel", s);
            byte[] byteArray = Base64.decode(s, Base64.NO_WRAP);
            s = new String(byteArray);
            // String.getBytes and new String use the platform default charset on both encode and
            // decode, so the two directions match each other.
            return new Gson().fromJson(s, ActivityTimeModel.class);
        }

        /**
         * The returned Observable calls the maintenance endpoint with token, and maps each
         * response through checkMaintainState. That step also writes the activity time, and
         * sometimes the policy version, into sp whenever the result arrives.
         */
        public static Observable<MaintainDataFormModel> fetchMaintainData(
                SharedPreferences sp, String token, String deviceId, String currentVersion) {
            return ApiClient.getInstance().getApiService()
                    .getMaintainData(token)
                    .map(model -> checkMaintainState(deviceId, currentVersion, sp, model));
        }

        /**
         * Returns true when the newest Android version in the record differs from the installed
         * version name. Any difference counts, so a newer installed version also reports true.
         */
        public static boolean isAppVersionOutdated(MaintainDataFormModel mm) {
            String newVersion = "";
            WaCareCore app = WaCareCore.getInstance();

            // The explicit latest-version field takes priority. The pipe-separated version list is
            // used only when that field is blank.
            if (CommonHelper.isNotBlank(mm.getLatestAndroidVer())) {
                newVersion = mm.getLatestAndroidVer();
            } else {
                // A null model or null version list becomes an empty string here, which gives an
                // empty newVersion further down.
                String raw = Optional.ofNullable(mm)
                        .map(MaintainDataFormModel::getAndroidVer)
                        .orElse("");
                // strip the enclosing '|' separators before splitting
                String filter = "";
                // For example, "|1.0.0|1.1.0|" becomes "1.0.0|1.1.0". Text shorter than two
                // characters leaves filter empty.
                if (raw.length() >= 2) filter = raw.substring(1, raw.length() - 1);

                String[] allVersion = new String[]{};
                if (CommonHelper.isNotBlank(filter)) {
                    allVersion = filter.split("\\|");
                }

                // The last entry of the list is taken as the newest. With "1.0.0|1.1.0" that is
                // "1.1.0", and an empty list gives "".
                newVersion = (allVersion.length > 0) ? allVersion[allVersion.length - 1] : "";
            }

            // With an empty newVersion, any non-empty installed version name reports as outdated.
            return !newVersion.equals(app.getAppVersionName());
        }

        /**
         * A device must update if its version is missing from the allowed list or its id appears
         * in the forced list. Both lists are pipe-delimited, so for example "|1.0.0|1.1.0|"
         * contains "|1.1.0|".
         */
        public static boolean isDeviceForcedUpdate(MaintainDataFormModel mm, String deviceId) {
            WaCareCore app = WaCareCore.getInstance();
            // String.valueOf turns a null list into the text "null". A null version list therefore
            // contains no entry and forces the update, while a null device list never matches.
            return !String.valueOf(mm.getAndroidVer()).contains("|" + app.getAppVersionName() + "|")
                    || String.valueOf(mm.getForcedUpdateDeviceIdList()).contains("|" + deviceId + "|");
        }

        public static boolean isAlwaysAllowed() {
            return true;
        }

        /**
         * Saves the given key pair as the local user row only when all three RSA strings are
         * present and the stored row does not yet hold a complete RSA set. The ECC strings are
         * copied but not required.
         */
        public static void saveRsaKeyPair(RsaKeyPair model, UserInfoDao dao) {
            new CommonHelper().logMessage(
                    "===ModelViewUtil", "handleRsaKeyPair trigger", 2);
            // Null input returns quietly, with no log beyond the trigger line above and no
            // exception.
            if (CommonHelper.isNull(model) || CommonHelper.isNull(dao)) return;
            boolean isKeyValid = true;
            // Only the private, public and server RSA strings are checked. If any one is null, the
            // whole save is skipped.
            String[] attrs = new String[]{
                    model.getMyPrivateKeyStr(),
                    model.getMyPublicKeyStr(),
                    model.getServerPublicKeyStr()
            };

            for (String attr : attrs) {
                if (attr == null) isKeyValid = false;
            }

            if (isKeyValid) {
                UserInfoSQLiteModel userInfoModel = new UserInfoSQLiteModel();
                userInfoModel.setMyPublicRsaKey(model.getMyPublicKeyStr());
                userInfoModel.setMyPrivateRsaKey(model.getMyPrivateKeyStr());
                userInfoModel.setMyPublicEccKey(model.getMyEccPublicKeyStr());
                userInfoModel.setMyPrivateEccKey(model.getMyEccPrivateKeyStr());
                userInfoModel.setServerPublicRsaKey(model.getServerPublicKeyStr());
                userInfoModel.setServerPublicEccKey(model.getServerEccPublicKeyStr());

                // The stored row is read before the count is known. Its fields are examined only
                // when the count is above zero, because the && stops at a zero count.
                UserInfoSQLiteModel dbModel = dao.getUserInfo();
                // The stored data counts as present only when all three stored RSA strings are
                // non-empty. An existing row with any empty RSA string gets another insert.
                boolean isHaveDbData =
                        dao.getCount() > 0
                                && !dbModel.getMyPrivateRsaKey().equals("")
                                && !dbModel.getMyPublicRsaKey().equals("")
                                && !dbModel.getServerPublicRsaKey().equals("");
                // An existing complete row is never overwritten. If the table already holds a full
                // RSA set, the new pair is ignored.
                if (!isHaveDbData) {
                    dao.insert(userInfoModel);
                }
            }
        }

        /**
         * Decides the next screen from the maintenance record. Shutdown comes first, then forced
         * update, then a policy-version mismatch, and the other flags are checked only in that
         * order. Each outcome also sets whether the API token should be set up next.
         */
        private static MaintainDataFormModel checkMaintainState(
                String deviceId, String currentVersion,
                SharedPreferences sp, MaintainDataFormModel mm) {

            // A blank law version from the server is treated as "1.0.0". That value also goes into
            // curPrivacyPolicyVersion below.
            String lawVer = "";
            if (CommonHelper.isBlank(mm.getLawVer())) {
                lawVer = "1.0.0";
            } else {
                lawVer = mm.getLawVer();
            }

            boolean isShutdownService = false;
            boolean isForcedUpdate = false;
            boolean isNeedToUpdatePolicy = false;
            boolean isNeedToNotification = false;

            // All four conditions are computed up front. Only the first true one in the if-chain
            // chooses the screen, but the notification flag is always stored.
            isShutdownService = mm.getIsShutDownService();
            isForcedUpdate = isDeviceForcedUpdate(mm, deviceId);
            isNeedToUpdatePolicy =
                    !currentVersion.equals(lawVer);
            isNeedToNotification = isAppVersionOutdated(mm);

            mm.setCurPrivacyPolicyVersion(lawVer);
            // Shutdown and forced update both stop API-token setup, so the start-up flow goes to
            // those screens without a session.
            if (isShutdownService) {
                mm.setIntentActivityType("TYPE_SHUT_DOWN_ACTIVITY");
                mm.setNeedToInitApiToken(false);
            } else if (isForcedUpdate) {
                mm.setIntentActivityType("TYPE_MAINTAIN_ACTIVITY");
                mm.setNeedToInitApiToken(false);
            } else if (isNeedToUpdatePolicy) {
                // A stored policy version of "1.0.0" is updated quietly instead of showing the
                // privacy screen. For example, current "1.0.0" with law "1.2.0" saves "1.2.0" and
                // goes on to token setup.
                if (!currentVersion.equals("1.0.0")) {
                    mm.setIntentActivityType("TYPE_UPDATE_PRIVACY_ACTIVITY");
                    mm.setNeedToInitApiToken(false);
                } else {
                    // Only this branch writes the policy version. The update-privacy screen branch
                    // leaves the stored version alone.
                    savePrivacyVersion(sp, lawVer);
                    mm.setIntentActivityType("");
                    mm.setNeedToInitApiToken(true);
                }
            } else {
                mm.setIntentActivityType("");
                mm.setNeedToInitApiToken(true);
            }

            // Promotion timing is saved on every path, including shutdown and forced update,
            // before the model is returned.
            saveActivityTime(sp, mm);
            mm.setNeedToNotification(isNeedToNotification);
            return mm;
        }

        /**
         * Each subscription emits one new model, marked as needing app data to be set up again,
         * and then completes.
         */
        public static Observable<MaintainDataFormModel> maintainDataSource() {
            return Observable.create(e -> emitMaintainData(e));
        }

        public static Observable<RsaKeyPair> rsaKeyPairSource() {
            return Observable.create(e -> emitRsaKeyPair(e));
        }

        public static Observable<DeviceDAOModel> deviceInfoSource(DeviceDAOModel model) {
            return Observable.create(e -> emitDeviceInfo(model, e));
        }

        /**
         * Nothing is emitted if the subscriber has already disposed.
         */
        private static void emitMaintainData(ObservableEmitter<MaintainDataFormModel> e) {
            if (e.isDisposed()) return;
            MaintainDataFormModel model = new MaintainDataFormModel();
            model.setNeedToReInitAppData(true);
            e.onNext(model);
            e.onComplete();
        }

        private static void emitRsaKeyPair(ObservableEmitter<RsaKeyPair> e) {
            if (e.isDisposed()) return;
            RsaKeyPair model = new RsaKeyPair();
            e.onNext(model);
            e.onComplete();
        }

        /**
         * Upserts the single local device row and emits the stored result. With an existing row,
         * dm is written over it and the row is read back. With no row, the result of the insert is
         * emitted.
         */
        private static void emitDeviceInfo(DeviceDAOModel dm, ObservableEmitter<DeviceDAOModel> e) {
            if (e.isDisposed()) return;
            if (CommonHelper.isNull(dm)) {
                e.onError(new NullPointerException("deviceModel can not be null!"));
            }

            // The DAO is built from FacebookSdk's application context, so the SDK must be
            // initialized before subscription.
            DeviceDao dao = new DeviceDao(FacebookSdk.getApplicationContext());
            DeviceDAOModel model = new DeviceDAOModel();

            // A count above zero is treated as one row, so the update and getDevice call act on
            // that single device entry.
            if (dao.getCount() > 0) {
                dao.update(dm);
                model = dao.getDevice();
            } else {
                model = dao.insert(dm);
            }

            e.onNext(model);
            e.onComplete();
            return;
        }

        /**
         * Writes the record's promotion timing in the format loadActivityTimeModel reads: Gson
         * JSON, then Base64 with NO_WRAP, under the key "ActivityTimeModel".
         */
        public static void saveActivityTime(SharedPreferences sp, MaintainDataFormModel mm) {
            if (CommonHelper.isNull(sp)) return;
            // A node without Promotions is kept as an empty model, as loadActivityTimeModel reads a missing key.
            String raw = new Gson().toJson(mm.getActivityTimeModel() == null ? new ActivityTimeModel() : mm.getActivityTimeModel());
            raw = Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
            sp.edit().putString("ActivityTimeModel", raw).apply();
        }

        /**
         * Stores the accepted privacy-policy version under "privacyPolicyVersion". apply() writes
         * asynchronously, so the value is visible in memory at once and on disk later.
         */
        public static void savePrivacyVersion(SharedPreferences sp, String key) {
            if (CommonHelper.isNull(sp)) return;
            sp.edit().putString("privacyPolicyVersion", key).apply();
        }

        /**
         * Upserts the single user row. A null dao or model is ignored silently, even though the
         * parameters are marked NotNull.
         */
        public static void saveUserInfo(@NotNull DualCallback callback, @NotNull UserInfoDao dao, UserInfoSQLiteModel userModel) {
            if (dao == null || userModel == null) return;
            // An existing row is always overwritten with id 1, so the table is kept as one fixed
            // row, not one row per user.
            if (dao.getCount() > 0) {
                userModel.setId(1L);
                // Only a failed update is reported through the callback; the insert path has no
                // result check.
                if (!dao.update(userModel)) {
                    callback.showMessage(WaCareCore.getAppContext().getString(R.string.waCareInitActivity_textView_loginError));
                }
            } else {
                dao.insert(userModel);
            }
        }
    }

    /**
     * Fills a device model with the current display's pixel height and width.
     */
    public static class DeviceInfoHelper {
        /**
         * If reading the display throws, the exception is logged and the model is returned without
         * screen sizes, so callers always receive a non-null model.
         */
        public static DeviceDAOModel buildDeviceModel(Activity activity) {
            DeviceDAOModel model = new DeviceDAOModel();
            try {
                DisplayMetrics dm = new DisplayMetrics();
                NullChecks.requireNonNull(activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;//螢幕高
                int screenWidth = dm.widthPixels;//螢幕寬
                model.setScreenHeight(screenHeight);
                model.setScreenWidth(screenWidth);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag("===LoginViewUtil", "getDeviceDAOModel", e);
            }
            return model;
        }
    }

    public void handleUserProfile(UserProfileModel model) {

    }

    /**
     * Turns a login HttpResult into a token model or an ApiException. Status 1 means the payload
     * is encrypted, so it is decrypted with the app's own key before parsing. Any other status
     * parses the payload as plain JSON, or uses an empty model when there is none, so the captcha
     * checks below have a model to read.
     */
    public AccessTokenModel parseLoginResponse(HttpResult<JsonObject> result)
            throws ApiException {
        AccessTokenModel accessTokenModel = null;

        // Status 1 with a null payload leaves accessTokenModel null; the switch below then returns
        // null for that case.
        if (1 == result.getStatusCode()) {
            if (result.getPayLoad() != null) {
                EncryptModel encryptedModel =
                        gson.fromJson(result.getPayLoad().toString(), EncryptModel.class);

                accessTokenModel = gson.fromJson(core.decryptWithOwnKey(encryptedModel).getPlainText(), AccessTokenModel.class);
            }

        } else {
            if (result.getPayLoad() != null) {
                accessTokenModel = gson.fromJson(result.getPayLoad().toString(), AccessTokenModel.class);
            } else {
                accessTokenModel = new AccessTokenModel();
            }
            new CommonHelper().logMessage("===LoginUtil",
                    "loginErrorHandler fail accessTokenModel: " + gson.toJson(accessTokenModel), 1);
        }

        String account = "";

        // The message defaults to the numeric status as text and is replaced on the captcha paths
        // below.
        String message = String.valueOf(result.getStatusCode());

        // Only status 1 returns normally. Every other status throws an ApiException whose Status
        // carries the code and a message.
        switch (result.getStatusCode()) {
            // For -17, the captcha image, in Base64, is passed as the exception message, not the
            // server's text. It may be null when the payload had none.
            case -17:
                new CommonHelper().logMessage(
                        "===LoginUtil", "WRONG_ID_PASSWORD : \n " + accessTokenModel.getCaptchaImageBase64(), 1);
                message = accessTokenModel.getCaptchaImageBase64();
                throw new ApiException(new Status(result.getStatusCode(), message));
            case -14:
                throw new ApiException(new Status(result.getStatusCode(), result.getMessage()));
            // For -2, a captcha image changes the code to -222 and carries the image. Without one,
            // the server's code and message are thrown as usual.
            case -2:
                new CommonHelper().logMessage(
                        "===LoginUtil", "WRONG_ID_PASSWORD : \n " + accessTokenModel.getCaptchaImageBase64(), 1);
                if (accessTokenModel.getCaptchaImageBase64() != null) {
                    message = accessTokenModel.getCaptchaImageBase64();
                    throw new ApiException(new Status(-222, message));
                } else {
                    throw new ApiException(new Status(result.getStatusCode(), result.getMessage()));
                }
            // A null payload for status 1 returns null, so callers must handle both a model and
            // null.
            case 1:
                if (result.getPayLoad() != null) {
                    final String FIREBASE_ACCOUNT = accessTokenModel.getFirebaseAccount();
                    if (FIREBASE_ACCOUNT == null) {
                        account  = null;
                    } else {
                        account = FIREBASE_ACCOUNT;
                    }
                    return accessTokenModel;
                } else {
                    return null;
                }
            // -1 and any unlisted code throw the same way, using the server's own code and
            // message.
            case -1:
                throw new ApiException(new Status(result.getStatusCode(), result.getMessage()));
            default:
                throw new ApiException(new Status(result.getStatusCode(), result.getMessage()));
        }
    }

    /**
     * Runs the full sign-out: notifications are cancelled, the Facebook session is ended and the
     * push token is marked as logged out on the server. Local data is then cleared and tryLogout
     * finishes. context must be an Activity whose application is the app's own Application
     * subclass, because of the casts here and in startActivityByType.
     */
    public void logout(Context context) {
        WaCareCore app = (WaCareCore) context.getApplicationContext();
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.cancelAll();
        LoginManager.getInstance().logOut();

        String deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        StringBuilder sb = new StringBuilder();
        sb.append("android_id: ").append(deviceId);

        // The patch is filled before clearAppData runs, so it holds the client ID as it was at
        // that point.
        FirebaseTokenPatchModel model = new FirebaseTokenPatchModel();
        model.getMyKey().setUserId(app.getClientModel().getClientID());
        model.getMyKey().setDeviceId(deviceId);
        // A single space is sent as the token, and logout is true, so the server receives a logout
        // record instead of a usable push token.
        model.setToken(" ");
        model.setLogout(true);

        // clearAppData runs before the patch is sent. The network call only subscribes here and
        // does not wait, so tryLogout starts without its result.
        CommonHelper.clearAppData(context, app);
        updateFcmToken(context, model);

        tryLogout(context);
    }

    /**
     * Applies an auth response. A blank token or an "invalid_client" error leaves stored state
     * unchanged. Otherwise the access token goes on the shared client model, and when an RSA pair
     * is present the user row is upserted with ids, token and keys. The push token is then
     * registered.
     */
    public void handleAuthHeader(Context fragment, WaCareApiAuthHeaderModel model) {
        String accessToken = model.getAccess_token();
        String msg = model.getError();
        if ("".equals(accessToken) || accessToken == null || msg.equals("invalid_client")) {
            new StringBuilder().append("authHeader is null:").append(msg);
        } else {
            core.getClientModel().setAccess_token(accessToken);
            new CommonHelper().logMessage("===LoginUtil", "get authHeader success", 2);

            // Without an RSA key pair only the in-memory access token is updated, and no user row
            // or push-token patch is written.
            if (model.getAccessTokenModel().getUserRsaKeyPair() != null) {
                UserInfoSQLiteModel userInfoSQLiteModel = new UserInfoSQLiteModel();
                userInfoSQLiteModel.setUid(model.getAccessTokenModel().getClient_id());
                userInfoSQLiteModel.setUsertoken(accessToken);
                userInfoSQLiteModel.setUserkey(model.getAccessTokenModel().getClient_secret());
                userInfoSQLiteModel.setMyPublicRsaKey(model.getAccessTokenModel().getUserRsaKeyPair().getMyPublicKeyStr());
                userInfoSQLiteModel.setMyPrivateRsaKey(model.getAccessTokenModel().getUserRsaKeyPair().getMyPrivateKeyStr());
                userInfoSQLiteModel.setMyPublicEccKey(model.getAccessTokenModel().getUserEccKeyPair().getMyPublicKeyStr());
                userInfoSQLiteModel.setMyPrivateEccKey(model.getAccessTokenModel().getUserEccKeyPair().getMyPrivateKeyStr());

                FirebaseTokenPatchModel tokenModel = buildFirebaseTokenModel(
                        fragment, model.getAccessTokenModel().getClient_id());

                // The DAO is built from the given context, which may be any Context, not only an
                // Activity.
                UserInfoDao userInfoDao = new UserInfoDao(fragment);

                new StringBuilder().append("Count:").append(userInfoDao.getCount());

                // Upsert of the single user row: update when one exists, insert otherwise. Neither
                // path checks its result.
                if (userInfoDao.getCount() > 0) {
                    UserInfoSQLiteModel orgUserModel = new UserInfoSQLiteModel();
                    userInfoDao.update(userInfoSQLiteModel);
                    userInfoDao.getUserInfo();
                } else {
                    userInfoDao.insert(userInfoSQLiteModel);
                }

                // The push token is registered only after the user row is saved, and uses the
                // client_id from the same response as the user key.
                updateFcmToken(fragment, tokenModel);
            }
        }
    }

    /**
     * Sends patchModel to the server through UserInfoRepository and logs it as JSON first. The
     * observer only logs the outcome. A status of zero or below, or an error, leaves no state
     * changed and is not reported to the caller.
     */
    private void updateFcmToken(Context context, final FirebaseTokenPatchModel patchModel) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("===LoginUtil", gson.toJson(patchModel), 1);

        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage(
                        "===LoginUtil", "FCM update HttpResult: " + gson.toJson(result), 1);

                // Status 1 is success elsewhere in this class; any non-positive code is handled as
                // an error result here.
                if (result.getStatusCode() <= 0) {
                    new StringBuilder().append("onNext errorCode").append(result.getStatusCode()).append(", message:").append(result.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // On subscription, the context and the Disposable are passed to
                // NetworkUtil.showOfflineToastAndDispose before any result arrives.
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }
        };

        // The call returns at once. The observer above receives the result later, so callers such
        // as logout continue without waiting.
        UserInfoRepository.getInstance().patchFirebaseToken(observer, patchModel, true);
    }

}
