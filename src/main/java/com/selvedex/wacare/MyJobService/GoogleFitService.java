package com.selvedex.wacare.MyJobService;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.cui.CuiService;

import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Tasks;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.GoogleFitSDK.Model.GoogleFitModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import cui.CuiDataFactory;

import fitness.FitDataReader;
import fitness.FitnessManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * "googleFitBackGround": reads today's Google Fit activity, from local midnight to 23:59:59, and
 * posts it as CUI data, the same way SettingConnect does when the user syncs by hand. Runs only
 * while the Google Fit permissions are granted.
 */
public class GoogleFitService extends Worker {

    public GoogleFitService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        WaCareCore core = (WaCareCore) getApplicationContext();
        if (!new FitnessManager().hasPermissions(core)) {
            return Result.success();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(core.parseDateTime(WaCareCore.getFormattedNow("yyyy-MM-dd") + " 00:00:00"));
        long startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.HOUR, 23);
        calendar.add(Calendar.MINUTE, 59);
        calendar.add(Calendar.SECOND, 59);
        long endTime = calendar.getTimeInMillis();

        FitDataReader reader = new FitDataReader(core);
        GoogleFitModel activity;
        try {
            DataReadResponse response = Tasks.await(reader.readHistory(startTime, endTime, 1, TimeUnit.DAYS));
            activity = reader.convertResponse(response);
        } catch (Exception e) {
            new CommonHelper().logMessage("GoogleFitService", "readHistory fail: " + e, 4);
            return Result.retry();
        }
        if (activity == null) {
            return Result.success();
        }

        List<GoogleFitModel> values = new ArrayList<>();
        values.add(activity);
        CuiService.getInstance().postCuiData(new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult result) {
                new CommonHelper().logMessage("GoogleFitService", "postCuiData status: " + result.getStatusCode(), 2);
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("GoogleFitService", "postCuiData onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        }, CuiDataFactory.INSTANCE.createDataModel(values, "GoogleFitsdk", "GoogleFitsdk", "Activities",
                core.getClientModel().getClientID(), WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00"), true);
        return Result.success();
    }
}
