/*
 * Background work that posts the current day's step analysis and sleep analysis for the stored
 * user. startWork loads the user and the core and reads the step goal and device type from shared
 * preferences, then runs SyncTask. Its onPreExecute fixes the day window and the user's age. Its
 * onPostExecute sends both posts, but only when a preferences model exists and the device type is
 * non-empty and not firstTime. buildAnalysisModel builds both requests from the same shared
 * fields, so they differ only in data type.
 */
package com.selvedex.wacare.MyJobService;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import observer.ApiObserver;

import app.net.NetworkUtil;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import app.display2.UserInfoDao;

import tai.TaiService;

public class DeviceConnectService extends ListenableWorker {
    private Context context;
    private WaCareCore core;
    private UserInfoSQLiteModel userInfo;
    /**
     * These defaults hold until loadPreferences or SyncTask overwrite them. stepGoal and
     * deviceType come from preferences, and age comes from the birthday.
     */
    private String stepGoal = "10000";
    private String deviceType = "Fitbit";
    private String startDateTime ="";
    private String endDateTime ="";
    private int age = 30;

    private SyncTask syncTask;

    public DeviceConnectService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        UserInfoDao userInfoDb = new UserInfoDao(getApplicationContext());
        userInfo = userInfoDb.getUserInfo();
        core = (WaCareCore)getApplicationContext();
        // Must run before SyncTask, since onPostExecute checks deviceType and buildAnalysisModel
        // reads stepGoal.
        loadPreferences();
        try {
            syncTask = new SyncTask();
            syncTask.execute();
        } catch (Exception e) {

        }

        // Success is reported immediately, before either analysis post completes.
        return Futures.immediateFuture(Result.success());
    }

    public class SyncTask extends AsyncTask<String,Integer,String>{
        @Override
        protected String doInBackground(final String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            // firstTime is the preference default, so nothing is posted without a saved device
            // type. A missing preferences model also skips both posts, even though deviceType
            // would still hold Fitbit.
            if(core.getSharePreferencesModel() != null&&core.isNotEmpty(deviceType)&&!deviceType.equals("firstTime")){
                postStepAnalysis();
                postSleepAnalysis();
            }
        }

        @Override
        protected void onPreExecute() {
            // The window covers the whole current day: a date D gives DT00:00:00 to DT23:59:59.
            // buildAnalysisModel converts both bounds later.
            String currentDate = WaCareCore.getFormattedNow("yyyy-MM-dd");
            startDateTime = currentDate+"T00:00:00";
            endDateTime = currentDate+"T23:59:59";
            String userInputBirthday = userInfo.getBirthday();
            // A blank birthday leaves age at its default of 30.
            if(CommonHelper.isNotBlank(userInputBirthday)){
                // The birthday may be stored in either of two formats
                try {
                    age = core.calculateAge(core.parseDate(userInputBirthday, "yyyy/MM/dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                    age = core.calculateAge(core.parseDate(userInputBirthday, "yyyy-MM-dd'T'HH:mm:ss"));
                }
            }
            age = CommonHelper.isNull(age) ? StaticVariable.THIRTY.intValue():age;
        }
    }

    private void postStepAnalysis(){
        AddTaiDataModel<TaiDataAnalysisModel> model = buildAnalysisModel(core.getSharePreferencesModel().getActivitiesSummaryType());

        ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> observer = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> result) {

                if(result.getStatus() == 1){
                    new CommonHelper().logMessage("DeviceConnectService","postStepAnalysis result: "+new Gson().toJson(result),2);
                }

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("postStepAnalysis onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().postTaiDataAnalysis(observer, model,true);
    }

    private void postSleepAnalysis(){
        AddTaiDataModel<TaiDataAnalysisModel> model = buildAnalysisModel(core.getSharePreferencesModel().getSleepSummaryDetailType());

        ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> observer = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> result) {

                if(result.getStatus() == 1){
                    new CommonHelper().logMessage("DeviceConnectService","postStepAndSleepAnalysis: "+new Gson().toJson(result),2);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("postSleepAnalysis onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().postTaiDataAnalysis(observer, model,true);
    }

    /**
     * Builds the shared request body. The objective step goal and age go into the data part. The
     * user id, service type, data type and the day window go into the envelope.
     */
    private AddTaiDataModel<TaiDataAnalysisModel> buildAnalysisModel(String type){
        AddTaiDataModel<TaiDataAnalysisModel> model = new AddTaiDataModel<>();
        TaiDataAnalysisModel taiDataAnalysisModel = new TaiDataAnalysisModel();
        taiDataAnalysisModel.setObjectiveStep(this.stepGoal);
        taiDataAnalysisModel.setAgeSleepSummaryDetail(this.age);
        model.setUserId(userInfo.getUid());
        // When the saved device type equals the Google Fit key, the Tai Google Fit name is sent
        // instead. Any other device type is sent as stored.
        model.setServiceType(deviceType.equals(core.getSharePreferencesModel().getGoogleFit())?core.getSharePreferencesModel().getTaiGoogleFit():deviceType);
        model.setDataType(type);
        // Both bounds go through convertTimezoneFormat with the same input and output pattern.
        model.setStartDataDateTime(core.convertTimezoneFormat(startDateTime,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));
        model.setEndDataDateTime(core.convertTimezoneFormat(endDateTime,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd'T'HH:mm:ss"));
        model.setData(taiDataAnalysisModel);
        return model;
    }

    /**
     * Without a preferences model, the defaults 10000 and Fitbit stay. Otherwise, a missing entry
     * falls back to 10000 for the goal and firstTime for the device.
     */
    private void loadPreferences(){
        if(core.getSharePreferencesModel() != null) {
            SharedPreferences preferences = context.getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
            stepGoal = preferences.getString(core.getSharePreferencesModel().getHealthGoalStepGoal(), "10000");
            deviceType = preferences.getString(core.getSharePreferencesModel().getUsingDevice(), "firstTime");
        }
    }
}
