/*
 * Shows a task's completion history as a week-aligned calendar of day cells per month, plus an
 * animated ring for the task's overall finished percentage. onCreate reads the task passed in the
 * Intent, then asks TaskRepository for that task's history. The result goes through an ApiObserver
 * into BuildDailyBlocksTask. That task sorts and groups the records off the UI thread, then fills
 * the RecyclerView adapter and starts the DecoView ring in onPostExecute. The shared fields
 * taskItem, blockAdapter and context tie these steps together, so initIntentData must run before
 * initData, and the adapter exists only once a BuildDailyBlocksTask has reached onPreExecute.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.Family.Model.FamilyMissionBlockChartListModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.family.adapter.BlockChartAdapter;
import observer.ApiObserver;
import app.family.task.TaskRepository;
import app.sort.TaskDateTimeComparator;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMissionBlockChart extends AppCompatActivity {
    //共用類別
    private WaCareCore waCareCore;


    //xml元件
    private ImageView ivBack;
    private RecyclerView recyclerMission;
    private TextView tvToolbar, tvPercentage, tvContent, tvHistoryEmpty, tvMission;
    private ProgressBar progressBar;
    private FrameLayout fraToolbar;
    private DecoView decoTotalProgress;

    //共用變數
    private Context context;
    private int pageNo = 0;
    private int pageSize = 50;
    /**
     * Set only in initIntentData; initData reads its title and ids, and onPostExecute reads its
     * finished percentage. It stays null when the Intent carries no task extra.
     */
    private TaskGetInfoModel taskItem;                      //由前頁傳入的物件
    /**
     * Replaced with a new instance in each BuildDailyBlocksTask.onPreExecute and filled in
     * onPostExecute. The item decoration also asks it which positions are header rows.
     */
    private BlockChartAdapter blockAdapter;


    /**
     * Must run after setContentView, because every lookup resolves against the inflated
     * family_mission_block_chart layout.
     */
    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        recyclerMission = findViewById(R.id.recycler_mission);
        tvToolbar = findViewById(R.id.tv_toolbar);
        fraToolbar = findViewById(R.id.fra_toolbar);
        tvHistoryEmpty = findViewById(R.id.tv_history_empty);
        tvPercentage = findViewById(R.id.tv_percentage);
        tvMission = findViewById(R.id.tv_mission);
        tvContent = findViewById(R.id.tv_content);
        progressBar = findViewById(R.id.progress_bar);
        decoTotalProgress = findViewById(R.id.deco_total_progress);
    }

    /**
     * The extra key comes from waCareCore, so waCareCore must be assigned first (done at the top
     * of onCreate).
     */
    private void initIntentData() {
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getTaskTag()) != null) {
            taskItem = new TaskGetInfoModel();
            taskItem = (TaskGetInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getTaskTag());
            android.util.Log.d("getIntentData", "taskItem: " + new Gson().toJson(taskItem));
        }
    }


    /**
     * Depends on taskItem from initIntentData. The progress hint starts at 0 and is replaced with
     * the real percentage only when the chart has been built.
     */
    private void initData() {
        tvToolbar.setText(taskItem.getTaskTitle());
        // The toolbar height scales with screen height at a 60/800 ratio; for example, a 1600 px
        // tall screen gives 1600 * 60 / 800 = 120 px.
        fraToolbar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800;
        tvContent.setText(getString(R.string.familyMissionBlockChart_textView_progressHint, 0));

        // History is requested oldest first by creation time, up to 100 records.
        final RequestFilterModel listRequestModel = RequestFilterModel.builder()
                .withFields("key, taskId, designeeId, assignmentId, startTime, " +
                        "taskDateTime, isFinish, taskPhotoList, resultPhotoList, resultExtendData")
                .withSort("createTime")
                .withOrder("ASC")
                .withPrevious(true)
                .withLimit(100)
                .build();
        android.util.Log.d("blockChart", "listRequestModel: " + new Gson().toJson(listRequestModel));

        //取歷史紀錄
        loadTaskHistory(taskItem.getTaskId(), taskItem.getDesigneeId(), listRequestModel);
    }


    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds an observer for one page of task records and hands it to
     * TaskRepository.loadTaskFilter. All UI updates happen in the observer callbacks, not here.
     */
    public void loadTaskHistory(String taskId, String designeeId, RequestFilterModel listRequestModel) {
        ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Runs at subscription time and uses the context field, which is why onCreate
                // assigns context before initData starts the request.
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TaskGetInfoModel>>> result) {
                // The payload's list may be null. Null is replaced with an empty list, so
                // BuildDailyBlocksTask always gets a non-null list to sort and iterate.
                ArrayList<TaskGetInfoModel> taskHistoryList = result.getPayLoad().getData();
                android.util.Log.d("取得歷史任務", "size: " + (taskHistoryList != null ? taskHistoryList.size() : 0) + "\n" +
                        ", payload:" + new Gson().toJson(result));

                if (taskHistoryList != null) {
                    if (taskHistoryList.size() == 0) {
                        tvHistoryEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    taskHistoryList = new ArrayList<>();
                }

                // The background task still runs for an empty list, so the adapter, ring and
                // spinner are still set up; onPostExecute then shows the empty hint again.
                BuildDailyBlocksTask buildDailyBlocksTask = new BuildDailyBlocksTask(taskHistoryList);
                buildDailyBlocksTask.execute();
            }

            @Override
            public void onError(Throwable e) {
                android.util.Log.d("取得歷史任務", "error: " + e.getMessage());
                progressBar.setVisibility(View.GONE);
                tvHistoryEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        };

        TaskRepository taskRepository = TaskRepository.getInstance();
        taskRepository.loadTaskFilter(apiObserver, taskId, listRequestModel, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies preference keys, Intent extra tags, screen size and date
        // helpers, so it must be set before any other step.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences pref = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // When the stored flag is true, FLAG_SECURE goes on before the layout is set, so the
        // window content is protected from the first frame.
        boolean isOpenScreenCapture = pref.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenCapture) {
            //禁止擷取螢幕畫面
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_mission_block_chart);

        //初始化Layout
        context = this;
        initViews();
        initIntentData();
        initData();
        setListeners();

    }


    /**
     * Turns the history records into one flat list of day cells. Each month with at least one
     * dated record becomes leading blank cells, one cell per calendar day, then trailing blank
     * cells, so each month fills whole weeks.
     */
    class BuildDailyBlocksTask extends AsyncTask<Object, Object, ArrayList<FamilyMissionBlockChartListModel.DailyBlock>> {
        private ArrayList<TaskGetInfoModel> tasks;

        BuildDailyBlocksTask(ArrayList<TaskGetInfoModel> tasks) {
            this.tasks = tasks;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the adapter exists by the time
            // onPostExecute fills it and the decoration queries it.
            blockAdapter = new BlockChartAdapter(FamilyMissionBlockChart.this);
        }

        @Override
        protected ArrayList<FamilyMissionBlockChartListModel.DailyBlock> doInBackground(Object... voids) {
            android.util.Log.d("排序前", "taskHistoryList size: " + tasks.size() + "\n" +
                    ",data:" + new Gson().toJson(tasks));

            // Sorting first matters because a later record with the same date overwrites an
            // earlier one below, so for each date the last record in comparator order decides the
            // cell.
            Collections.sort(tasks, new TaskDateTimeComparator());

            android.util.Log.d("排序後", "taskHistoryList size: " + tasks.size() + "\n" +
                    ",data:" + new Gson().toJson(tasks));

            // Two-level map: outer keys are "yyyy-MM" months, inner keys are "yyyy-MM-dd" dates,
            // and values are the task serialized through Gson into a JSONObject.
            JSONObject jsonDays = new JSONObject();

            try {
                //把任務集合轉成按月為單位的JsonObject
                for (TaskGetInfoModel taskItem : tasks) {
                    if (taskItem.getTaskDateTime() != null) {
                        if (!taskItem.getTaskDateTime().equals("")) {
                            // Keeps the date part before "T"; for example, "yyyy-MM-ddTHH:mm:ss"
                            // becomes "yyyy-MM-dd", which is then split on "-" into year, month
                            // and day.
                            String fullDate = taskItem.getTaskDateTime().split("T")[0];
                            android.util.Log.d("fullDate", "fullDate: " + fullDate);

                            String sDate = fullDate.split("-")[0];//年
                            String sMonth = fullDate.split("-")[1];//月
                            String sDays = fullDate.split("-")[2];//日

                            String sMonthCategoryKey = sDate + "-" + sMonth;
                            // A fresh single-entry month object is built; if the month already
                            // exists, it is swapped for the existing object and the date is added
                            // to that one, so earlier dates of the month are kept.
                            JSONObject nowDay = new JSONObject().put(fullDate, new JSONObject(new Gson().toJson(taskItem)));
                            if (jsonDays.has(sMonthCategoryKey)) {
                                nowDay = jsonDays.getJSONObject(sMonthCategoryKey);
                                nowDay.put(fullDate, new JSONObject(new Gson().toJson(taskItem)));
                            }
                            jsonDays.put(sMonthCategoryKey, nowDay);
                        }
                    }
                }
            } catch (JSONException | RuntimeException je) {
                je.printStackTrace();
            }

            ArrayList<FamilyMissionBlockChartListModel.DailyBlock> dailyBlockList = new ArrayList<>();
            Iterator<String> keysAll = jsonDays.keys();//所有月份
            try {
                while (keysAll.hasNext()){
                    //把JSONObject依月分為key，逐月取出JsonObject
                    String sMonthCategoryKey = keysAll.next();//yyyy-MM
                    android.util.Log.d("sMonthCategoryKey ", ": " + sMonthCategoryKey);

                    if (jsonDays.getJSONObject(sMonthCategoryKey) instanceof JSONObject) {

                        //依月為單位取出JSONObject
                        JSONObject jDay = jsonDays.getJSONObject(sMonthCategoryKey);
                        String sDate = sMonthCategoryKey.split("-")[0];//年
                        String sMonth = sMonthCategoryKey.split("-")[1];//月

                        String sFirstDayOfMonth = sDate + "-" + sMonth + "-01";//當月第一天
                        // The last day is built from this count. Together with the first day, it
                        // sets how many blank cells go before and after the month.
                        int daysInMonth = waCareCore.getDaysInMonth(sFirstDayOfMonth);
                        String sLastDayOfMonth = sDate + "-" + sMonth + "-" + Integer.toString(daysInMonth);//當月最後一天
                        android.util.Log.d("initBlockChart ", "sFirstDayOfMonth: " + sFirstDayOfMonth + ",sLastDayOfMonth:" + sLastDayOfMonth);

                        /** 1.處理每月開始的空白區塊
                         * 比對每月第一天是星期幾，以決定位移
                         */
                        int paddingCount = waCareCore.getDayOfWeekIndex(sFirstDayOfMonth, "yyyy-MM-dd");
                        android.util.Log.d("標頭補齊>>", sFirstDayOfMonth + "為星期" + paddingCount);
                        android.util.Log.d("標頭補齊>> paddingCount: ", String.valueOf(paddingCount));
                        for (int i = 1; i <= paddingCount; i++) {
                            FamilyMissionBlockChartListModel.DailyBlock dailyBlockItem = new FamilyMissionBlockChartListModel.DailyBlock();
                            dailyBlockItem.setIsFinished(false);
                            // Filler cells use the literal "empty" instead of a date, which sets
                            // them apart from real day cells.
                            dailyBlockItem.setRecordDate("empty");
                            dailyBlockList.add(dailyBlockItem);
                        }
                        android.util.Log.d("dailyBlockList: ", new Gson().toJson(dailyBlockList));

                        /**2. 處理當月記錄*/
                        boolean isRecordExist = false;
                        for (int i = 1; i <= daysInMonth; i++) {
                            // Zero-padding makes the key match the grouped dates; for example, i =
                            // 5 gives "05", so the key is "yyyy-MM-05".
                            String sDay = String.format("%02d", i);
                            String sDateTimeStandard = sDate + "-" + sMonth + "-" + sDay;

                            FamilyMissionBlockChartListModel.DailyBlock dailyBlockItem = new FamilyMissionBlockChartListModel.DailyBlock();
                            dailyBlockItem.setRecordDate(sDateTimeStandard);
                            if (jDay.has(sDateTimeStandard)) {
                                if (jDay.getJSONObject(sDateTimeStandard) instanceof JSONObject) {
                                    TaskGetInfoModel taskGetInfoModel = new TaskGetInfoModel();
                                    taskGetInfoModel = new Gson().fromJson(jDay.getJSONObject(sDateTimeStandard).toString(), TaskGetInfoModel.class);
                                    // Each day with a record takes its finished state from that
                                    // record; days without one count as not finished.
                                    dailyBlockItem.setIsFinished(taskGetInfoModel.getIsFinish());
                                    isRecordExist = true;//有當月的Record，是True
                                }
                            } else {
                                dailyBlockItem.setIsFinished(false);
                            }
                            // Days before the month's first record get false, and that day and
                            // every later day get true.
                            dailyBlockItem.setShowFirstRecord(isRecordExist);//判斷要不要出現在月份最上面

                            dailyBlockList.add(dailyBlockItem);
                        }

                        /** 3.處理每月結束的空白區塊
                         * 比對每月最後一天是星期幾，以決定位移
                         */
                        int paddingEndCount = 6 + 1 - (waCareCore.getDayOfWeekIndex(sLastDayOfMonth, "yyyy-MM-dd") + 1);

                        for (int i = 1; i <= paddingEndCount; i++) {
                            FamilyMissionBlockChartListModel.DailyBlock dailyBlockItem = new FamilyMissionBlockChartListModel.DailyBlock();
                            dailyBlockItem.setIsFinished(false);
                            dailyBlockItem.setRecordDate("empty");
                            dailyBlockList.add(dailyBlockItem);
                        }
                    }
                }
            } catch (JSONException | ParseException je) {
                android.util.Log.d("initBlockChart", "initBlockChart error: " + je.getMessage().toString());
            }
            android.util.Log.d("dailyBlockList: ", new Gson().toJson(dailyBlockList));
            return dailyBlockList;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(ArrayList<FamilyMissionBlockChartListModel.DailyBlock> dailyBlocks) {
            super.onPostExecute(dailyBlocks);

            // The adapter is filled before it is attached, so the RecyclerView sees the full list
            // on its first layout.
            blockAdapter.addDays(dailyBlocks);
            // The list is empty when there were no records or none had a usable date; the empty
            // hint then replaces the list.
            if (dailyBlocks.size() == 0) {
                recyclerMission.setVisibility(View.GONE);
                tvHistoryEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerMission.setVisibility(View.VISIBLE);
                tvHistoryEmpty.setVisibility(View.GONE);
            }

            //初始化Recycler View
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerMission.setLayoutManager(layoutManager);
            recyclerMission.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Spacing is derived from screen height; for example, at 1600 px, left = 1600
                    // * 1 / 800 = 2 px and right = 1600 * 3 / 80 = 60 px.
                    int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    int left = waCareCore.loadScreenInfo().getScreenHeight() * 1 / 800;
                    int right = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 80;
                    // Header rows get no spacing. Other rows get the computed left and right
                    // offsets.
                    if (blockAdapter.isHeaderPosition(itemPosition)) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(left, 0, right, 0);
                    }
                }
            });
            recyclerMission.setAdapter(blockAdapter);

            //初始化百分比
            tvContent.setText(getString(R.string.familyMissionBlockChart_textView_progressHint, taskItem.getFinishedPercentage()));
            tvPercentage.setText("");

            //初始化進度條
            decoTotalProgress.addSeries(
                    new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                            .setRange(0, 100, 100)
                            .setInitialVisibility(false)
                            .setLineWidth(8)
                            .build());

            int makingLottiID;

            // Colour bands: over 0 up to 25 is red, up to 50 orange, up to 75 yellow, up to 100
            // green. Zero, negative or over-100 values fall to grey; for example, 60 gives yellow.
            if (taskItem.getFinishedPercentage() > 0 && taskItem.getFinishedPercentage() <= 25) {
                makingLottiID = R.color.waCareRed;
            } else if (taskItem.getFinishedPercentage() > 25 && taskItem.getFinishedPercentage() <= 50) {
                makingLottiID = R.color.waCareOrange;
            } else if (taskItem.getFinishedPercentage() > 50 && taskItem.getFinishedPercentage() <= 75) {
                makingLottiID = R.color.waCareYellow;
            } else if (taskItem.getFinishedPercentage() > 75 && taskItem.getFinishedPercentage() <= 100) {
                makingLottiID = R.color.waCareGreen;
            } else {
                makingLottiID = R.color.waCareOnlineButtonGray;
            }

            // The coloured arc starts at 0 and is moved to the percentage by the second event.
            final SeriesItem series = new SeriesItem.Builder(ContextCompat.getColor(context, makingLottiID))
                    .setRange(0, 100, 0)
                    .setLineWidth(8)
                    .build();

            //設定中間文字
            series.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                @Override
                public void onSeriesItemDisplayProgress(float percentComplete) {

                }

                @Override
                public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                    // Maps the animated position into 0..1 within the series range; for example,
                    // position 42.4 in 0..100 gives 0.424, formatted as "42%", and the replace
                    // leaves "42".
                    float percentFilled = ((currentPosition - series.getMinValue()) / (series.getMaxValue() - series.getMinValue()));
                    tvPercentage.setText(String.format("%.0f%%", percentFilled * 100).replace("%", ""));
                }
            });

            // The returned index is what the second event targets, so this arc animates rather
            // than the grey track.
            int totalSeries = decoTotalProgress.addSeries(series);

            // This event reveals the series over 1000 ms. The value event waits the same 1000 ms,
            // so the arc starts filling after the ring appears.
            decoTotalProgress.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                    .setDelay(0)
                    .setDuration(1000)
                    .build());

            decoTotalProgress.addEvent(new DecoEvent.Builder(taskItem.getFinishedPercentage())
                    .setIndex(totalSeries)
                    .setDelay(1000)
                    .build());

            // Apart from onError, this is the only place the loading spinner is hidden, so it
            // stays visible until the chart and ring are set up.
            progressBar.setVisibility(View.GONE);

        }

        @Override
        protected void onCancelled(ArrayList<FamilyMissionBlockChartListModel.DailyBlock> dailyBlocks) {
            super.onCancelled(dailyBlocks);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


    }
}
