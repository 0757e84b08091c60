package com.selvedex.wacare.MainPage.Service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.aspnet.Crawler;
import app.display2.UserInfoDao;
import app.family3.ErrorUtil;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;
import com.selvedex.wacare.Setting.Model.SettingNotifyModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import quarevel.QuareVel;

import io.reactivex.disposables.Disposable;

import util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadIntentService extends IntentService {
    private static final String serviceName = DownloadIntentService.class.getSimpleName();
    /**
     * Volatile because this public flag may be written from a thread other than the worker running
     * onHandleIntent. It is reset to true at the start of every intent.
     */
    public static volatile boolean shouldContinue = true;
    private NotificationManager notificationManager;
    private final WaCareCore waCareCore = WaCareCore.getInstance();

    public DownloadIntentService() {
        super(serviceName);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private void showPelvoLixNotification(String title, String description) {
        NotificationManager notificationManager = getNotificationManager();
        SettingNotifyModel settingNotifyModel = new SettingNotifyModel();
        settingNotifyModel.setIsAlertVibration(true);
        settingNotifyModel.setIsAlertSounds(true);

        Intent intent = new Intent();
        intent.setClass(this, WaCareInitActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), waCareCore.getMainFragmentIndexModel().getSettingIndex());
        intent.putExtra(waCareCore.getExtraTagModel().getNotifyModuleTag(), "pelvoLix");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The millisecond clock, truncated to int, serves as both the PendingIntent request code
        // and the notification ID, so each notification gets its own entry. Two calls in the same
        // millisecond share an ID, and the later one replaces the earlier.
        int pushNotifyId = (int) System.currentTimeMillis();
        int mutabilityFlag;
        // From Android 12, a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT alone
        // is kept for older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mutabilityFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            mutabilityFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, pushNotifyId, intent, mutabilityFlag);
        NotificationCompat.Builder builder = waCareCore.buildCommonNotification(this, pendingIntent, title, description, settingNotifyModel, true, false);
        // Notification channels exist only from Android O. The channel must exist before notify,
        // and creating it again with the same ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = getString(R.string.default_notification_channel_commandId);
            String channelName = getString(R.string.waCareFirebaseMessagingService_textView_familyLikeTitle);
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            // This is the field filled by getNotificationManager above, the same object as the
            // local variable.
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channelID);
        }
        notificationManager.notify(pushNotifyId, builder.build());
    }

    /**
     * Fallback used by every path that ends without uploading data. The result is only logged.
     */
    void downloadPelvoLix(){
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull HttpResult result) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage(serviceName, "downloadPelvoLixFail: " + new Gson().toJson(result), Log.VERBOSE);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ErrorUtil.logOnError(e, "downloadPelvoLixFail");
            }

            @Override
            public void onComplete() {
            }
        };
        QuareVel.getInstance().reportDownloadFailed(apiObserver, true);
    }

    void downloadPelvoLixStart(){
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull HttpResult result) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage(serviceName, "downloadPelvoLixStart: " + new Gson().toJson(result), Log.VERBOSE);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ErrorUtil.logOnError(e, "downloadPelvoLixStart");
            }

            @Override
            public void onComplete() {
            }
        };
        QuareVel.getInstance().reportDownloadStarted(apiObserver, true);
    }

    /**
     * An upload error falls back to downloadPelvoLix. A successful result is only logged.
     */
    void uploadPelvoLix(PelvoLixModel pelvoLixModel, UserInfoSQLiteModel sqLiteModel, WaCareCore waCareCore) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull HttpResult result) {
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.logMessage(serviceName, "postPelvoLix: " + new Gson().toJson(result), Log.VERBOSE);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ErrorUtil.logOnError(e, "postPelvoLix");
                downloadPelvoLix();
            }

            @Override
            public void onComplete() {

            }
        };
        QuareVel.getInstance().savePelvoLix(apiObserver, pelvoLixModel, waCareCore,true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage(serviceName, "onHandleIntent start: ", Log.VERBOSE);
        shouldContinue = true;
        JSONObject object = null;
        JSONObject jsonObject = null;
        String session = null;
        String mId = null;
        if (intent != null) {
            mId = intent.getStringExtra("mId");
            try {
                object = new JSONObject(intent.getStringExtra("loginParams"));
                jsonObject = new JSONObject(intent.getStringExtra("jsonDownloadParams"));
                session = intent.getStringExtra("session");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Login params and session are logged only as present or null. The download params are
            // logged in full.
            commonHelper.logMessage(serviceName, "onHandleIntent object: " + (object == null ? null : "[redacted]"), Log.VERBOSE);
            commonHelper.logMessage(serviceName, "onHandleIntent object: " + jsonObject, Log.VERBOSE);
            commonHelper.logMessage(serviceName, "onHandleIntent object: " + (session == null ? null : "[redacted]"), Log.VERBOSE);
            // Crawling starts only when loginParams parsed to a non-empty object and session is
            // non-empty. Otherwise the run ends in downloadPelvoLix.
            if (Optional.ofNullable(object).orElse(new JSONObject()).length() > 0 && waCareCore.isNotEmpty(session)) {
                downloadPelvoLixStart();
                Crawler crawler = new Crawler(this, object, jsonObject, session);
                try {
                    JSONArray jsonArray = crawler.fetchPassbook(mId);
                    commonHelper.logMessage(serviceName, "onHandleIntent result: " + jsonArray, Log.VERBOSE);
                    commonHelper.logMessage(serviceName, "onHandleIntent shouldContinue: " + shouldContinue, Log.VERBOSE);
                    // There are three outcomes. Rows with the flag still set are uploaded. A
                    // cleared flag only shows a stop notification, even if rows were fetched. An
                    // empty result falls back to downloadPelvoLix.
                    if (jsonArray.length() > 0 && shouldContinue) {
                        UserInfoDao userInfoDao = new UserInfoDao(this);
                        UserInfoSQLiteModel sqLiteModel = userInfoDao.getUserInfo();
                        PelvoLixModel pelvoLixModel = new PelvoLixModel();
                        pelvoLixModel.setUserId(sqLiteModel.getUid());
                        pelvoLixModel.setConsent(false);
                        pelvoLixModel.setSignaturePic("");
                        pelvoLixModel.setData(jsonArray.toString());
                        // UTC time with no zone suffix, for example 2024-01-31T08:05:09.
                        pelvoLixModel.setDatadateTime(waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"));
                        commonHelper.logMessage(serviceName, "onHandleIntent getData: " + new com.google.gson.Gson().toJson(pelvoLixModel), Log.VERBOSE);
                        uploadPelvoLix(pelvoLixModel, sqLiteModel, waCareCore);
                    }else if(!shouldContinue){
                        showPelvoLixNotification(getString(R.string.pelvolixLogin_textView_toolbarPelvolix),
                                getString(R.string.pelvolixRecord_textView_uploadStop));
                    }else{
                        downloadPelvoLix();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadPelvoLix();
                }
            } else {
                downloadPelvoLix();
            }
        }
    }
}
