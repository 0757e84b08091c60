/*
 * Shows one family member's air-quality readings for a single day: an hourly line chart in a
 * RecyclerView header and a list of readings with a summary row below it. onCreate reads the
 * member from the intent, looks up that member's stored time zone, builds the header and adapter,
 * and then triggers the first load through updateSelectedDate. Every date change (back/forward
 * arrows or the picker) updates the shared calendar, recomputes selectedDateTime and isToday, then
 * calls loadAqiChart. If no zone is known yet, the call goes through loadFriendTimeZone first. The
 * AQI level configuration comes from the local store or, when the store is empty, from the server,
 * and is handed to the adapter either way.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DatePickerFragment;
import app.db.friend.FamilyFriendDao;
import app.display2.PhysiologicalLevelDao;
import app.family.adapter.AirPollutionAdapter;
import app.family3.SpaceItemDecoration;
import app.net.NetworkUtil;

import api.UserInfoRepository;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AnalysisAQIModel;
import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stream.ListStream;
import util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class AirPollutionFriend extends AppCompatActivity implements DatePickerFragment.OnDateSetListener {

    @BindView(R.id.airPollutionBack)
    ImageView airPollutionBack;
    @BindView(R.id.airPollutionDateTime)
    TextView airPollutionDateTime;
    @BindView(R.id.airPollutionRecyclerView)
    RecyclerView airPollutionRecyclerView;
    @BindView(R.id.minusCalendar)
    ImageView minusCalendar;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.fl_noData)
    FrameLayout flNoData;
    @BindView(R.id.airPollutionFriendTitle)
    TextView airPollutionFriendTitle;
    @BindView(R.id.addCalendar)
    ImageView addCalendar;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    private LinearLayoutManager layoutManager;
    private SimpleDateFormat dateTimeFormat;
    private PhysiologicalLevelDao languageStore;
    private boolean isFirstLoad = true;

    /**
     * Single source of the selected day. The arrows and the picker mutate it in place and
     * updateSelectedDate/onDateSet derive selectedDateTime and isToday from it, so it starts at
     * the current device time.
     */
    private final Calendar calendar = Calendar.getInstance();
    private FamilyChartAndShareChart shareChart;
    private FamilyFriendDao timeZoneStore;
    /**
     * Exactly 24 x-axis labels, one per slot of the 24-element yValue array built in loadAqiChart;
     * only every fourth hour is labelled, plus the final slot "23".
     */
    private String[] hourLabels = new String[]{"0", "", "", "", "4", "", "", "", "8", "", "", "", "12", "", "", "", "16", "", "", "", "20", "", "", "23"};
    private View headerView;
    private HeaderAirpollutionViews headerViews;
    private AirPollutionAdapter adapter;
    private Context context;
    private WaCareCore waCare;
    private UserInfoModel userInfo = new UserInfoModel();
    private String selectedDateTime = "";
    /**
     * Blank until a zone is found locally or from the server; once loadAqiChart falls back to the
     * device zone it stays set, so later date changes skip loadFriendTimeZone.
     */
    private String timeZone;
    /**
     * Decides which no-data message is shown: the clickable chat prompt for today, the plain
     * history message for other days.
     */
    private boolean isToday = true;

    //region Load Language
    private void loadLanguageSetting() {
        //WaCare <PhysiologicalLevel> Language
        ApiObserver apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> model) {
                // An empty payload leaves the adapter without config and writes nothing to the
                // store, so the next loadLanguage call fetches again.
                if (model.getPayLoad().size() > 0) {
                    try {
                        // The JSON parse runs before the store write, so a payload that fails to
                        // parse is never persisted.
                        adapter.setAqiConfig(new JSONObject(model.getPayLoad().toString()));
                        int rowCount = languageStore.count();
                        // The store is kept to one row, updated when any row exists and inserted
                        // otherwise.
                        if (rowCount > 0) {
                            languageStore.update(model.getPayLoad().toString());
                        } else {
                            languageStore.insert(model.getPayLoad().toString());
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("PhysiologicaLevelLang onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };
        TaiService.getInstance().getPhysiologicalLevelLang(apiObserver, waCare);
    }
    //endregion

    //region initHeaderView
    private void initHeaderView() {
        // Runs after getIntentData in onCreate. context, dateTimeFormat and shareChart must be set before
        // setupViews and the loaders use them.
        context = this;
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        //<------獲取用戶設置時區------>
        this.timeZoneStore = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();

        // onCreate calls getIntentData before this method, so userInfo here is the model from
        // the intent. Reordering onCreate changes which id is looked up.
        FamilyFriend findModel = this.timeZoneStore
                .findById(userInfo.getUserId());

        // Null when the friend has no local row or the row has no zone; updateSelectedDate then
        // routes through loadFriendTimeZone.
        this.timeZone = Optional
                .ofNullable(findModel)
                .map(FamilyFriend::getTimeZone)
                .orElse(null);

        //<------setLineChartHeader------>
        headerView = getLayoutInflater().inflate(R.layout.airpollution_chart_header, null);
        headerViews = new HeaderAirpollutionViews();
        // The header is inflated without a parent, so its @BindView fields are filled here on the
        // separate holder rather than by the activity's bind call.
        ButterKnife.bind(headerViews, headerView);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Inflating with a null root drops the layout's own params, so RecyclerView params are set
        // explicitly: full width, height wrapped to content.
        headerView.setLayoutParams(layoutParams);

        shareChart = new FamilyChartAndShareChart(this);
    }
    //endregion

    //region Load AQI圖表
    private void loadAqiChart() {
        /*檢查時區是否為null*/
        if (CommonHelper.isBlank(this.timeZone)) {
            /*取得預設時區*/
            this.timeZone = TimeZone
                    .getDefault()
                    .getID();
        }

        // selectedDateTime is formatted in the device zone; only the day part, in the friend's
        // zone, is sent as the request's start date.
        String convertedParseDateTime = waCare.convertDateZone(selectedDateTime, this.timeZone, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

        AnalysisAQIModel analysisAQIModel = new AnalysisAQIModel();

        analysisAQIModel.setUserId(userInfo.getUserId());
        analysisAQIModel.setStartDateTime(convertedParseDateTime);

        try {
            // The visible date label is set before the request, so it changes even when the fetch
            // fails; a parse failure just leaves the previous label.
            airPollutionDateTime.setText(getString(R.string.airpollution_textView_dateTimeTilte, waCare.formatDateLabel(convertedParseDateTime, "yyyy-MM-dd", false, false, "yyyy/MM/dd", true)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ApiObserver apiObserver = new ApiObserver<HttpResult<EnvironmentalModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
                // The offline helper may dispose the subscription; the spinner is shown only when
                // the request is still live, so an offline attempt does not leave it spinning.
                if (!d.isDisposed()) {
                    pbLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(HttpResult<EnvironmentalModel> model) {
                //使用圖表陣列來設置數值，更新圖表
                float[] yValue = new float[24];

                // Chart data is drawn only when the status code is positive and both the reading
                // list and the GPS list are non-empty; anything else goes to the no-data branch.
                if (model.getStatusCode() > 0 && CommonHelper.isNotNull(model.getPayLoad()) &&
                        CommonHelper.isNotEmptyCollection(model.getPayLoad().getAqiData()) &&
                        CommonHelper.isNotEmptyCollection(model.getPayLoad().getAQIGpsModel())) {
                    // A true first argument hides the no-data panel regardless of the second.
                    updateNoDataView(true, true);

                    // Readings and GPS entries are paired by index, and only when the lists have
                    // equal length; otherwise each reading keeps whatever GPS model it already
                    // had.
                    if (model.getPayLoad().getAqiData().size() == model.getPayLoad().getAQIGpsModel().size()) {
                        for (int i = 0; i < model.getPayLoad().getAqiData().size(); i++) {
                            model.getPayLoad().getAqiData().get(i).setAQIGpsModel(model.getPayLoad().getAQIGpsModel().get(i));
                        }
                    }

                    // Pairing must happen before this sort, since the sort reorders readings but
                    // not the GPS list. The order is newest dataDateTime first.
                    Collections.sort(model.getPayLoad().getAqiData(), new Comparator<EnvironmentalModel.Aqi>() {
                        @Override
                        public int compare(EnvironmentalModel.Aqi o1, EnvironmentalModel.Aqi o2) {
                            return o2.getDataDateTime().compareTo(o1.getDataDateTime());
                        }
                    });

                    // The adapter receives the sorted payload, so its rows appear newest first.
                    adapter.setEnvironmentalModel(model.getPayLoad());

                    // Hours with no reading stay 0f in yValue. When two readings map to the same
                    // hour, the later one in the sorted list, the earlier reading, overwrites the
                    // other.
                    for (EnvironmentalModel.Aqi aqiValues : model.getPayLoad().getAqiData()) {
                        try {
                            if (aqiValues.getAQIGpsModel() != null && waCare.isNotEmpty(aqiValues.getAQIGpsModel().getCreateTime())) {
                                // The slot is the hour of the GPS createTime when present, else
                                // the hour of dataDateTime. For example, an hour field of "14"
                                // parses to 14 and fills yValue[14]. A ParseException skips only
                                // that reading.
                                yValue[Integer.parseInt(waCare.formatDateLabel(aqiValues.getAQIGpsModel().getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", true, false, "HH", false))] = aqiValues.getAQI();
                            } else {
                                yValue[Integer.parseInt(WaCareCore.formatDateTime(aqiValues.getDataDateTime(), "hours"))] = aqiValues.getAQI();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // The full 24-slot array is passed, so missing hours plot as zero rather than
                    // gaps.
                    shareChart.setupLineChart(headerViews.airPollutionChart, hourLabels, yValue);

                    // The summary is appended as one extra list item tagged with service type
                    // "AQISummary". Any exception while building it leaves the list without that
                    // row.
                    if (model.getPayLoad().AQISummary != null && waCare.isNotEmpty(model.getPayLoad().AQISummary.toString())) {
                        try {
                            EnvironmentalModel.Aqi m = new EnvironmentalModel.Aqi();

                            m.setServiceType("AQISummary");
                            m.setAqiAvg(model.getPayLoad().getAQISummary().getPhysiologicaValue().getAqiAvg());
                            m.setAQILEVEL(model.getPayLoad().getAQISummary().getPhysiologicaValue().getAqiLevel());
                            m.setAqiStandard(model.getPayLoad().getAQISummary().getPhysiologicaValue().getAqiStandard());

                            adapter.addAqi(m);
                        } catch (Exception error) {
                            error.getMessage();
                        }
                    }
                    pbLoading.setVisibility(View.GONE);
                } else {
                    // The no-data and failure paths both clear the adapter and the chart, so stale
                    // data from a previous day is never left on screen.
                    if (!isToday) {
                        updateNoDataView(false, false);
                    } else {
                        updateNoDataView(false, true);
                    }

                    pbLoading.setVisibility(View.GONE);
                    adapter.clearAqi();
                    headerViews.airPollutionChart.clear();
                    headerViews.airPollutionChart.setNoDataText(getString(R.string.airpollutionFriend_textView_NoHistoryValue));
                    headerViews.airPollutionChart.setNoDataTextColor(Color.parseColor("#898989"));
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("getAQIChart onError: ").append(e);

                // Network or parse errors are handled exactly like an empty result, including the
                // today/other-day message choice.
                if (!isToday) {
                    updateNoDataView(false, false);
                } else {
                    updateNoDataView(false, true);
                }

                pbLoading.setVisibility(View.GONE);
                adapter.clearAqi();
                headerViews.airPollutionChart.clear();
                headerViews.airPollutionChart.setNoDataText(getString(R.string.airpollutionFriend_textView_NoHistoryValue));
                headerViews.airPollutionChart.setNoDataTextColor(Color.parseColor("#898989"));
            }

            @Override
            public void onComplete() {

            }
        };

        TaiService.getInstance().getAqiGps(apiObserver, analysisAQIModel, false, false);
    }
    //endregion

    //region 顯示好友空氣品質的時區
    private void loadFriendTimeZone() {
        //<------指定用戶編號查詢Api------>
        List<String> userIdList = new ArrayList<>();

        userIdList.add(userInfo.getUserId());
        ApiObserver apiObserver = new ApiObserver<HttpResult<PageModel<List<UserSettingModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<UserSettingModel>>> model) {
                // Every returned setting overwrites timeZone in turn. Only one id is requested, so
                // normally one entry applies.
                if (CommonHelper.isNotNull(model.getPayLoad()) && CommonHelper.isNotEmptyCollection(model.getPayLoad().getData()) && model.getPayLoad().getData().size() > 0) {
                    ListStream
                            .of(model.getPayLoad().getData())
                            .forEach(m -> {
                                // A member without a zone in the response gets the device default
                                // here, which also stops later loads from asking the server again.
                                timeZone = Optional
                                        .ofNullable(m.getTimeZone())
                                        .orElse(TimeZone
                                                .getDefault()
                                                .getID());

                                if (CommonHelper.isNotNull(timeZoneStore)) {
                                    // The resolved zone is written back to the local row for the
                                    // returned user id, keyed by that id, so the next visit can
                                    // read it in initHeaderView.
                                    timeZoneStore.updateNickname(m.getUserId(), timeZone);
                                }
                            });
                }

                // The chart loads whether or not zone data came back; loadAqiChart fills in the
                // device zone if timeZone is still blank.
                loadAqiChart();
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("getFriendTimeZone onError: ").append(e);

                loadAqiChart();
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository
                .getInstance()
                .updateFamilyMembers(apiObserver, waCare.getClientModel().getClientID(), userIdList, false);
    }
    //endregion

    //region Get Intent userInfo
    private void getIntentData() {
        // Without the extra, userInfo stays the empty model created at field initialisation, and
        // later lookups use its user id.
        if (getIntent().getSerializableExtra(waCare.getExtraTagModel().getUserInfoTag()) != null) {
            this.userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCare.getExtraTagModel().getUserInfoTag());
        } else {
            new StringBuilder().append("getIntentData: ").append(userInfo);
        }
    }
    //endregion

    //region Load Language
    private void loadLanguage(){
        // A count of zero or less triggers the network fetch, whose result is then stored;
        // otherwise the stored JSON is used without contacting the server.
        if (languageStore.count() <= 0) {
            loadLanguageSetting();
        } else {
            try {
                // A separate DAO instance on the application context reads the stored row; a
                // malformed stored row just leaves the adapter without config.
                JSONObject languageFile = new JSONObject(new PhysiologicalLevelDao(context.getApplicationContext()).loadLevel());
                adapter.setAqiConfig(languageFile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region other
    private void setupViews() {
        // Multiplying before dividing keeps integer precision. For example, a 1920 px screen gives
        // a 1920*19/40 = 912 px chart header and a 1920*67/200 = 643 px no-data panel.
        headerViews.headerAirPollutionChart.getLayoutParams().height = waCare.loadScreenInfo().getScreenHeight() * 19 / 40;
        flNoData.getLayoutParams().height = waCare.loadScreenInfo().getScreenHeight() * 67 / 200;

        // Must precede loadLanguage and the first load, because both call methods on the adapter
        // created here.
        setupRecyclerView();

        airPollutionFriendTitle.setText(getString(R.string.airpollution_textView_tilte, userInfo.getUserNickName()));

        languageStore = new PhysiologicalLevelDao(context);
        // languageStore has to be assigned before loadLanguage runs, since loadLanguage and the
        // server callback both use it.
        loadLanguage();

        // Performs the first data load for the calendar's initial value, today.
        updateSelectedDate();
    }

    private void setListeners() {
        airPollutionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The date label, the picker and the two arrows all funnel into the same reload path
        // through the shared calendar.
        airPollutionDateTime.setOnClickListener(v -> showDatePicker(v));

        minusCalendar.setOnClickListener(v -> showPreviousDay(v));

        addCalendar.setOnClickListener(v -> showNextDay(v));
    }

    private void showDatePicker(View view) {
        DatePickerFragment
                .newInstance("===AirPollutionFriend", null, System.currentTimeMillis(), calendar)
                .show(getSupportFragmentManager(), "===AirPollutionFriend");
    }

    private void showPreviousDay(View view) {
        // Calendar.add rolls across month and year ends, for example from the first of a month
        // back to the last day of the previous one. No date bound is enforced.
        calendar.add(Calendar.DATE, -1);
        updateSelectedDate();
    }

    private void showNextDay(View view) {
        calendar.add(Calendar.DATE, 1);
        updateSelectedDate();
    }

    /**
     * A true first argument hides the panel. With false, a true second argument shows the
     * underlined chat prompt and a false one shows the plain history message.
     */
    private void updateNoDataView(boolean isNoAirPollutionData, boolean isToday) {
        if (!isNoAirPollutionData && isToday) {
            flNoData.setVisibility(View.VISIBLE);
            SpannableString text = new SpannableString(getString(R.string.airpollutionFriend_textView_NoTodayValue));
            // The underline covers the whole string, from index 0 to its length.
            text.setSpan(new UnderlineSpan(), 0, getString(R.string.airpollutionFriend_textView_NoTodayValue).length(), 0);
            tvNoData.setText(text);
            tvNoData.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
            // Tapping the today message opens the chat screen for this same member, passing
            // userInfo under the shared extra tag.
            tvNoData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(waCare.getExtraTagModel().getUserInfoTag(), userInfo);
                    intent.setClass(context, FamilyChatRoomActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (!isNoAirPollutionData && !isToday) {
            flNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getString(R.string.airpollutionFriend_textView_NoHistoryValue));
            tvNoData.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_898989, null));
            // Removes the chat handler that a previous today view may have set, so the history
            // message is not clickable.
            tvNoData.setOnClickListener(null);
        } else {
            flNoData.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // The header view must already be inflated by initHeaderView, because the adapter receives
        // it here.
        adapter = new AirPollutionAdapter(this, headerView);
        airPollutionRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        airPollutionRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        airPollutionRecyclerView.setAdapter(adapter);
        airPollutionRecyclerView.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));

        // The adapter keeps the member model passed in at this point, which is the intent model.
        adapter.setUserInfo(userInfo);
    }

    /**
     * Recomputes selectedDateTime and isToday from the calendar and then reloads; public, and also
     * the entry point for the first load.
     */
    public void updateSelectedDate() {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so for example March is 2 and becomes "03" after adding 1
        // and padding.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString = String.format(Locale.getDefault(), "%02d", month);
        String dayString = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        String date = Integer.toString(year) + "-" + monthString + "-" + dayString;

        // Keeps the calendar's current time of day, not midnight, in the device zone; loadAqiChart
        // later converts this to a day in the friend's zone.
        selectedDateTime = dateTimeFormat.format(calendar.getTime());

        Date currentDate = Calendar.getInstance().getTime();

        // Today is judged by the device date, not the friend's zone.
        if (date.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentDate))) {
            isToday = true;
        } else {
            isToday = false;
        }

        /*檢查時區是否為null*/
        if (CommonHelper.isBlank(this.timeZone)) {
            // With no zone yet the load waits for the server lookup, which then calls loadAqiChart
            // itself.
            loadFriendTimeZone();
        } else {
            loadAqiChart();
        }
    }
    //endregion

    //region Class - HeaderAirpollutionViews
    class HeaderAirpollutionViews {
        /**
         * Filled by ButterKnife.bind(headerViews, headerView) in initHeaderView, not by the
         * activity's own bind call.
         */
        @BindView(R.id.airPollutionChart)
        LineChart airPollutionChart;
        @BindView(R.id.headerAirPollutionChart)
        LinearLayout headerAirPollutionChart;
    }
    //endregion

    //region OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCare = (WaCareCore) getApplicationContext();

        SharedPreferences preferences = getSharedPreferences(waCare.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean openScreenshot = preferences.getBoolean(waCare.getSharePreferencesModel().getIsOpenScreenshot(), false);

        // When the stored flag is true the window gets FLAG_SECURE, which keeps its content out of
        // screenshots and non-secure displays.
        if (openScreenshot) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_airpollutionfriend);
        // Must follow setContentView. Then the order matters: intent data first, then header and
        // context, then setupViews, listeners last.
        ButterKnife.bind(this);
        getIntentData();
        initHeaderView();
        setupViews();
        setListeners();
    }
    //endregion

    //region OnDateSet
    @Override
    public void onDateSet(DatePickerFragment picker, int year, int month, int date) {
        // The picker's month is zero-based like Calendar's, so it is passed straight through;
        // hour, minute and second keep their previous values.
        calendar.set(year, month, date);
        // Adding 1 turns the zero-based month into calendar numbering before padding, for example
        // 0 becomes "01".
        String monthString = String.format(Locale.getDefault(), "%02d", month + 1);
        String dayString = String.format(Locale.getDefault(), "%02d", date);
        String dateString = String.valueOf(year) + "-" + monthString + "-" + dayString;

        selectedDateTime = dateTimeFormat.format(calendar.getTime());

        Date currentDate = Calendar.getInstance().getTime();

        // Mirrors updateSelectedDate: the selected day counts as today only when it equals the
        // device's current date.
        if (dateString.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentDate))) {
            isToday = true;
        } else {
            isToday = false;
        }

        /*檢查時區是否為null*/
        if (CommonHelper.isBlank(this.timeZone)) {
            // Like updateSelectedDate, the load waits for the zone lookup when no zone is known.
            loadFriendTimeZone();
        } else {
            loadAqiChart();
        }
    }
    //endregion
}
