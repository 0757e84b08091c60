/*
 * Activity that shows one family member's blood sugar readings: a header ViewPager with week and
 * month charts above a paged list of records. onCreate sets up the views, reads the member from
 * the intent and builds the adapters. It then fetches the month data and attaches listeners. Each
 * spinner choice resets paging and requests the first list page and the week chart for that
 * filter. Scrolling to the end requests further pages, using the last record's pkey as a cursor,
 * and filterGeneration drops replies that belong to an earlier choice. The MessageView callback
 * checks the member's exam list and opens a web page, or else a reminder dialog whose positive
 * button sends a recommendation.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.family.adapter.BloodSugarChartAdapter;
import app.family.adapter.BloodSugarPagerAdapter;
import app.api2.FamilyService;
import app.callback.MessageView;
import app.family3.SpaceItemDecoration;
import app.dialog.GeneralDialogFragment;
import app.exam.DorteNiaService;
import app.net.NetworkUtil;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class FamilyChartFriendBloodSugar extends AppCompatActivity implements MessageView, GeneralDialogFragment.OnButtonClickListener {
    /**
     * Holder for the views of the header layout; that layout is inflated separately and handed to
     * the chart adapter as its header, so the activity's own binding cannot reach these views.
     */
    private HeaderBloodSugarViews headerViews;
    @BindView(R.id.iv_friendBloodSugar_Back)
    ImageView ivFriendBloodSugarBack;
    @BindView(R.id.tv_friendBloodSugar_Title)
    TextView tvFriendBloodSugarTitle;
    @BindView(R.id.sp_friendBloodSugar)
    Spinner spFriendBloodSugar;
    @BindView(R.id.friendBloodSugarRecyclerView)
    RecyclerView friendBloodSugarRecyclerView;
    @BindView(R.id.fl_toBuildData)
    FrameLayout flToBuildData;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Set to this in initViews; the network observers use it for toasts and for starting
     * activities.
     */
    private Context context;
    /**
     * Inflated without a parent, which is why its layout params are assigned by hand in initViews.
     */
    private View headerView;

    private UserInfoModel userInfo;
    private TimeZoneModel dateRange;
    private BloodSugarPagerAdapter pagerAdapter;
    private LinearLayoutManager layoutManager;
    private BloodSugarChartAdapter chartAdapter;

    private WaCareCore app;

    /**
     * Filter value sent to the server. It is read from englishNames by spinner position, so both
     * string arrays must list their entries in the same order.
     */
    private String selectedItem;
    private int lastVisiblePosition;
    private String[] englishNames;

    /**
     * Paging cursor: -1 means nothing has loaded under the current filter. After each page it
     * holds the pkey of the last parsed record, and it also decides whether an empty reply shows
     * the placeholder frame.
     */
    private long lastPkey = -1;
    /**
     * True for the request that follows a spinner choice and false once a scroll has triggered a
     * later page.
     */
    private boolean isFirstPage = true;
    /**
     * Set when a page comes back empty; it stops scroll-triggered loads until the next spinner
     * choice resets it.
     */
    private boolean isNoMoreData = false;
    /**
     * Bumped on every spinner selection; page and week replies from an earlier selection are
     * ignored.
     */
    private int filterGeneration = 0;
    /**
     * Month bounds filled by initDateRange; they stay empty strings until that has run.
     */
    private String startDate = "", endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the application object is a WaCareCore; every preference key and extra tag below
        // comes from it.
        app = (WaCareCore) getApplicationContext();

        // FLAG_SECURE is applied when the stored screenshot setting is on
        SharedPreferences preferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // Without a stored value the flag is read as false, so the window stays unsecured.
        boolean isOpenScreenShot = preferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenShot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_family_chart_friend_blood_sugar);
        ButterKnife.bind(this);
        initViews();
        // The member must be read before setupContent, because the title and both adapters take
        // userInfo.
        loadUserInfo();

        setupContent();
        // Listeners come last, after chartAdapter exists; the spinner listener calls it straight
        // away. No first page is requested anywhere else in onCreate.
        setListeners();
    }

    private void initViews() {
        context = this;
        headerView = getLayoutInflater().inflate(R.layout.my_bloodsugar_chart_detail_header, null);
        headerViews = new HeaderBloodSugarViews();
        ButterKnife.bind(headerViews, headerView);
        // RecyclerView.LayoutParams make the parentless header fill the list's width when the
        // adapter places it as a row.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.familyChartAndShareBloodSugar_textView_adapter, R.layout.spinner_item);
        spFriendBloodSugar.setAdapter(adapter);
        englishNames = getResources().getStringArray(R.array.familyChartAndShareBloodSugar_textView_English);
        // Starts from the spinner's current position, so selectedItem is defined before any
        // selection callback arrives.
        selectedItem = englishNames[spFriendBloodSugar.getSelectedItemPosition()];
    }

    private void loadUserInfo() {
        userInfo = new UserInfoModel();
        // Without the extra, userInfo stays a fresh, empty UserInfoModel instead of null.
        if (getIntent().getSerializableExtra(app.getExtraTagModel().getUserInfoTag()) != null)
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(app.getExtraTagModel().getUserInfoTag());
    }

    private void loadMonthData() {

        ApiObserver<HttpResult<JsonObject>> getMonthDatePhysiologicalData = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> monthData = new ArrayList<>();
                // A non-positive status or an empty payload leaves the box plot with its previous
                // data.
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {

                        // The Gson payload is serialized and reparsed with org.json to walk the
                        // path user id, then blood sugar type. That entry is a string that itself
                        // holds a JSON array of records.
                        JSONObject obj = new JSONObject(new Gson().toJson(value.getPayLoad()));

                        // A missing key or malformed nested text throws JSONException, which the
                        // catch below only prints, so the chart is left unchanged.
                        JSONArray array = new JSONArray(obj.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodSugarType()));

                        List<TaiPhysiologicalDataModel> dataList = new Gson().fromJson(array.toString(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                        }.getType());
                        // Orders the records ascending by their getTime() values before they reach
                        // the box plot.
                        Collections.sort(dataList, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {
                                return o1.getTime().compareTo(o2.getTime());
                            }
                        });
                        monthData = dataList;
                        pagerAdapter.setBoxPlotData(monthData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("FamilyBloodSugar", "getMonthDatePhysiologicalData onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        };
        // Unlike the week request, this call sends an empty filter item and the calendar-month
        // bounds from initDateRange, so it does not depend on the spinner. That is why its reply
        // has no generation check.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                getMonthDatePhysiologicalData,
                userInfo.getUserId(),
                app.getSharePreferencesModel().getBloodSugarType(),
                "",
                startDate,
                endDate,
                false,
                false);
    }

    private void loadPageData() {
        // Captures the filter generation at request time. Example: a reply sent under generation 1
        // arrives after the user picks another item (generation 2). onNext compares 1 with 2 and
        // discards it, so old rows are not appended to the freshly cleared list.
        final int generation = filterGeneration;
        ApiObserver<HttpResult<JsonObject>> getTaiFamilyOnePhysiologicalLevelHistory = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                if (generation != filterGeneration)
                    return;
                // On data, the placeholder is hidden, the records are appended, and the cursor
                // moves to the last record in parse order.
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    flToBuildData.setVisibility(View.GONE);
                    List<TaiPhysiologicalDataModel> records = parseRecords(value.getPayLoad());
                    chartAdapter.addItems(records);
                    lastPkey = records.get(records.size() - 1).getPkey();
                } else {
                    // An empty reply shows the placeholder only when nothing has loaded under this
                    // filter. Later empty pages just mark the end of the data.
                    if (lastPkey == -1)
                        flToBuildData.setVisibility(View.VISIBLE);
                    isNoMoreData = true;
                }
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("FamilyBloodSugar", "getTaiFamilyOnePhysiologicalLevelHistory onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        };
        // The request carries the cursor, the page size from preferences, the first-page flag and
        // the English filter name.
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistory(
                getTaiFamilyOnePhysiologicalLevelHistory,
                userInfo.getUserId(),
                app.getSharePreferencesModel().getBloodSugarType(),
                lastPkey,
                app.getSharePreferencesModel().getPageRow(),
                isFirstPage,
                selectedItem,
                Boolean.FALSE,
                "");
    }

    private void loadWeekData() {
        final int generation = filterGeneration;
        ApiObserver<HttpResult<JsonObject>> getWeekPhysiologicalData = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                // Same stale-reply guard as loadPageData, because this chart follows the spinner
                // choice.
                if (generation != filterGeneration)
                    return;
                List<TaiPhysiologicalDataModel> weekData = new ArrayList<>();
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {
                        // Here the user-id and type path leads to a JSON object whose values are
                        // single records, not to an array as in the month reply.
                        JSONObject obj = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        JSONObject bloodSugarObj = new JSONObject(obj.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodSugarType()));
                        Iterator<String> keys = bloodSugarObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // getJSONObject throws JSONException when a value is not an object, so
                            // one bad entry abandons the whole week list.
                            if (bloodSugarObj.getJSONObject(key) != null) {
                                Type recyclerViewModelType = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                TaiPhysiologicalDataModel taiPhysiologicalDataModel = new Gson().fromJson(bloodSugarObj.getJSONObject(key).toString(), recyclerViewModelType);
                                weekData.add(taiPhysiologicalDataModel);
                            }
                        }
                        // Sorting by getTime() fixes the chart order whatever order the object's
                        // keys come back in.
                        Collections.sort(weekData, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel o1, TaiPhysiologicalDataModel o2) {
                                return o1.getTime().compareTo(o2.getTime());
                            }
                        });
                        pagerAdapter.setBloodSugarData(weekData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("FamilyBloodSugar", "getWeekPhysiologicalData onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(
                getWeekPhysiologicalData,
                userInfo.getUserId(),
                app.getSharePreferencesModel().getBloodSugarType(),
                selectedItem,
                dateRange.getStartTime(),
                dateRange.getEndTime(),
                true,
                false);
    }

    private void initDateRange() {
        dateRange = new TimeZoneModel();
        // Week bounds come from the application in ISO form with seconds; loadWeekData uses them
        // as they are.
        dateRange = app.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Builds today's day bounds first; the next two lines move them to the first and last
            // day of the same month.
            startDate = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            endDate = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
            // Each bound is parsed, shifted to the month edge, then reformatted through
            // parseSlashDate and formatIsoDate. If parsing fails here, both strings keep today's
            // day bounds. If it fails on the next line, startDate already holds the month start
            // while endDate keeps today's end.
            startDate = app.formatIsoDate(app.parseSlashDate(app.getFirstDayOfMonth(app.parseDate(startDate, "yyyy-MM-dd'T'HH:mm:ss"))));
            endDate = app.formatIsoDate(app.parseSlashDate(app.getLastDayOfMonth(app.parseDate(endDate, "yyyy-MM-dd'T'HH:mm:ss"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // Payload is nested two levels deep; each inner value is a list of records
    private List<TaiPhysiologicalDataModel> parseRecords(JsonObject obj) {
        // Records from every inner array are concatenated in entry order without sorting, so the
        // last one here is what becomes lastPkey. An outer value that is not an object, or an
        // inner value that is not a record array, makes getAsJsonObject or fromJson throw.
        List<TaiPhysiologicalDataModel> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            JsonObject megaObject = entry.getValue().getAsJsonObject();
            Iterator<Map.Entry<String, JsonElement>> iter = megaObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> entry1 = iter.next();
                JsonElement record = entry1.getValue();
                List<TaiPhysiologicalDataModel> piece = new GsonBuilder().create().fromJson(record, new TypeToken<List<TaiPhysiologicalDataModel>>() {
                }.getType());
                list.addAll(piece);
            }
        }
        return list;
    }

    private void setupContent() {
        // Header height is two fifths of the screen height, with multiplication first. A 2000 px
        // screen gives 2000 * 2 / 5 = 800 px, and the placeholder on the next line gets 2000 * 41
        // / 100 = 820 px.
        headerViews.llMyBloodSugarHeader.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 2 / 5;
        flToBuildData.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 41 / 100;

        // The title string is formatted with the member's nickname and an empty second argument.
        tvFriendBloodSugarTitle.setText(getResources().getString(R.string.familyChartFriendBloodSugar_TextView_bloodSugar, userInfo.getUserNickName(), ""));

        // The adapters must exist before loadMonthData, whose reply writes into pagerAdapter.
        setupRecyclerView();
        initDateRange();
        loadMonthData();
    }

    private void showRemindDialog() {
            // Reached when the exam check fails or returns a non-positive status.
            GeneralDialogFragment dialog = GeneralDialogFragment.newInstance(
                    "remindDialog",
                    R.string.familyChartAndShareBloodSugar_textView_dialogTitleRemind,
                    R.string.familyChartFriendBloodSugar_textView_dialogContent,
                    0,
                    getString(R.string.familyChartAndShareBloodSugar_textView_dialogRecommend),
                    getString(R.string.familyChartAndShareBloodSugar_textView_dialogClose),
                    R.color.waCare_f08327,
                    R.color.waCare_f08327,
                    true,
                    false);
            dialog.show(getSupportFragmentManager(), "dialog");
    }

    private void setListeners() {
        ivFriendBloodSugarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        flToBuildData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chatRoomIntent = new Intent();
                // The chat room receives the same member object this screen was opened with.
                chatRoomIntent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfo);
                chatRoomIntent.setClass(context, FamilyChatRoomActivity.class);
                context.startActivity(chatRoomIntent);
            }
        });

        spFriendBloodSugar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A choice resets everything tied to the old filter before fetching. The
                // generation bump voids in-flight replies, the cursor and flags restart paging,
                // and the cleared adapter drops old rows. Then the first page and the week chart
                // are requested for the new filter.
                selectedItem = englishNames[parent.getSelectedItemPosition()];
                filterGeneration++;
                lastPkey = -1;
                isFirstPage = true;
                isNoMoreData = false;
                chartAdapter.clearItems();
                loadPageData();
                loadWeekData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedItem = spFriendBloodSugar.getSelectedItem().toString();
            }
        });


        friendBloodSugarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Uses the last attached child to test whether the list's final row sits exactly
                // on the bottom edge inside the padding.
                View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastViewPosition = lastView.getBottom();
                int listBottomPosition = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastView);

                // Load the next page once the last row is fully shown at the bottom
                if (lastViewPosition == listBottomPosition && lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1 && lastVisiblePosition > 8){
                    // Once a scroll has reached the end, later requests are no longer first-page
                    // requests, even when no more data will be fetched.
                    isFirstPage = false;
                    if (!isNoMoreData)
                        loadPageData();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });

    }

    private void setupRecyclerView() {
        // The header view goes to the chart adapter, so the week and month pager scrolls as part
        // of the list.
        chartAdapter = new BloodSugarChartAdapter(this, this, headerView);
        friendBloodSugarRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        friendBloodSugarRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        chartAdapter.setUserInfo(userInfo);
        friendBloodSugarRecyclerView.setAdapter(chartAdapter);
        friendBloodSugarRecyclerView.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));

        pagerAdapter = new BloodSugarPagerAdapter(context);
        headerViews.vpMyBloodSugar.setAdapter(pagerAdapter);
        // The pager adapter gets the same member as the chart adapter.
        pagerAdapter.setUserInfo(userInfo);
        headerViews.vpMyBloodSugar.addOnPageChangeListener(pageChangeListener);
        headerViews.qualityViewPagerIndicator.setViewPager(headerViews.vpMyBloodSugar);
        headerViews.qualityViewPagerIndicator.setStrokeColor(getResources().getColor(R.color.waCareOrange));
        headerViews.qualityViewPagerIndicator.setFillColor(getResources().getColor(R.color.waCareOrange));
        // Both the pager and the indicator report to the same pageChangeListener.
        headerViews.qualityViewPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void showMessage(String content) {
        // The message text is ignored; any call starts a fresh exam-list check for the shown
        // member.
        checkExamStatus(userInfo.getUserId(), true);
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        recommendExam();
        dialog.dismiss();
    }

    class HeaderBloodSugarViews {

        @BindView(R.id.vp_myBloodSugar)
        ViewPager vpMyBloodSugar;
        @BindView(R.id.quality_viewPager_indicator)
        CirclePageIndicator qualityViewPagerIndicator;
        @BindView(R.id.ll_myBloodSugar_header)
        LinearLayout llMyBloodSugarHeader;
    }


    /**
     * A positive status opens the exam web page for the member. A non-positive status or an error
     * shows the reminder dialog instead.
     */
    public void checkExamStatus(@NotNull String userID, @NotNull Boolean isRefresh) {
        ApiObserver<HttpResult<PageModel<List<Exam>>>> getExamData = new ApiObserver<HttpResult<PageModel<List<Exam>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<List<Exam>>> value) {
                StringBuilder responseSB = new StringBuilder();
                responseSB.append("onNext: ").append(new com.google.gson.Gson().toJson(value));

                if (value.getStatusCode() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, DorteNiaFamilyWebActivity.class);
                    intent.putExtra(app.getExtraTagModel().getUserId(), userInfo.getUserId());
                    startActivity(intent);
                } else {
                    showRemindDialog();
                }

            }

            @Override
            public void onError(Throwable e) {
                showRemindDialog();
                new CommonHelper().logMessage("FamilyBloodSugar", "onError: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        };
        // The list request goes out for the given user with 10, "dataDateTime" and the caller's
        // refresh flag; only the status of the reply is used.
        DorteNiaService.getInstance().getExamPhotoList(
                getExamData,
                userID,
                10,
                "dataDateTime",
                isRefresh);
    }

    /**
     * Sends an "Exam" recommendation for the member. Success shows a toast, a non-positive status
     * shows nothing, and errors are only logged.
     */
    void recommendExam() {
        ApiObserver<HttpResult> recommendForExam = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getStatusCode() > 0) {
                    Toast.makeText(context, getString(R.string.familyChartAndShareBloodSugar_toast_recommendSuccess), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("FamilyBloodSugar", "onError getRecommendStatusLight:: " + e, 4);
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().recommendStatusLight(
                recommendForExam,
                userInfo.getUserId(),
                "Exam",
                false);
    }

    /**
     * Registered on both the pager and its indicator.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
