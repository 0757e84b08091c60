/*
 * Background work that reads the stored user, records the current time and then sends several
 * server requests: an environmental request through getAqiGps, a weather request through
 * getWeatherGps and, on Tuesdays only, a check of the previous week's education progress.
 * startWork loads the shared fields and starts InitTask. Its onPreExecute sets currentDateTime,
 * and its onPostExecute then calls the request methods, which read that value. The user info, the
 * application core and currentDateTime are shared by the request builders. When the weekly
 * education list has fewer than seven finished items, or the server error body carries status -13,
 * a follow-up request is sent for the same type.
 */
package com.selvedex.wacare.MyJobService;

import android.content.Context;
import android.os.AsyncTask;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import observer.ApiObserver;

import app.net.NetworkUtil;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AnalysisAQIModel;
import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.WeatherListModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.Family.Model.WebCheckListModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import app.display2.UserInfoDao;

import retrofit2.HttpException;

import app.api2.FamilyService;

import tai.TaiService;

public class AirPollutionService extends ListenableWorker {

    private Context context;
    private WaCareCore core;
    private UserInfoDao userInfoDb;
    /**
     * Loaded from the local user database in startWork. Its uid identifies the user in the chart
     * and education requests.
     */
    private UserInfoSQLiteModel userInfo;
    /**
     * InitTask.onPreExecute sets this in yyyy-MM-dd'T'HH:mm:ss form. The two chart requests
     * convert it to a yyyy-MM-dd day in the device time zone.
     */
    private String currentDateTime ="";
    InitTask initTask;

    public AirPollutionService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The user info and the core must be loaded before InitTask starts, because its
        // onPostExecute chain reads both fields.
        userInfoDb = new UserInfoDao(getApplicationContext());
        userInfo = new UserInfoSQLiteModel();
        userInfo = userInfoDb.getUserInfo();
        core = (WaCareCore)getApplicationContext();
        try {
            initTask = new InitTask();
            initTask.execute();
        } catch (Exception e) {
            new StringBuilder().append("onStartAirPollutionServiceError: ").append(e);
        }
        // Success is reported right away. The requests started by InitTask finish later, and their
        // outcome does not change this result.
        return Futures.immediateFuture(Result.success());
    }

    /**
     * doInBackground does no work. The task serves only to run onPreExecute and then onPostExecute
     * in that order.
     */
    public class InitTask extends AsyncTask<String,Integer,String> {

        @Override
        protected String doInBackground(final String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            fetchEnvironmentalChart();
            fetchAqiChart();
            checkTuesdayWeeklyEducation();
        }

        @Override
        protected void onPreExecute() {
            String currentDateTimeForWeb = WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
            currentDateTime = currentDateTimeForWeb;
        }
    }

    /**
     * Sends the user id and today's date in the device time zone through getAqiGps. A status of 1
     * is only logged, and the returned data is not stored.
     */
    private void fetchEnvironmentalChart(){
        AnalysisAQIModel body = new AnalysisAQIModel();
        body.setUserId(userInfo.getUid());
        String userTimeZone = TimeZone.getDefault().getID();
        body.setStartDateTime(core.convertDateZone(this.currentDateTime, userTimeZone,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));
        ApiObserver<HttpResult<EnvironmentalModel>> observer = new ApiObserver<HttpResult<EnvironmentalModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<EnvironmentalModel> result) {
                if(result.getStatus()==1){
                    new CommonHelper().logMessage("AirPollutionService","getAQIChart Success",4);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("getAQIChart onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().getAqiGps(observer,body,true,false);
    }

    /**
     * Sends the same day-based body as fetchEnvironmentalChart, but to getWeatherGps, and expects
     * a weather list back. Success is only logged.
     */
    private void fetchAqiChart(){
        AnalysisAQIModel body = new AnalysisAQIModel();
        body.setUserId(userInfo.getUid());
        String userTimeZone = TimeZone.getDefault().getID();
        body.setStartDateTime(core.convertDateZone(this.currentDateTime, userTimeZone,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));
        ApiObserver<HttpResult<WeatherListModel>> observer = new ApiObserver<HttpResult<WeatherListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<WeatherListModel> result) {
                if(result.getStatus()==1){
                    new CommonHelper().logMessage("AirPollutionService","getAQIChart Success",4);
                }

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("WeatherListModel onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().getWeatherGps(observer,body,false);
    }

    // On Tuesdays, check the education progress of the previous week
    private void checkTuesdayWeeklyEducation(){
        // DAY_OF_WEEK is read from the device clock and time zone, so the check follows the
        // phone's local Tuesday.
        Calendar cal = Calendar.getInstance();
        boolean isClientTimeOnTuesday = cal.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY;

        new CommonHelper().logMessage("AirPollutionService","isClientTimeOnTuesday:"+isClientTimeOnTuesday+","+cal.get(Calendar.DAY_OF_MONTH),2);
        if(isClientTimeOnTuesday){
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Adding -1 to WEEK_OF_MONTH moves the calendar back seven days. On a Tuesday, the
            // period string is therefore the previous Tuesday at the same clock time.
            cal.add(Calendar.WEEK_OF_MONTH, -1);

            String period = formater.format(cal.getTime());
            TimeZoneModel time = core.getTimeZoneModelForPeriod(period,"yyyy-MM-dd'T'HH:mm:ss");
            // Two requests are sent for the same week, one with a null type and one for Stroke.
            // Each one decides on its own whether to refetch.
            loadWeeklyEducation(userInfo.getUid(),time,null);
            loadWeeklyEducation(userInfo.getUid(),time,"Stroke");

        }

    }

    public void loadWeeklyEducation(String uuid,TimeZoneModel time,String type){
        // A null time falls back to a period built from the current moment. This uses a
        // space-separated pattern, unlike the T-separated one used by the Tuesday check.
        if(time==null){
            String currentDateTimeUser = WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss");
            time = core.getTimeZoneModelForPeriod(currentDateTimeUser,"yyyy-MM-dd HH:mm:ss");
        }
        ApiObserver<HttpResult<WeeklyEducationModel>> observer = new ApiObserver<HttpResult<WeeklyEducationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> result) {
                new CommonHelper().logMessage("AirPollutionService","getHistoryWeeklyEducationList result:"+ new Gson().toJson(result),2);
                if(result.getStatus()>0){
                    WeeklyEducationModel data = result.getData();
                    boolean isWeeklyVideoEducationEnough = false;
                    // Counts the article entries whose isFinish is true, and a null flag counts as
                    // unfinished. With seven or more finished nothing else happens. With five
                    // finished, for example, refetchWeeklyEducation is called for the same type.
                    int finishedCount = 0;
                    for (Map.Entry<String, WebCheckListModel> entry : data.getArticleMap().entrySet()) {
                        boolean isFinished = entry.getValue().getIsFinish()!=null&&entry.getValue().getIsFinish();
                        if(isFinished){
                            finishedCount++;
                        }
                    }
                    isWeeklyVideoEducationEnough = finishedCount>=7;
                    new CommonHelper().logMessage("AirPollutionService","isWeeklyVideoEducationEnough:"+isWeeklyVideoEducationEnough+",finishedCount:"+finishedCount,2);

                    if(!isWeeklyVideoEducationEnough){
                        refetchWeeklyEducation(type);
                    }
                }


            }

            @Override
            public void onError(Throwable e) {

                // On an HTTP error, the error body is parsed as an HttpResult, and status -13 also
                // triggers a refetch. Any failure while reading or parsing the body, such as a
                // missing body, is only printed.
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        HttpResult result =new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        if(result.getStatus()==-13){
                            refetchWeeklyEducation(type);
                        }
                    }
                } catch (Exception exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().getWeeklyEducationList(observer,uuid,time.getStartTime(),time.getEndTime(),core,type,false);
    }

    /**
     * Calls requestWeeklyEducation for the given type, which the callers here pass as null or
     * Stroke. Every callback is empty, so the response is not used.
     */
    private void refetchWeeklyEducation(String type){
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult result) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().requestWeeklyEducation(observer,type,false);
    }
}
