/*
 * Shows the signed-in user's sleep as a weekly stacked bar chart of sleep stages, a paged history
 * list under it, and an editable sleep goal. onCreate runs the init steps in a fixed order.
 * initLayout picks the list or a connect-device prompt from the stored device type, then calls
 * loadSleepGoal. Once a goal response arrives, loadSleepGoal stores the goal on userInfo and calls
 * loadSleepChartData, so the chart is drawn only after that. The fields sleepGoal, goalHours and
 * goalMinutes are shared by the goal query, the upload and the picker dialog. The fields lastPkey,
 * noMoreData and canLoadMore carry the paging state between scroll events and loadSleepSummary.
 */
package com.selvedex.wacare.Family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.SleepChartAdapter;

import api.UserInfoRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnect;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.util.StackBarChartView;

import fitness.FitnessManager;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.net.NetworkUtil;

import observer.ApiObserver;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import stream.ListStream;
import util.Optional;

import tai.TaiService;

/**
 * The chart header is added as the first view of the RecyclerView through SleepChartAdapter, so
 * the chart and the history scroll together.
 */
public class FamilyChartAndShareSleep extends AppCompatActivity {

    /**
     * Paging cursor sent with each history request. It starts at -1 and then holds the pkey of the
     * oldest entry in the last page received.
     */
    private long lastPkey = -1;
    /**
     * Page size passed to the paged history call in loadSleepSummary.
     */
    private int pageSize = 394;

    /**
     * Stays true for the first request. The scroll listener sets it to false before asking for a
     * further page, and it is passed to every later request.
     */
    private boolean canLoadMore = true;
    /**
     * Goal in minutes. The dialog and updateSleepGoal read it even when no goal has been loaded,
     * so it must always hold a value.
     */
    private int sleepGoal = 480;//default 8 hours, in minutes
    private int lastVisiblePosition;
    /**
     * Set when a page comes back with a non-positive status or an empty payload. After that,
     * reaching the end of the list no longer asks for more pages.
     */
    private boolean noMoreData = false;

    private FamilyChartAndShareChart chartHelper;
    private StackBarChartView sleepChart;//sleep
    private TextView sleepGoalText, titleView, emptyText;
    private ImageView backButton, zoomImage;
    private LinearLayout goalLayout;
    private FrameLayout chartContainer;
    private View headerView;

    private RecyclerView recyclerView;
    private FrameLayout connectDeviceLayout;
    private LinearLayoutManager layoutManager;

    private WaCareCore core;
    private UserInfoModel userInfo;
    private SleepChartAdapter adapter;

    /**
     * X-axis labels for the chart, loaded from a string array in initViews.
     */
    private String[] weekdayLabels;//weekday label
    /**
     * Indexed as [stage][weekday]: rows 0 to 3 are deep, light, REM and wake, and columns 0 to 6
     * are days. Values are in hours.
     */
    private float[][] chartValues;
    private Context context;
    /**
     * String form of the current goal's hours and minutes. The dialog compares the spinner picks
     * with these to decide whether anything changed.
     */
    private String goalHours, goalMinutes;
    /**
     * Start and end of the current week. loadSleepChartData uses these as its query range.
     */
    private TimeZoneModel timeZone;
    /**
     * Device name read from preferences in loadDeviceType. It decides whether the history list
     * loads or the connect prompt is shown.
     */
    private String usingDevice = "";

    /**
     * Looks up the views. Header views are searched in the inflated header, and the others in the
     * activity layout, because the header lives inside the list.
     */
    private void initViews(){

        // The header is inflated without a parent, so it gets no layout params of its own. The
        // next two lines give it full width and content height inside the RecyclerView.
        headerView = getLayoutInflater().inflate(R.layout.my_sleep_chart_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);

        chartContainer=headerView.findViewById(R.id.headersleepchart);

        goalLayout = headerView.findViewById(R.id.headerSleepGoal);
        sleepChart = headerView.findViewById(R.id.mysleepchart);//find sleep Barchart layout in xml

        sleepGoalText = headerView.findViewById(R.id.mySleepGoal);//sleep goal text in xml
        zoomImage = headerView.findViewById(R.id.zoomimage);//zoom image in xml
        emptyText = headerView.findViewById(R.id.tv_sleepEmpty);//sleep Barchart empty text in xml

        titleView = findViewById(R.id.title);//title text view in xml
        recyclerView = findViewById(R.id.mySleepChartRecyclerView);//list to show sleep history in xml
        backButton = findViewById(R.id.mySleepChatBack);//back button in xml

        connectDeviceLayout = findViewById(R.id.fl_toConnectDevice);//to connect device
        context = this;
        //load string array resource
        weekdayLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
    }

    /**
     * Queries the stored health targets and takes the sleep target from them. If none is stored,
     * the default or current goal is uploaded. The chart load is then started from the response.
     */
    private void loadSleepGoal(){//get original sleep goal
        ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> getTargetObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> getResult) {

                // Both a non-positive status and an empty payload fall to the else branch, which
                // uploads the current sleepGoal (480 by default).
                if(getResult.getStatusCode() > 0 && getResult.getPayLoad().size()>0){
                    // Takes the first target whose type matches the sleep type. If none matches,
                    // an empty HealthTarget is used, and the isNotEmpty check below then sends it
                    // to the upload branch.
                    HealthTargetModel.HealthTarget sleepGoalResponse = ListStream.of(getResult.getPayLoad())
                            .filter(item -> isSleepTarget(item)).findFirst().orElse(new HealthTargetModel.HealthTarget());
                    if(core.isNotEmpty(sleepGoalResponse.getTargetValue())){
                        // Example: a stored value of "450" gives a sleepGoal of 450 minutes.
                        sleepGoal = sleepGoalResponse.getTargetValue() != null ? Integer.valueOf(sleepGoalResponse.getTargetValue()) : 480;
                        goalHours = String.valueOf(sleepGoal / 60);
                        // This is the remainder after whole hours: 450 minutes gives goalHours "7"
                        // and goalMinutes "30".
                        goalMinutes = String.valueOf(sleepGoal - (Integer.valueOf(goalHours) * 60));
                        sleepGoalText.setText(getResources().getString(R.string.familyChartAndShareSleep_TextView_sleepTiming,goalHours,goalMinutes));
                    }else{
                        updateSleepGoal();
                    }
                }else{
                    updateSleepGoal();
                }

                // Runs in every onNext branch, so the chart always receives the goal that is
                // current at this point, whether it was loaded or is the default.
                userInfo.setSleepGoal(sleepGoal);
                loadSleepChartData();
            }

            private boolean isSleepTarget(HealthTargetModel.HealthTarget healthTarget){
                return healthTarget.getTargetType().equals(core.getSharePreferencesModel().getTargetTypeSleep());
            }
            @Override
            public void onError(Throwable e) {
                // An HTTP error's body is parsed as an HttpResult, and for that case the inline
                // comment holds. Errors of any other kind skip the check and also upload the
                // current goal.
                try {
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        Gson gson = new Gson();
                        HttpResult result = gson.fromJson(exception.response().errorBody().string(), HttpResult.class);

                        if (result.getStatusCode() != -13) {//only status -13 uploads the current goal
                            return;
                        }
                    }
                    updateSleepGoal();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().queryMemberStatus(
                getTargetObserver,
                core.getClientModel().getClientID(),//user unique ID
                core.getClientModel().getClientID(),
                core.getSharePreferencesModel().getTargetTypeSleep(),
                false);
    }
    /**
     * Builds the profile from the signed-in client. It must run before initLayout, which hands
     * userInfo to the adapter and reads the nickname for the title.
     */
    private void initUserInfo() {
        userInfo = new UserInfoModel();
        userInfo.setUserNickName(core.getClientModel().getClientName());
        userInfo.setUserId(core.getClientModel().getClientID());
    }

    /**
     * Fetches one page of sleep summaries after the lastPkey cursor and appends it to the list. It
     * then moves the cursor to the page's oldest entry.
     */
    private void loadSleepSummary() {//get sleep summary
        ApiObserver<HttpResult<JsonObject>> responseObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> getResult) {
                List<TaiPhysiologicalDataModel> sleepListResult = new ArrayList();
                if(getResult.getStatusCode() > 0 && getResult.getPayLoad().size()>0){
                    // Real data has arrived, so the connect-device prompt is hidden even if it was
                    // showing.
                    connectDeviceLayout.setVisibility(View.GONE);
                    try {
                        // The Gson payload is serialized and reparsed as org.json so that its keys
                        // can be iterated. The user's entry holds, under the sleep summary type, a
                        // JSON string that is parsed again into an object keyed per record.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(getResult.getPayLoad()));
                        JSONObject jsonObjectUserId = new JSONObject(jsonObject.getJSONObject(userInfo.getUserId()).getString(core.getSharePreferencesModel().getSleepSummaryType()));
                        Iterator<String> jsonSleepArray = jsonObjectUserId.keys();
                        while(jsonSleepArray.hasNext()) {
                            String key = jsonSleepArray.next();
                            if (jsonObjectUserId.getJSONObject(key) != null) {
                                Type sleepType = new TypeToken<TaiPhysiologicalDataModel>() {}.getType();
                                sleepListResult.add(new Gson().fromJson(jsonObjectUserId.getJSONObject(key).toString(), sleepType));
                            }
                        }
                        // Sorts newest first by comparing the timestamp strings. With the
                        // yyyy-MM-dd'T'HH:mm:ss format this comparison matches time order.
                        Collections.sort(sleepListResult, new Comparator<TaiPhysiologicalDataModel>() {
                            public int compare(TaiPhysiologicalDataModel itemDate1, TaiPhysiologicalDataModel itemDate2) {
                                return itemDate2.getTime().compareTo(itemDate1.getTime());
                            }
                        });
                        // Adds to the list rather than replacing it, so each page extends what is
                        // already shown. On a JSONException this line is skipped and the page is
                        // dropped.
                        adapter.addData(sleepListResult);
                        if (!sleepListResult.isEmpty()) {
                            // The last entry after the descending sort is the oldest, so its pkey
                            // becomes the cursor for the next page.
                            lastPkey = sleepListResult.get(sleepListResult.size()-1).getPkey();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    noMoreData = true;
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        // The first call sends lastPkey -1 with canLoadMore true. Later calls send the updated
        // cursor and the flag as set by the scroll listener.
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(
                responseObserver,
                core.getClientModel().getClientID(),
                core.getSharePreferencesModel().getSleepSummaryType(),
                lastPkey, pageSize, canLoadMore, "",true,"");
    }
    /**
     * Needs timeZone, chartHelper, weekdayLabels and userInfo's goal to be set first. initLayout
     * and loadSleepGoal ensure this by calling it last.
     */
    private void loadSleepChartData(){//load this week's sleep summary for the bar chart
        ApiObserver<HttpResult<JsonObject>> sleepChartObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> getResult) {
                List<TaiPhysiologicalDataModel> sleepListResult = new ArrayList();
                // The array is reset on every response, so values from an earlier load never add
                // up with new ones. A response with no data draws all zeros.
                chartValues = new float[4][7];//four sleep stages by seven weekdays, for the sleep stack bar chart

                if(getResult.getStatusCode() > 0 && getResult.getPayLoad().size()>0){
                    emptyText.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(getResult.getPayLoad()));
                        JSONObject jsonObjectUserId = new JSONObject(jsonObject.getJSONObject(userInfo.getUserId()).getString(core.getSharePreferencesModel().getSleepSummaryType()));
                        Iterator<String> jsonSleepArray = jsonObjectUserId.keys();
                        while(jsonSleepArray.hasNext()) {
                            String key = jsonSleepArray.next();
                            if (jsonObjectUserId.getJSONObject(key) != null) {
                                Type sleepType = new TypeToken<TaiPhysiologicalDataModel>() {}.getType();
                                sleepListResult.add(new Gson().fromJson(jsonObjectUserId.getJSONObject(key).toString(), sleepType));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Records that fall on the same weekday add up. For example, two nights
                        // with deepMinute 90 and 30 give 1.5 + 0.5 = 2.0 hours in row 0 of that
                        // day.
                        for(TaiPhysiologicalDataModel sleepChartItem : sleepListResult) {//sum each sleep stage in hours per weekday
                            if(sleepChartItem.getPhysiologicaValue().getSleepSummaryDetail() != null){
                                chartValues[0][core.getDayOfWeekFromString(sleepChartItem.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += sleepChartItem.getPhysiologicaValue().getSleepSummaryDetail().getDeepMinute()/60f;
                                chartValues[1][core.getDayOfWeekFromString(sleepChartItem.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += sleepChartItem.getPhysiologicaValue().getSleepSummaryDetail().getLightMinute()/60f;
                                chartValues[2][core.getDayOfWeekFromString(sleepChartItem.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += sleepChartItem.getPhysiologicaValue().getSleepSummaryDetail().getRemMinute()/60f;
                                chartValues[3][core.getDayOfWeekFromString(sleepChartItem.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] += sleepChartItem.getPhysiologicaValue().getSleepSummaryDetail().getWakeMinute()/60f;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    emptyText.setVisibility(View.VISIBLE);
                }
                // Passes the goal that loadSleepGoal stored on userInfo just before this load. The
                // fallback 8 applies only when that value is null.
                chartHelper.drawSleepStackChart(sleepChart, weekdayLabels, chartValues, (int) Optional.ofNullable(userInfo.getSleepGoal()).orElse(8));//bar chart values and sleep goal
            }

            @Override
            public void onError(Throwable e) {
                // On failure the chart is drawn with zeros and the empty text is shown, so the
                // header never stays blank.
                chartValues = new float[4][7];
                emptyText.setVisibility(View.VISIBLE);
                chartHelper.drawSleepStackChart(sleepChart, weekdayLabels, chartValues, (int) Optional.ofNullable(userInfo.getSleepGoal()).orElse(8));
            }

            @Override
            public void onComplete() {

            }
        };

        // Requests the sleep summaries between the week's start and end as built by initTimeZone.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                sleepChartObserver,
                core.getClientModel().getClientID(),
                core.getSharePreferencesModel().getSleepSummaryType(),
                "",
                timeZone.getStartTime(), timeZone.getEndTime(),
                true,
                false);
    }
    /**
     * Fills timeZone with the current week's range, formatted to match the timestamp pattern used
     * for parsing elsewhere.
     */
    private void initTimeZone(){
        timeZone = new TimeZoneModel();
        //get default week time zone model
        timeZone = core.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Builds a goal picker with separate hour and minute spinners, preset to the current
     * sleepGoal.
     */
    private void showSleepGoalDialog() {//popup dialog to select sleep goal time
        Dialog dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.family_chart_and_share_main_sleep_dialog, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout sleepGoalItemLayout = dialog.findViewById(R.id.sleep_goal_item_layout);
        Spinner goalHoursSpinner = dialog.findViewById(R.id.sp_sleepchart_hour);
        Spinner goalMinutesSpinner = dialog.findViewById(R.id.sp_sleepchart_minutes);
        TextView submitButton = dialog.findViewById(R.id.tv_submit);
        TextView previousButton = dialog.findViewById(R.id.tv_last_step);
        TextView cancelButton = dialog.findViewById(R.id.tv_cancel);

        List<Integer> hoursList = new ArrayList<>();
        for (int i = 3; i <= 20; i++) {//sleep goal hours(3-20hours)
            hoursList.add(i);
        }

        List<Integer> minutesList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {//sleep goal minutes
            minutesList.add(i);
        }

        ArrayAdapter<Integer> goalHoursAdapter = new ArrayAdapter<>(this, R.layout.sleep_chart_spinner_item, hoursList);
        ArrayAdapter<Integer> goalMinutesAdapter = new ArrayAdapter<>(this, R.layout.sleep_chart_spinner_item, minutesList);
        goalHoursSpinner.setAdapter(goalHoursAdapter);
        goalMinutesSpinner.setAdapter(goalMinutesAdapter);
        // Sizes the picker relative to the screen. On a 1600 by 1080 screen it is 660 pixels high
        // and 990 pixels wide.
        sleepGoalItemLayout.getLayoutParams().height = (WaCareMainActivity.screenHeight * 33) / 80;
        sleepGoalItemLayout.getLayoutParams().width = (WaCareMainActivity.screenWidth * 11) / 12;

        // The hour list starts at 3, so the index is hours minus 3. For example, "8" selects index
        // 5. The selection is taken from sleepGoal, which always holds a value, even before a
        // load or upload succeeds. The goal's hours must also lie within 3-20 for
        // the index to exist.
        goalHoursSpinner.setSelection(sleepGoal / 60 - 3);//set sleep goal selected default value
        // The minute list starts at 0, so the index equals the minutes. For example, 450 minutes
        // selects index 30.
        goalMinutesSpinner.setSelection(sleepGoal % 60);

        submitButton.setOnClickListener(new View.OnClickListener() {//save the selected sleep goal if it changed
            @Override
            public void onClick(View v) {
                if(!goalHoursSpinner.getSelectedItem().toString().isEmpty() || !goalMinutesSpinner.getSelectedItem().toString().isEmpty()){
                    // The picks are compared as strings with goalHours and goalMinutes. If no goal
                    // text has been set yet, those are null, so any pick counts as a change and is
                    // uploaded.
                    if(!goalHoursSpinner.getSelectedItem().toString().equals(goalHours) || !goalMinutesSpinner.getSelectedItem().toString().equals(goalMinutes)){
                        goalHours = goalHoursSpinner.getSelectedItem().toString();
                        goalMinutes = goalMinutesSpinner.getSelectedItem().toString();
                        // Example: a pick of 7 hours and 45 minutes gives 465 minutes. It is
                        // stored before updateSleepGoal runs, because the upload reads sleepGoal.
                        sleepGoal = (Integer.valueOf(goalHours) * 60) + Integer.valueOf(goalMinutes);
                        userInfo.setSleepGoal(sleepGoal);
                        if(sleepGoalText.getText().toString().trim().isEmpty()){
                            updateSleepGoal();
                            // The label is set right away. updateSleepGoal sets it again from
                            // sleepGoal only when the upload reports a positive status.
                            sleepGoalText.setText(getResources().getString(R.string.familyChartAndShareSleep_TextView_sleepTiming,goalHours,goalMinutes));
                        }else{
                            updateSleepGoal();
                            sleepGoalText.setText(getResources().getString(R.string.familyChartAndShareSleep_TextView_sleepTiming,goalHours,goalMinutes));
                        }
                    }
                }
                // Every button closes the dialog. Only submit keeps the picks, and only when they
                // differ from the current goal.
                dialog.cancel();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Order matters here. The device type is read before the branch that uses it. The recycler is
     * set up before any page is loaded. The time zone and chart helper are made before
     * loadSleepGoal, which leads to the chart load.
     */
    private void initLayout(){//bar chart layout
        loadDeviceType();
        // With a 2000-pixel screen this gives 800 pixels for the chart, 250 for the goal row and
        // 970 for the connect prompt.
        chartContainer.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 2) / 5;//layout height initial
        goalLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 8;//layout height initial
        setupRecyclerView();

        initTimeZone();
        chartHelper = new FamilyChartAndShareChart(this);
        // Only these devices, or Google Fit once its permissions are granted, load the history.
        // Any other value, including the "firstTime" default, shows the connect prompt.
        if(usingDevice.equals("Fitbit") || usingDevice.equals("Garmin") || usingDevice.equals("Samsung") || (usingDevice.equals("GoogleFitsdk") && new FitnessManager().hasPermissions(context))){
            connectDeviceLayout.setVisibility(View.GONE);
            loadSleepSummary();
        }else{
            connectDeviceLayout.setVisibility(View.VISIBLE);
        }
        connectDeviceLayout.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 97) / 200;//layout height initial
        titleView.setText(getResources().getString(R.string.familyChartAndShareSleepDetail_textView_sleep,userInfo.getUserNickName(),""));//title display user nick name

        loadSleepGoal();

    }

    /**
     * Uploads sleepGoal in minutes as the single sleep target for this user. Callers must set
     * sleepGoal first.
     */
    private void updateSleepGoal() {//update sleep goal
        HealthTargetModel healthTargetModel = new HealthTargetModel();
        HealthTargetModel.HealthTarget healthTarget = new HealthTargetModel.HealthTarget();
        healthTarget.setTargetType(core.getSharePreferencesModel().getTargetTypeSleep());
        healthTarget.setTargetValue(String.valueOf(sleepGoal));
        healthTargetModel.getHealthTargets().add(healthTarget);
        healthTargetModel.setUserId(core.getClientModel().getClientID());

        ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> getHealthTargetObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> putResult) {

                // On success the label is rebuilt from sleepGoal as it stands when the response
                // arrives. A failure or non-positive status leaves the label unchanged.
                if(putResult.getStatusCode() > 0){
                    goalHours = String.valueOf(sleepGoal / 60);
                    goalMinutes = String.valueOf(sleepGoal - (Integer.valueOf(goalHours) * 60));
                    sleepGoalText.setText(getResources().getString(R.string.familyChartAndShareSleep_TextView_sleepTiming,goalHours,goalMinutes));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().uploadHealthTarget(getHealthTargetObserver, healthTargetModel, false);
    }


    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {//back button click event
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens device settings with request code 1. onActivityResult decides from the result code
        // whether to load the list or keep the prompt.
        connectDeviceLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), SettingConnect.class);
                startActivityForResult(intent, 1);
            }
        });
        goalLayout.setOnClickListener(new View.OnClickListener() {//popup dialog to choose bar chart sleep goal
            @Override
            public void onClick(View v) {
                showSleepGoalDialog();
            }
        });

        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FamilyChartAndShareSleep.this, FamilyChartAndShareSleepLargePicture.class);
                // Passes userInfo, which carries the current sleep goal, to the enlarged chart
                // screen.
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//load the next page when the list is scrolled to its end
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last child in the layout manager's child list is treated as the lowest
                // visible row.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();//bottom of the last visible child
                int recyclerBottom =  recyclerView.getBottom() - recyclerView.getPaddingBottom();//bottom of the list content area
                lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastChildView);//adapter position of the last visible child

                // Paging starts only when that row is flush with the list's bottom edge, is the
                // adapter's final item, and sits past position 8. A list of 9 or fewer items
                // therefore never asks for a further page.
                if (lastChildBottom == recyclerBottom && lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1 && lastVisiblePosition > 8 ) {
                    // From here on, every history request is sent with canLoadMore set to false.
                    canLoadMore = false;
                    if (!noMoreData) {
                        loadSleepSummary();
                    }
                }
            }
        });
    }

    /**
     * Hands the header to the adapter and gives it userInfo, so initUserInfo and initViews must
     * have run first.
     */
    private void setupRecyclerView(){//recycle view
        adapter = new SleepChartAdapter(this, headerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//vertical
        adapter.setUserInfo(userInfo);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode == RESULT_OK) {
            connectDeviceLayout.setVisibility(View.GONE);
            loadSleepSummary();
        }else if(resultCode == 5){
            showSleepGoalDialog();
        }else{
            connectDeviceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application object is expected to be a WaCareCore, and the rest of the class reaches
        // models and helpers through it.
        core = (WaCareCore) getApplicationContext();
        SharedPreferences appPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // When the preference is set, FLAG_SECURE stops the window from being captured in
        // screenshots or shown in non-secure displays.
        if(appPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.my_sleep_chart);//in xml set up
        // Each step uses what the one before it set up: views, then userInfo, then the layout and
        // loads, then the listeners on the views that now exist.
        initViews();
        initUserInfo();
        initLayout();
        setListeners();
    }

    /**
     * Reads the selected device from the app preferences. It defaults to "firstTime" when none is
     * stored, which leads initLayout to show the connect prompt.
     */
    public void loadDeviceType(){
        SharedPreferences appPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        usingDevice = appPreferences.getString(core.getSharePreferencesModel().getUsingDevice(), "firstTime");
    }
}
