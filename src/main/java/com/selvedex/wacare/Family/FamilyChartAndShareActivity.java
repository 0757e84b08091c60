/*
 * Shows the signed-in user's step history: a header with a weekly step bar chart and a step goal,
 * above a paged RecyclerView list of per-day activity summaries. onCreate finds views, fills the
 * shared user model and calls setupData. That fetches the step goal from the server; only when the
 * goal reply or error arrives is the current week's data fetched and drawn against the goal. List
 * pages load when a recorded device qualifies, after a successful return from the connect screen,
 * or on scrolling to the end. Goal edits go through a dialog that updates the label, the user
 * model, the server and shared preferences, while network callbacks mutate shared fields such as
 * stepGoal, yValue, lastPkey and noData.
 */
package com.selvedex.wacare.Family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;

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
import com.selvedex.wacare.WilliamChart.util.BarChartView;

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

import app.family.adapter.StepChartAdapter;

import observer.ApiObserver;

import stream.ListStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import app.family3.SpaceItemDecoration;

import tai.TaiService;

public class FamilyChartAndShareActivity extends AppCompatActivity {

    /**
     * Weekday labels from a string array resource, passed to the chart as x-axis labels in the
     * same order as the yValue slots.
     */
    private String[] weekend;
    /**
     * Seven running totals, one per weekday index returned by app.getDayOfWeekIndex; loadChartData
     * adds each record's summary into its slot, and uploadStepGoal redraws from the same array.
     */
    private float[] yValue = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Goal kept as text, 10000 until the server or the dialog replaces it; drawing parses it with
     * Integer.valueOf, so it has to stay numeric.
     */
    private String stepGoal = "10000";
    /**
     * Paging cursor: -1 asks for the first page, and after each non-empty page it becomes the pkey
     * of the oldest record on that page.
     */
    private long lastPkey = -1;
    private int pagesize = 394;
    /**
     * Sent with every page request; the scroll listener sets it to false before asking for the
     * next page and nothing here sets it back to true.
     */
    private boolean hasmore = true;
    private int lastPosition;
    /**
     * Set when a page reply fails the code/size check or yields no records; once true, scrolling
     * to the end no longer requests pages.
     */
    private boolean noData = false;
    /**
     * Filled with the client's name and id in initUserInfo; the adapter and the zoom screen
     * receive it, and the step goal is written into it whenever it changes.
     */
    private UserInfoModel userinfo = new UserInfoModel();
    private TimeZoneModel timeZoneModel;
    private Context context;
    /**
     * Read from shared preferences; the "firstTime" default matches none of the names checked in
     * setupData, so the connect prompt shows.
     */
    private String deviceName = "";
    private FamilyChartAndShareChart controller;
    private WaCareCore app;

    /**
     * Header row handed to the adapter, so the chart and goal views live inside the list and are
     * found through headerview.findViewById.
     */
    private View headerview;
    private ImageView myStepCountChatBack;
    private TextView emptyTextView,mystepcountGoal,title;
    private FrameLayout toConnectDevice,headerstepchart;
    private BarChartView mystepcountchart;
    private RecyclerView myStepCountChartRecyclerView;
    private StepChartAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout headerstepgoal;
    private ImageView zoomimage;

    private void initViews() {
        // Inflated with no parent, so no layout params come from the XML root; the next lines give
        // it full width and wrap-content height inside the RecyclerView.
        headerview = getLayoutInflater().inflate(R.layout.my_stepcount_chart_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams( RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerview.setLayoutParams(layoutParams);
        myStepCountChatBack = (ImageView) findViewById(R.id.myStepCountChatBack);
        title = (TextView) findViewById(R.id.title);
        myStepCountChartRecyclerView = (RecyclerView) findViewById(R.id.myStepCountChartRecyclerView);
        toConnectDevice = (FrameLayout) findViewById(R.id.fl_toConnectDevice);

        emptyTextView = (TextView) headerview.findViewById(R.id.tv_stepCountEmpty);
        mystepcountchart = (BarChartView) headerview.findViewById(R.id.mystepcountchart);
        headerstepchart = (FrameLayout) headerview.findViewById(R.id.headerstepchart);
        zoomimage = (ImageView) headerview.findViewById(R.id.zoomimage);
        headerstepgoal = (LinearLayout) headerview.findViewById(R.id.headerstepgoal);
        mystepcountGoal = (TextView) headerview.findViewById(R.id.mystepcountGoal);

        weekend = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
        // Stored for the dialogs, observers and chart controller; it must be set before setupData
        // runs, which is why initViews comes first in onCreate.
        context = this;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, only the result code: OK hides the connect prompt and
        // loads a page, 5 opens the goal dialog, anything else shows the prompt again.
        if(resultCode == RESULT_OK) {
            toConnectDevice.setVisibility(View.GONE);
            loadActivitySummary();

        }else if(resultCode==5){
            showGoalDialog();


        }else {
            toConnectDevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        app = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpen = sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // With the preference on, FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays; it is set before the content view is attached.
        if (isOpen) { getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);}
        setContentView(R.layout.my_stepcount_chart);

        // Order matters: views and context first, then the user model, because setupData passes
        // userinfo to the adapter and uses its nickname and id.
        initViews();
        initUserInfo();
        setupData();
        bindListeners();
    }

    private void initUserInfo() {
        userinfo.setUserNickName(app.getClientModel().getClientName());
        // The client id stored here is the key later used to find this user's entry in each
        // history reply.
        userinfo.setUserId(app.getClientModel().getClientID());
    }

    private void bindListeners() {
        myStepCountChatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyChartAndShareActivity.this.finish();
            }
        });

        zoomimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent();
                intent.setClass(FamilyChartAndShareActivity.this,FamilyChartAndShareActivityLargePicture.class );
                // Passes the user model so the enlarged chart screen shows the same user.
                intent.putExtra(app.getExtraTagModel().getUserInfoTag() , userinfo);

                startActivity(intent);
            }
        });

        headerstepgoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showGoalDialog();
            }
        });

        toConnectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), SettingConnect.class);
                    // Request code 1; the result comes back through onActivityResult, which
                    // branches only on the result code.
                    startActivityForResult(intent, 1);
                }

            }
        });


        myStepCountChartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Takes the last attached child; diff is 0 when its bottom lines up with the
                // list's inner bottom, e.g. list bottom 1800, padding 0, child bottom 1800.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount()-1);
                int diff = (view.getBottom()-(recyclerView.getBottom()-recyclerView.getPaddingBottom()));
                lastPosition = recyclerView.getLayoutManager().getPosition(view);

                // Load the next page once the last item is fully visible
                if(diff==0&&lastPosition==recyclerView.getLayoutManager().getItemCount()-1&&lastPosition>8){
                    hasmore = false;
                    // hasmore is cleared first so the request is sent with false; noData blocks
                    // requests once a page came back empty.
                    if(!noData) {
                        loadActivitySummary();
                    }
                }
            }
        });
    }


    private void setupData() {
        // Header heights follow the screen: on a 2000-pixel-high screen the chart area is 800 and
        // the goal row 250.
        headerstepchart.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 2 / 5;
        headerstepgoal.getLayoutParams().height = app.loadScreenInfo().getScreenHeight()/8;
        // Device name must be read before the check below, the adapter must exist before
        // loadActivitySummary adds to it, and the week range must exist before loadChartData reads
        // it.
        loadDeviceName();
        setupRecyclerView();
        initTimeZone();
        // Asynchronous; both its success and error callbacks end by calling loadChartData, which
        // draws with controller.
        loadStepGoal();

        controller = new FamilyChartAndShareChart(context);
        // Shows the current goal right away, before the server answers.
        mystepcountGoal.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_stepCountValue, stepGoal));
        // Three device names qualify directly; the remaining one also needs FitnessManager
        // permissions. Without a match the connect prompt stays and no list page loads.
        if(deviceName.equals("Fitbit") || deviceName.equals("Garmin") || deviceName.equals("Samsung") ||
                ( deviceName.equals("GoogleFitsdk") && new FitnessManager().hasPermissions(context))){
            toConnectDevice.setVisibility(View.GONE);
            loadActivitySummary();
        }else {
            toConnectDevice.setVisibility(View.VISIBLE);
        }

        // 9/25 of the static screen height kept on WaCareMainActivity, e.g. 2000 gives 720.
        toConnectDevice.getLayoutParams().height = WaCareMainActivity.screenHeight *9/25 ;

        title.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_titleActivity, userinfo.getUserNickName()));

    }

    private void setupRecyclerView() {
        // The adapter receives the header so it can show it as a list row.
        adapter = new StepChartAdapter(this, headerview);
        // Lets the RecyclerView skip re-measuring itself when its contents change.
        myStepCountChartRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        myStepCountChartRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Set before attaching; loadActivitySummary sets it again after every reply.
        adapter.setUserInfo(userinfo);
        myStepCountChartRecyclerView.setAdapter(adapter);
        myStepCountChartRecyclerView.addItemDecoration( new SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0));

    }

    private void initTimeZone(){
        timeZoneModel = new TimeZoneModel();
        // Replaces the object created on the line above with the app's week range; its start and
        // end times bound the query in loadChartData.
        timeZoneModel = app.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Requests one page of the user's activity-summary history with the lastPkey cursor, pagesize
     * and hasmore, then appends the parsed records, newest first, to the adapter.
     */
    private void loadActivitySummary() {
        ApiObserver apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> result) {
                List<TaiPhysiologicalDataModel> models = new ArrayList();
                // Needs a positive code and non-empty data; otherwise noData ends paging.
                if (result.getCode() > 0 && result.getData().size() > 0) {
                    toConnectDevice.setVisibility(View.GONE);
                    try {
                        // Gson turns the JsonObject back into text so org.json can read it; the
                        // user's entry holds the summary as a JSON string, hence the second parse.
                        // A missing key throws JSONException, which is printed and leaves the page
                        // unadded.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(result.getData()));
                        JSONObject json = new JSONObject(jsonObject.getJSONObject(userinfo.getUserId()).getString(app.getSharePreferencesModel().getActivitiesSummaryType()));
                        // Each key holds one record object; a value that is not an object throws
                        // and abandons the rest of the page.
                        for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            if (json.getJSONObject(key) != null) {
                                Type type = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                models.add(new Gson().fromJson(json.getJSONObject(key).toString(), type));
                            }

                        }
                        // Reverses the natural order of getTime, so a later time sorts before an
                        // earlier one and the last element is the oldest.
                        Collections.sort(models, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel left, TaiPhysiologicalDataModel right) {
                                return right.getTime().compareTo(left.getTime());
                            }
                        });
                        adapter.addData(models);
                        if (!models.isEmpty()) {
                            // The oldest record's pkey becomes the cursor for the next page.
                            lastPkey = models.get(models.size() - 1).getPkey();
                        } else {
                            noData = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {
                    noData = true;
                }
                // Runs on every successful reply, empty or not.
                adapter.setUserInfo(userinfo);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };

        // Uses the same client id that initUserInfo stored, so the lookup by userinfo.getUserId()
        // above finds this user's entry.
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(apiObserver,
                app.getClientModel().getClientID(), app.getSharePreferencesModel().getActivitiesSummaryType(), lastPkey, pagesize, hasmore, "", true, "");
    }

    /**
     * Fetches the current week's records, adds each day's summary into its weekday slot and draws
     * the bar chart with the goal.
     */
    private void loadChartData() {

        ApiObserver apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> result) {
                List<TaiPhysiologicalDataModel> models = new ArrayList();
                // The empty label hides when data arrives and shows otherwise; the chart is drawn
                // in both cases from yValue as it stands.
                if (result.getCode() > 0 && result.getData().size() > 0) {
                    emptyTextView.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(result.getData()));
                        JSONObject json = new JSONObject(jsonObject.getJSONObject(userinfo.getUserId()).getString(app.getSharePreferencesModel().getActivitiesSummaryType()));
                        for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            if (json.getJSONObject(key) != null) {
                                Type type = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                models.add(new Gson().fromJson(json.getJSONObject(key).toString(), type));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (TaiPhysiologicalDataModel model : models) {
                        model.getPhysiologicaValue().getActivitiesSummary();
                        model.getPhysiologicaValue().getDistanceDetail();
                        try {
                            // Sum each day's steps into its weekday slot (0..6)
                            switch (app.getDayOfWeekIndex(model.getTime(), "yyyy-MM-dd'T'HH:mm:ss")) {
                                // An index outside 0..6 matches no case and is dropped. Example:
                                // two records at index 2 with 3000 and 4500 give yValue[2] 7500.
                                case 0:
                                    yValue[0] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                                case 1:
                                    yValue[1] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                                case 2:
                                    yValue[2] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                                case 3:
                                    yValue[3] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                                case 4:
                                    yValue[4] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                                case 5:
                                    yValue[5] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                                case 6:
                                    yValue[6] += model.getPhysiologicaValue().getActivitiesSummary();
                                    break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                }
                // Integer.valueOf throws NumberFormatException if stepGoal is not numeric text.
                controller.drawStepBarChart(mystepcountchart, weekend, yValue, Integer.valueOf(stepGoal));
            }


            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };

        // The week start and end from initTimeZone bound this query.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(apiObserver,
                app.getClientModel().getClientID(), app.getSharePreferencesModel().getActivitiesSummaryType(), "",
                timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), true, false);

    }

    /**
     * Looks up the user's step target on the server; a valid value becomes stepGoal, otherwise the
     * current goal is uploaded. Either way loadChartData follows.
     */
    private void loadStepGoal() {
        ApiObserver apiObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> result) {

                if (result.getCode() > 0 && result.getData().size() > 0) {
                    // Picks the first target of the step type; with none, an empty HealthTarget
                    // stands in, and the isNotEmpty check below then decides whether the current
                    // goal is uploaded.
                    HealthTargetModel.HealthTarget stepTarget = ListStream.of(result.getData()).filter(item -> isStepTarget(item)).findFirst().orElse(new HealthTargetModel.HealthTarget());
                    if (app.isNotEmpty(stepTarget.getTargetValue())) {
                        // Falls back to 10000 when the value is null.
                        stepGoal = stepTarget.getTargetValue() != null ? stepTarget.getTargetValue() : "10000";
                        mystepcountGoal.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_stepCountValue, stepGoal));
                        userinfo.setStepGoal(stepGoal);
                    } else {
                        // Sends the current goal, usually the 10000 default, so the server gets a
                        // step target.
                        uploadStepGoal();
                    }
                } else {
                    uploadStepGoal();
                }
                // The chart is loaded only after the goal lookup finishes, so the bars are first
                // drawn against the fetched or default goal. The onError path also calls
                // loadChartData.
                loadChartData();

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                try {
                    // For an HTTP error the body is parsed as HttpResult and only code -13 uploads
                    // the goal; any other error type uploads directly. An IOException while
                    // reading the body is printed.
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        HttpResult result = new Gson().fromJson(exception.response().errorBody().string(), HttpResult.class);
                        switch (result.getCode()) {
                            case -13:
                                uploadStepGoal();
                                break;
                        }
                    } else {
                        uploadStepGoal();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // The chart loads after an error too, drawn against the current goal.
                loadChartData();
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().queryMemberStatus(apiObserver,
                app.getClientModel().getClientID(), app.getClientModel().getClientID(), app.getSharePreferencesModel().getTargetTypeStep(), false);
    }

    private boolean isStepTarget(HealthTargetModel.HealthTarget target) {
        // Calls equals on getTargetType, so a target's type must be non-null.
        return target.getTargetType().equals(app.getSharePreferencesModel().getTargetTypeStep());
    }

    private boolean isValidGoal(String text) {
        try {
            // parseInt accepts any value that fits an int, signs included: "-5" and "0" pass,
            // "12a" and "99999999999" fail.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void saveStepGoal() {
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // apply writes asynchronously, so the save call does not wait for the disk.
        sharedPreferences.edit().putString(app.getSharePreferencesModel().getHealthGoalStepGoal(), stepGoal).apply();
    }

    /**
     * Sends one step target holding the current stepGoal; on a positive code it updates the label
     * and user model and redraws the chart.
     */
    private void uploadStepGoal() {
        HealthTargetModel model = new HealthTargetModel();
        HealthTargetModel.HealthTarget target = new HealthTargetModel.HealthTarget();
        target.setTargetType(app.getSharePreferencesModel().getTargetTypeStep());
        target.setTargetValue(stepGoal);
        model.setUserId(app.getClientModel().getClientID());
        model.getHealthTargets().add(target);
        ApiObserver apiObserver = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> result) {
                if (result.getCode() > 0) {
                    mystepcountGoal.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_stepCountValue, stepGoal));
                    userinfo.setStepGoal(stepGoal);
                    // Redraws only when loadChartData has already drawn; reset clears the old bars
                    // before drawing with the new goal.
                    if(mystepcountchart.getData().size() > 0) {
                        mystepcountchart.reset();
                        controller.drawStepBarChart(mystepcountchart, weekend, yValue, Integer.valueOf(stepGoal));
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().uploadHealthTarget(apiObserver, model, false);
    }

    /**
     * Opens a dialog to edit the goal; submitting a new valid number changes stepGoal, uploads it,
     * saves it and updates the label.
     */
    private void showGoalDialog() {
        final Dialog mDialog = new Dialog(context);
        View myView = LayoutInflater.from(context).inflate(R.layout.family_chart_and_share_main_activity_dialog, null, false);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(myView);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = (LinearLayout) mDialog.findViewById(R.id.activity_item_layout);
        EditText mEditText = (EditText) mDialog.findViewById(R.id.et_activity_goal);
        TextView submit = (TextView) mDialog.findViewById(R.id.tv_submit);
        TextView last_step = (TextView) mDialog.findViewById(R.id.tv_last_step);
        TextView cancle = (TextView) mDialog.findViewById(R.id.tv_cancel);
        // Size is taken from the static screen size, e.g. 2000 by 1080 gives 825 high and 990
        // wide.
        linearLayout.getLayoutParams().height = WaCareMainActivity.screenHeight *33/80;
        linearLayout.getLayoutParams().width = WaCareMainActivity.screenWidth *11/12;
        // Starts from the current goal, so submitting without edits changes nothing.
        mEditText.setText(stepGoal);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = mEditText.getText().toString().trim();
                // Text size is set to 80 dip on every change; the submit button is greyed and
                // disabled while the trimmed text is empty, orange and enabled otherwise.
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);

                if(newText.trim().length()==0 || mEditText.getText().toString().trim().length()==0 ){
                    submit.setEnabled(false);
                    submit.setTextColor(getResources().getColor(R.color.waCareGray));
                }else {
                    submit.setEnabled(true);
                    submit.setTextColor(getResources().getColor(R.color.waCareOrange));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent or saved when the trimmed input is empty, is not a valid int, or
                // matches the current goal. The dialog closes either way.
                if (!mEditText.getText().toString().trim().isEmpty() &&
                        isValidGoal(mEditText.getText().toString().trim()) &&
                        !stepGoal.equals(mEditText.getText().toString().trim())) {
                    stepGoal = mEditText.getText().toString().trim();
                    // The label is filled in setupData, so after setup this check holds and the
                    // upload goes out.
                    if(app.isNotEmpty(mystepcountGoal.getText().toString().trim()))
                        uploadStepGoal();
                    mystepcountGoal.setText(getResources().getString(R.string.familyChartAndShareActivity_TextView_stepCountValue, stepGoal));
                    userinfo.setStepGoal(stepGoal);
                    // Keeps the new goal in shared preferences as well as on the server.
                    saveStepGoal();
                }
                mDialog.cancel();
            }
        });

        last_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without changing anything, the same as cancel below.
                mDialog.cancel();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    public void loadDeviceName(){
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // Returns "firstTime" when no device name has been stored.
        deviceName = sharedPreferences.getString(app.getSharePreferencesModel().getUsingDevice(),"firstTime");
    }


}
