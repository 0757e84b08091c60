/*
 * Shows a family member's medicine completion history as a scrollable month calendar. onCreate
 * reads the intent extras, shows the loading bar, attaches an empty adapter, then asks
 * HistoryRequester for about thirteen months of history. The observer fills missing days and
 * groups the records into a JSONObject keyed by month ("yyyy-MM"), each holding day keys
 * ("yyyy-MM-dd"). showCalendar then turns each month into day cells padded to whole weeks, which
 * go to the adapter on the UI thread before loading is hidden.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.MedicineHistoryCalendarAdapter;

import observer.ApiObserver;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.RecyclerViewNoBugLinearLayoutManager;
import com.selvedex.wacare.Family.Model.MedicineFinishHistoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import history.HistoryRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMedicineRate extends AppCompatActivity {

    private String TAG = FamilyMedicineRate.class.getSimpleName();
    private WaCareCore app;
    private String friendUserName;
    private String currentMonth;
    private String familyId;

    //region　FindViewById
    private Context context;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private ProgressBar progressBar;
    private TextView nickName;

    //endregion

    //region 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        // When the stored preference is true, FLAG_SECURE is set, so Android blocks screenshots of
        // this window.
        if (this.getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.setContentView(R.layout.activity_family_mission_rate);
        ButterKnife.bind(this);

        // Order matters: initViews sets context and recyclerView for setupRecyclerView, and
        // initIntentData sets familyId and currentMonth for the request and response handling in
        // initData.
        initViews();

        initIntentData();

        initData();

        setListeners();
    }

    private void initViews() {
        context = this;
        recyclerView = findViewById(R.id.recycler_missionRate);
        backButton = findViewById(R.id.emotionCalendarback);
        nickName = findViewById(R.id.nickNeme);
        progressBar = findViewById(R.id.ProgressBar);
    }

    //endregion

    private void initIntentData() {
        friendUserName = getIntent().getStringExtra("friendUserName");
        // currentMonth is in the same "yyyy-MM" form as the month keys built from the response,
        // and is the last month shown.
        currentMonth = app.getFormattedNow("yyyy-MM");
        familyId = getIntent().getStringExtra("familyId");

    }

    //region NetWork

    private void loadFinishHistory() {
        // Callbacks may run off the main thread, so every view change below goes through
        // runOnUiThread.
        ApiObserver observer = new ApiObserver<HttpResult<List<MedicineFinishHistoryModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<List<MedicineFinishHistoryModel>> response) {

                // Responses with a non-positive status code only hide the loading indicator.
                if (response.getStatusCode() > 0) {
                    // result stays empty when the payload is empty, so the grouping loop below
                    // adds nothing.
                    try {
                        List<MedicineFinishHistoryModel> result = new ArrayList<>();
                        JSONObject createResponseJson = new JSONObject();
                        if (response.getPayLoad().size() == 0) {
                            // With no records, only the current month is put, with no days, so
                            // showCalendar draws one month of 0/0 cells.
                            createResponseJson.put(currentMonth, new JSONObject());
                        } else {
                            // fillMissingRecords expects the payload in ascending date order, so
                            // result.get(0) is the earliest record.
                            result = fillMissingRecords(response.getPayLoad());
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");  // 设置日期格式
                            Calendar c1 = Calendar.getInstance();
                            Calendar c2 = Calendar.getInstance();
                            Date tempFirst = dateFormat.parse(app.convertUtcToLocal(result.get(0).getRecordDateTime(), "yyyy-MM"));
                            String tempTime = currentMonth;
                            Date tempNow = dateFormat.parse(tempTime);
                            c1.setTime(tempFirst);//得到日期的Calendar对象
                            c2.setTime(tempNow);//拿到日期的Calendar对象
                            // Calendar.MONTH is zero-based, but only the difference is used.
                            // Example: first record in November, currentMonth in February of the
                            // next year: month1 = 1 - 10 = -9, year1 = 12, total = 3.
                            int month1 = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
                            int year1 = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12;
                            int total = month1 + year1;
                            // Math.abs makes the loop count non-negative. Month keys are always
                            // added forward from the first record's month.
                            int abc = Math.abs(total);
                            // With total 3, this key plus three loop steps gives four month keys,
                            // oldest first. Empty months still appear in the calendar.
                            createResponseJson.put(dateFormat.format(c1.getTime()), new JSONObject());
                            while (abc > 0) {
                                c1.add(Calendar.MONTH, 1);
                                createResponseJson.put(dateFormat.format(c1.getTime()), new JSONObject());
                                abc--;
                            }
                        }
                        for (MedicineFinishHistoryModel i : result) {

                            // The first 10 characters of the local timestamp are the day key. Year
                            // and month then form the month key.
                            String createdDateTemp = app.convertUtcToLocal(i.getRecordDateTime(), "yyyy-MM-dd'T'HH:mm:ss").substring(0, 10);
                            String createdYear = createdDateTemp.split("-")[0];
                            String createdMonth = createdDateTemp.split("-")[1];
                            createdDateTemp = createdYear + '-' + createdMonth;
                            JSONObject entity = new JSONObject().put(app.convertUtcToLocal(i.getRecordDateTime(), "yyyy-MM-dd'T'HH:mm:ss").substring(0, 10), new JSONObject(new Gson().toJson(i)));
                            // The day is added to its existing month object. Otherwise a new month
                            // object holding only this day is put. A second record on the same
                            // local day replaces the first.
                            if (createResponseJson.has(createdDateTemp)) {
                                entity = createResponseJson.getJSONObject(createdDateTemp);
                                entity.put(app.convertUtcToLocal(i.getRecordDateTime(), "yyyy-MM-dd'T'HH:mm:ss").substring(0, 10), new JSONObject(new Gson().toJson(i)));
                            }
                            createResponseJson.put(createdDateTemp, entity);
                        }
                        // showCalendar is called on the observer's thread and moves the adapter
                        // update to the UI thread itself.
                        showCalendar(createResponseJson);

                    } catch (JSONException | ParseException e) {
                        // On a parse or JSON error, showCalendar and hideLoading are not reached
                        // from this path.
                        e.printStackTrace();
                    }
                } else {
                    hideLoading();
                }


            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "getListFinishHistory onError: " + e);
                hideLoading();
            }

            @Override
            public void onComplete() {
            }
        };
        Calendar currentCalendar = Calendar.getInstance();
        // The end bound is the last day of the current month at 23:59:59.
        currentCalendar.set(Calendar.DATE, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        currentCalendar.set(Calendar.HOUR_OF_DAY, 23);
        currentCalendar.set(Calendar.MINUTE, 59);
        currentCalendar.set(Calendar.SECOND, 59);
        DateFormat recordTimeUtcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        String enddate = recordTimeUtcDf.format(currentCalendar.getTime());

        // The start bound is the first day of the same month twelve months earlier at 00:00:00,
        // giving thirteen calendar months.
        currentCalendar.add(Calendar.MONTH, -12);
        currentCalendar.set(Calendar.DATE, 1);
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        String startdate = recordTimeUtcDf.format(currentCalendar.getTime());

        // Both bounds go through app.parseDate and app.formatDate in the same pattern before being
        // sent.
        HistoryRequester.getInstance().getListFinishHistory(observer, familyId, app.formatDate(app.parseDate(startdate, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss"), app.formatDate(app.parseDate(enddate, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss"), true);
    }

    /**
     * Gaps between adjacent records are filled with placeholder days so every day from first to
     * last has an entry. dayStack is the index in listFillEmpty of record i after earlier
     * insertions. Example: records on the 1st and 4th, with countDaysBetween returning 3, give
     * diff = 2. The 2nd and 3rd are inserted at indices 1 and 2, and dayStack becomes 3, the 4th's
     * new index.
     */
    private List<MedicineFinishHistoryModel> fillMissingRecords(List<MedicineFinishHistoryModel> finishedRecord) {
        int dayStack = 0;
        List<MedicineFinishHistoryModel> listFillEmpty = new ArrayList<>(finishedRecord);
        // A list of zero or one record has no pairs, so it is returned as a copy unchanged.
        for (int i = 0; i < finishedRecord.size() - 1; i++) {
            int diff = app.countDaysBetween(finishedRecord.get(i + 1).getRecordDateTime(), "yyyy-MM-dd'T'HH:mm:ss", finishedRecord.get(i).getRecordDateTime(), "yyyy-MM-dd'T'HH:mm:ss") - 1;
            for (int j = 1; j <= diff; j++) {
                try {
                    MedicineFinishHistoryModel item = new MedicineFinishHistoryModel();
                    // Filled days count as 1 due and 0 finished. Days with no record at all show
                    // 0/0 in showCalendar.
                    item.setAllMedicineSum(1);
                    item.setFinishedSum(0);
                    item.setRecordDateTime(app.addDaysFormatted(listFillEmpty.get(dayStack).getRecordDateTime(), "yyyy-MM-dd'T'HH:mm:ss", j));
                    // Inserting at dayStack + j keeps the list in date order right after record i.
                    listFillEmpty.add(dayStack + j, item);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dayStack = dayStack + diff + 1;
        }
        return listFillEmpty;
    }


    //endregion

    //region 畫面初始

    private MedicineHistoryCalendarAdapter adapter;

    private void initData() {
        // The adapter is created before the request starts, so updateAdapter always finds it.
        showLoading();
        setupRecyclerView();
        loadFinishHistory();

    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //endregion

    //region 畫面改變

    private void showCalendar(JSONObject finishHistoryResult) {
        Log.d(TAG, "showCalendar: " + new Gson().toJson(finishHistoryResult));
        // Each month becomes whole weeks of cells: leading "empty" cells, one cell per day, then
        // trailing "empty" cells to fill the last week.
        ArrayList<MedicineFinishHistoryModel> dataModels = new ArrayList<>();

        Iterator<String> keys = finishHistoryResult.keys();

        try {
            while (keys.hasNext()) {
                String key = keys.next();
                // getJSONObject throws JSONException for a non-object value. The catch below then
                // ends the loop for all remaining months.
                if (finishHistoryResult.getJSONObject(key) instanceof JSONObject) { // object of key
                    JSONObject singleRecord = finishHistoryResult.getJSONObject(key);
                    String year = key.split("-")[0];
                    String month = key.split("-")[1];
                    String firstDateOfMonthString = year + "-" + month + "-01";
                    int daysInThisMonth = app.getDaysInMonth(firstDateOfMonthString);
                    String lastDateOfMonthString = year + "-" + month + "-" + Integer.toString(daysInThisMonth);
                    // The weekday index of the 1st gives the number of leading blank cells. An
                    // index of 3 adds three "empty" cells.
                    int emptyInFront = app.getDayOfWeekIndex(firstDateOfMonthString, "yyyy-MM-dd");


                    for (int i = 1; i <= emptyInFront; i++) {
                        MedicineFinishHistoryModel dataModel = new MedicineFinishHistoryModel();
                        dataModel.setRecordDateTime("empty");
                        dataModels.add(dataModel);
                    }
                    for (int date = 1; date <= daysInThisMonth; date++) {
                        // Two-digit day padding matches the "yyyy-MM-dd" keys stored by the
                        // observer, so has() can find them.
                        String currentDateString = year + "-" + month + "-" + String.format(Locale.getDefault(), "%02d", date);
                        MedicineFinishHistoryModel dataModel = new MedicineFinishHistoryModel();

                        dataModel.setRecordDateTime(currentDateString);

                        // Days with no stored record get 0 due and 0 finished.
                        if (singleRecord.has(currentDateString)) {
                            dataModel.setAllMedicineSum(singleRecord.getJSONObject(currentDateString).getInt("allMedicineSum"));
                            dataModel.setFinishedSum(singleRecord.getJSONObject(currentDateString).getInt("finishedSum"));
                        } else {
                            dataModel.setAllMedicineSum(0);
                            dataModel.setFinishedSum(0);
                        }
                        dataModels.add(dataModel);
                    }
                    // Trailing blanks complete the week of the last day. An index of 6 adds none,
                    // and an index of 2 adds four.
                    int emptyInBack = 7 - (app.getDayOfWeekIndex(lastDateOfMonthString, "yyyy-MM-dd") + 1);
                    for (int j = 1; j <= emptyInBack; j++) {
                        MedicineFinishHistoryModel dataModel = new MedicineFinishHistoryModel();
                        dataModel.setRecordDateTime("empty");
                        dataModels.add(dataModel);
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            // After an error, the cells built so far are still sent to the adapter below.
            Log.d(TAG, "initBlockChart error: " + e.getMessage().toString());
        }
        // The adapter is updated on the UI thread because this method is called from the network
        // callback.
        runOnUiThread(() -> updateAdapter(dataModels));
    }


    private void updateAdapter(ArrayList<MedicineFinishHistoryModel> dataModels) {
        // New cells are appended to the adapter instead of replacing its data.
        if (CommonHelper.isNotNull(adapter))
            adapter.appendHistory(dataModels);

        if (CommonHelper.isNotNull(recyclerView) && CommonHelper.isNotNull(adapter))
            recyclerView.scrollToPosition(adapter.getItemCount() - 2);
        hideLoading();
    }

    //endregion

    //region loading & RecyclerView

    private void setupRecyclerView() {
        // The vertical list holds one row per cell list passed through appendHistory, and context
        // comes from initViews.
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MedicineHistoryCalendarAdapter(context);
        recyclerView.setAdapter(adapter);
    }


    private void showLoading() {
        // showLoading and hideLoading wrap the progress bar changes in runOnUiThread so they can
        // be called from the observer's thread.
        this.runOnUiThread(this::showProgressBar);
    }

    private void hideLoading() {
        this.runOnUiThread(this::hideProgressBar);
    }


    private void showProgressBar() {
        CommonHelper.setVisibilitySafe(progressBar, View.VISIBLE);
    }


    private void hideProgressBar() {
        CommonHelper.setVisibilitySafe(progressBar, View.GONE);
    }

    //endregion


    class HeaderMissionRateViews {


    }

}
