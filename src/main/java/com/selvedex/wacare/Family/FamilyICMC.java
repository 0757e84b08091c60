/*
 * Shows one client's menstruation records as a calendar of day blocks, grouped by month. onCreate
 * sizes the toolbar and requests records for a date range built by the app's time-zone helper. On
 * a positive status, the observer hands the payload to DailyBlockTask. That task sorts the records
 * off the main thread, maps each month key to date keys, and expands every month into leading
 * blanks, one block per day and trailing blanks. onPostExecute gives the blocks to the adapter
 * created in onPreExecute and switches between the list and the empty text. On an error, the
 * progress bar is hidden and the empty text is shown.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.FamilyMissionBlockChartListModel;
import com.selvedex.wacare.Family.Model.MenstruationModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import observer.ApiObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.family.adapter.FamilyMissionBlockChartAdapter;
import app.sort.MenstruationCreateTimeComparator;

import org.json.JSONException;
import org.json.JSONObject;

import app.api2.FamilyService;

/*
* IC-MC Activity
* */
public class FamilyICMC extends AppCompatActivity {

    private ImageView backButton; // 返回按鈕 Image
    private RecyclerView recyclerView; // 任務 RecyclerView
    private TextView missionTitle; // "任務" text
    private TextView toolbarTitle; // "Toolbar" text
    private TextView emptyHistoryText; // "無歷史紀錄" text
    private ProgressBar progressBar; // 進度條
    private FrameLayout toolbarLayout; // "Toolbar" FrameLayout
    private FamilyMissionBlockChartAdapter blockChartAdapter; // RecyclerView Adapter
    private Context context; // Context
    private WaCareCore app; // ApplicationContext

    private int offset = 0;
    private int limit = 50;

    private void initViews() {

        backButton = (ImageView) this.findViewById(R.id.iv_back);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_mission);
        toolbarTitle = (TextView) this.findViewById(R.id.tv_toolbar);
        toolbarLayout = (FrameLayout) this.findViewById(R.id.fra_toolbar);

        emptyHistoryText = (TextView) this.findViewById(R.id.tv_history_empty);

        missionTitle = (TextView) this.findViewById(R.id.tv_mission);

        progressBar = (ProgressBar) this.findViewById(R.id.progress_family_data_load);

    }

    private void initData() {
    }

    /**
     * 初始化Toolbar和加載API資料
     */
    private void initToolbarAndLoad() {


        //設置高度比例
        int iToolbarHeight = 60;
        // Scales a 60-unit height against an 800-unit screen height. For example, a screen height
        // of 1600 gives 60 * 1600 / 800 = 120. Multiplying before dividing keeps integer
        // precision.
        int iToolbarHeightError = iToolbarHeight * app.loadScreenInfo().getScreenHeight() / 800;

        // Changes the height on the view's existing LayoutParams object in place.
        toolbarLayout.getLayoutParams().height = iToolbarHeightError;

        // The query covers the 153 days up to the end of today, in UTC.
        String today = WaCareCore.getFormattedNow("yyyy-MM-dd");
        // The start and end of today, in the given pattern, together with -153 go to the app
        // helper. Its model supplies the start and end times sent in the request below.
        TimeZoneModel timeZoneModel = app.getTimeZoneModelOffset(today + "T00:00:00", today + "T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -153);

        //向API請求資料
        loadMenstruationHistory(app.getClientModel().getClientID(), timeZoneModel);
    }

    /**
     * 點選返回按鈕事件
     */
    private void setBackClickListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    /**
     * 向API請求資料 IC-MC貼圖
     *
     * @param clientId clientID
     * @param timeZoneModel TimeZone時間Model
     */
    public void loadMenstruationHistory(String clientId, TimeZoneModel timeZoneModel) {

        // Logs the client id and the whole time-zone model as JSON under the
        // FamilyMissionBlockChart tag.
        new CommonHelper().logMessage("===FamilyMissionBlockChart", "getHistoryMenstruationList clientId:" + clientId + " ,timeZoneModel:" + new Gson().toJson(timeZoneModel), 2);

        ApiObserver apiObserver = new ApiObserver<HttpResult<ArrayList<MenstruationModel>>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, disposable);

            }

            @Override
            public void onNext(HttpResult<ArrayList<MenstruationModel>> value) {
                new CommonHelper().logMessage("===FamilyMissionBlockChart", "getHistoryMenstruationList result:" + new Gson().toJson(value), 2);
                // Replies with a status code of 0 or below start no task. They hide the progress
                // bar and show the empty text.
                if (value.getStatusCode() > 0) {

                    // A non-null but empty payload shows the empty text at once. The task still
                    // runs and, with an empty result, keeps the list hidden.
                    if (value.getPayLoad() != null && value.getPayLoad().size() == 0) {
                        emptyHistoryText.setVisibility(View.VISIBLE);
                    }

                    // A null payload is replaced with an empty list, so that the task's size and
                    // sort calls always have a list to work on.
                    new DailyBlockTask(value.getPayLoad() != null ? value.getPayLoad() : new ArrayList<MenstruationModel>()).execute();

                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyHistoryText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The progress bar is hidden only here, in the non-positive status branch and at
                // the end of onPostExecute.
                progressBar.setVisibility(View.GONE);
                emptyHistoryText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        };

        boolean useCached = false;
        // Start and end times come from the TimeZoneModel built in initToolbarAndLoad; useCached
        // is passed as false.
        FamilyService.getInstance().getMenstruationRecords(apiObserver, clientId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), useCached);
    }

    /**
     * IC-MC資料
     */
    class DailyBlockTask extends AsyncTask<Object, Object, ArrayList<FamilyMissionBlockChartListModel.DailyBlock>> {
        /**
         * This is the same list object as the reply payload, so the sort in doInBackground
         * reorders it in place.
         */
        private ArrayList<MenstruationModel> menstruationList; // IC-MC資料

        /**
         * IC-MC資料 建構子
         *
         * @param data IC-MC資料
         */
        DailyBlockTask(ArrayList<MenstruationModel> data) {
            menstruationList = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The adapter is created on the main thread before doInBackground runs, and is filled
            // only in onPostExecute. Each new task replaces the previous adapter.
            blockChartAdapter = new FamilyMissionBlockChartAdapter(FamilyICMC.this);
        }

        @Override
        protected ArrayList<FamilyMissionBlockChartListModel.DailyBlock> doInBackground(Object... strings) {

            new StringBuilder().append("\u6392\u5e8f\u524d mcHistoryList size: ").append(menstruationList.size()).append("\n,data:").append(new Gson().toJson(menstruationList));
            // 排序
            Collections.sort(menstruationList, new MenstruationCreateTimeComparator());

            new StringBuilder().append("\u6392\u5e8f\u5f8c mcHistoryList size: ").append(menstruationList.size()).append("\n,data:").append(new Gson().toJson(menstruationList));

            final JSONObject jsonMC = new JSONObject();

            try {
                for (MenstruationModel menstruation : menstruationList) {
                    // Records with a null or empty createTime are skipped and produce no block
                    // data.
                    if (menstruation.getCreateTime() != null) {
                        if (!menstruation.getCreateTime().equals("")) {

                            // The input and output patterns are the same, yyyy-MM-dd'T'HH:mm:ss.
                            // Only the part before "T" is kept, giving a yyyy-MM-dd string that
                            // matches the date keys built later.
                            String sFullDate = WaCareCore.convertDateFormat(menstruation.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").split("T")[0];

                            new StringBuilder().append("fullDate: ").append(sFullDate);
                            String year = sFullDate.split("-")[0];
                            String month = sFullDate.split("-")[1];
                            String date = sFullDate.split("-")[2];


                            //region 將資料存入
                            String sCategoryKey = year + "-" + month; // jsonDailyBlock Key
                            // The month key yyyy-MM groups records; the full date is the key
                            // inside each month object.
                            String sCategoryKeyDate = sFullDate; // jsonDailyBlockYear Key
                            // Starts as a one-entry month object. If the month already exists, the
                            // record is added to the existing object instead, and that same object
                            // is written back, so earlier dates of the month are kept.
                            JSONObject object = new JSONObject().put(sCategoryKeyDate, new JSONObject(new Gson().toJson(menstruation)));// month 底下放月記資料


                            if (jsonMC.has(sCategoryKey)) { //如果已經存在相同月記資料，則將資料加入日期MAP中
                                JSONObject object1 = jsonMC.getJSONObject(sCategoryKey);
                                object1.put(sCategoryKeyDate, new JSONObject(new Gson().toJson(menstruation))); // month 底下放月記資料
                                object = object1;
                            }
                            jsonMC.put(sCategoryKey, object);
                            //endregion
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }


            ArrayList<FamilyMissionBlockChartListModel.DailyBlock> dailyBlockList = new ArrayList<>();

            // Each key is one month; months with no records produce no blocks at all.
            Iterator iterJsonDailyBlock = jsonMC.keys();
            try {

                while (iterJsonDailyBlock.hasNext()) {

                    String sMonthCategoryKey = (String) iterJsonDailyBlock.next();

                    new StringBuilder().append("sMonthCategoryKey : ").append(sMonthCategoryKey);

                    if (jsonMC.getJSONObject(sMonthCategoryKey) instanceof JSONObject) {
                        JSONObject jsonMCMonthCategory = jsonMC.getJSONObject(sMonthCategoryKey);  // 小MAP

                        String year = sMonthCategoryKey.split("-")[0];
                        String month = sMonthCategoryKey.split("-")[1];
                        String sFirstDayOfMonth = year + "-" + month + "-01";
                        // The day count sets both the number of day blocks and the last date used
                        // for trailing padding.
                        int iDaysOfMonth = app.getDaysInMonth(sFirstDayOfMonth);
                        String sLastDayOfMonth = year + "-" + month + "-" + Integer.toString(iDaysOfMonth);
                        new StringBuilder().append("sFirstDayOfMonth: ").append(sFirstDayOfMonth).append(",sLastDayOfMonth:").append(sLastDayOfMonth);

                        //region 起始日期星期不同的在空方塊
                        int iDayofWeek = app.getDayOfWeekIndex(sFirstDayOfMonth, "yyyy-MM-dd");
                        new StringBuilder().append("\u6a19\u982d\u88dc\u9f4a>>").append(sFirstDayOfMonth).append("\u70ba\u661f\u671f").append(iDayofWeek);

                        // One blank block is added for each step of the first day's day-of-week
                        // index. For example, an index of 3 puts three "empty" blocks before day
                        // 1.
                        int iPaddingCntALL = (iDayofWeek);
                        new StringBuilder().append("\u6a19\u982d\u88dc\u9f4a>> paddingCount: ").append(iPaddingCntALL);
                        //注意是從1算 相當於index 1~7
                        for (int iK = 1; iK <= iPaddingCntALL; iK++) {
                            FamilyMissionBlockChartListModel.DailyBlock drawableModel = new FamilyMissionBlockChartListModel.DailyBlock();
                            drawableModel.setIsFinished(false);
                            drawableModel.setRecordDate("empty");
                            dailyBlockList.add(drawableModel);
                        }
                        new StringBuilder().append("dailyBlockList: ").append(new Gson().toJson(dailyBlockList));
                        //endregion

                        // add DailyBlocks
                        boolean isFirstStatus = false;
                        for (int iD = 1; iD <= iDaysOfMonth; iD++) {
                            // Zero-padding makes the key match the yyyy-MM-dd date keys; day 7
                            // becomes "07".
                            String sDayTmp = String.format("%02d", iD);
                            String sDate = year + "-" + month + "-" + sDayTmp;
                            FamilyMissionBlockChartListModel.DailyBlock drawableModel = new FamilyMissionBlockChartListModel.DailyBlock();
                            drawableModel.setRecordDate(sDate);
                            if (jsonMC.getJSONObject(sMonthCategoryKey).has(sDate)) {
                                if (jsonMC.getJSONObject(sMonthCategoryKey).getJSONObject(sDate) instanceof JSONObject) {
                                    MenstruationModel menstruationMore = new MenstruationModel();
                                    menstruationMore = new Gson().fromJson(jsonMC.getJSONObject(sMonthCategoryKey).getJSONObject(sDate).toString(), MenstruationModel.class); // MenstruationModel
                                    // A block counts as finished only when the record's type is
                                    // exactly "Yes".
                                    drawableModel.setIsFinished(menstruationMore.getMenstruationType().equals("Yes"));
                                    isFirstStatus = true;
                                }
                            } else {
                                // Days with no record are unfinished; their flag depends only on
                                // whether an earlier day in the month had a record.
                                drawableModel.setIsFinished(false);
                            }

                            drawableModel.setShowFirstRecord(isFirstStatus);

                            dailyBlockList.add(drawableModel);
                        }

                        //region 結束日期星期不同的在空方塊
                        int iPaddingCntEnd = (7 - (app.getDayOfWeekIndex(sLastDayOfMonth, "yyyy-MM-dd") + 1));
                        //注意是從1算 相當於index 1~7
                        for (int iK = 1; iK <= iPaddingCntEnd; iK++) {
                            FamilyMissionBlockChartListModel.DailyBlock drawableModel = new FamilyMissionBlockChartListModel.DailyBlock();
                            drawableModel.setIsFinished(false);
                            drawableModel.setRecordDate("empty");
                            dailyBlockList.add(drawableModel);
                        }
                        //endregion

                    }

                }

            } catch (JSONException e) {
                new StringBuilder().append("initBlockChart error: ").append(e.getMessage().toString());
            } catch (ParseException e) {
                new StringBuilder().append("initBlockChart error: ").append(e.getMessage().toString());
            }

            new StringBuilder().append("dailyBlockList: ").append(new Gson().toJson(dailyBlockList));
            return dailyBlockList;

        }

        @Override
        protected void onPostExecute(ArrayList<FamilyMissionBlockChartListModel.DailyBlock> value) {
            super.onPostExecute(value);

            // add DailyBlocks

            blockChartAdapter.addDailyBlocks(value);

            // set RecyclerView visible
            if (value.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyHistoryText.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyHistoryText.setVisibility(View.GONE);
            }

            // set LayoutManager
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

            recyclerView.setLayoutManager(gridLayoutManager);
            //region <分隔線>

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                    int verticalSpaceHeight = app.loadScreenInfo().getScreenHeight() * 1 / 800;
                    int horizontalSpaceHeight = app.loadScreenInfo().getScreenHeight() * 3 / 80;

                    if (blockChartAdapter.isFirstRow(itemPosition)) {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            });
            //endregion
            recyclerView.setAdapter(blockChartAdapter);

            // The progress bar is hidden only after the adapter is attached.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(ArrayList<FamilyMissionBlockChartListModel.DailyBlock> value) {
            super.onCancelled(value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (WaCareCore) this.getApplicationContext(); // getApplicationContext

        //--防截圖
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenCaptureScreen = sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenCaptureScreen) {
            // 不啟用截圖
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        //--

        this.setContentView(R.layout.family_ic_mc_block_chart);

        context = this;

        // Views must be looked up before initToolbarAndLoad, which resizes toolbarLayout, and
        // before the request's observer shows or hides views. app is assigned above because both
        // the toolbar sizing and the request read from it.
        initViews();
        initData();
        initToolbarAndLoad();
        setBackClickListener();
    }
}
