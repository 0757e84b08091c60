/*
 * Shows another user's physiological history as a header of swipeable charts above a paged list of
 * records, with a spinner that chooses which item the list and the daily data refer to. onCreate
 * builds the header, reads the user from the launching intent, wires the recycler and pager
 * adapters, computes the time ranges, requests the chart data and then attaches the listeners.
 * Each spinner selection resets the paging state, clears the list and requests both the first page
 * of records and the range data. Scrolling to the bottom of the list asks for further pages until
 * a reply comes back empty. Every request goes through TaiService with an ApiObserver whose onNext
 * unpacks a payload keyed first by the user id and then by the type key from the shared
 * preferences model.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.family.adapter.BloodPressureHistoryAdapter;
import app.family.adapter.BloodPressurePagerAdapter;
import observer.ApiObserver;
import app.net.NetworkUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class FamilyChartFriendBloodPressure extends AppCompatActivity {
    @BindView(R.id.tv_friendBloodPressure_Title)
    TextView tvFriendBloodPressureTitle;
    @BindView(R.id.sp_friendBloodPressure)
    Spinner spFriendBloodPressure;
    @BindView(R.id.fl_toBuildData)
    FrameLayout flToBuildData;
    @BindView(R.id.friendBloodPressureRecyclerView)
    RecyclerView friendBloodPressureRecyclerView;
    @BindView(R.id.iv_friendBloodPressure_Back)
    ImageView ivFriendBloodPressureBack;

    private View headerView;
    private BloodPressurePagerAdapter pagerAdapter;
    private UserInfoModel userInfo;
    private BloodPressureHistoryAdapter recordAdapter;
    /**
     * Paging cursor. -1 means no page has arrived since the last reset; otherwise it holds the
     * pkey of the last record of the latest page, in the order the server sent them. It also
     * decides whether an empty reply shows the placeholder frame.
     */
    private long lastPkey = -1;
    private int lastVisiblePosition;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * Set when a record request returns a non-positive status or an empty payload, after which
     * scrolling stops asking for pages. It is cleared on each spinner selection.
     */
    private boolean noMoreData=false;
    /**
     * Passed to the page service call. It is true for the first request after a selection, and the
     * scroll listener sets it to false before requesting later pages.
     */
    private boolean isFirstPage=true;
    /**
     * selectedItemName holds the English entry at the spinner's position. startTime and endTime
     * hold the month-bounded range that loadChartData sends; both stay empty until initTimeRange
     * runs.
     */
    private String selectedItemName,startTime="",endTime="";
    /**
     * Range read by loadRangeData. It is null until initTimeRange assigns it, so a spinner
     * selection must not trigger a load before then.
     */
    private TimeZoneModel timeZone;
    private WaCareCore app;
    /**
     * Looked up by spinner position, so this array needs the same order as the spinner's display
     * array and at least as many entries.
     */
    private String[] englishItems;
    private HeaderBloodPressureViews headerViews;
    @BindView(R.id.loading_friendBloodPressure)
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        // When the stored boolean is true, the window gets FLAG_SECURE, which keeps its content
        // out of screenshots and non-secure displays. The flag is set before the content view is
        // created.
        if(getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_friend_blood_pressure);
        ButterKnife.bind(this);
        // Order matters here. initHeaderView sets context and headerViews, and loadUserInfo sets
        // userInfo; initViews needs all three for the adapters and the title, and the listeners
        // are attached last.
        initHeaderView();
        loadUserInfo();
        initViews();
        bindListeners();
    }

    private void initHeaderView() {
        // The header is inflated with no parent, so it gets RecyclerView layout params by hand:
        // full width and wrap-content height.
        headerView = getLayoutInflater().inflate(R.layout.my_bloodpressure_chart_header, null);
        headerViews = new HeaderBloodPressureViews(headerView);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        ArrayAdapter<CharSequence> eventAdapter= ArrayAdapter.createFromResource(this,R.array.familyChartAndShareBloodPressure_textView_adapter,R.layout.spinner_item);
        spFriendBloodPressure.setAdapter(eventAdapter);
        englishItems = getResources().getStringArray(R.array.familyChartAndShareBloodPressure_textView_English);
        // Taken from the spinner's position right after its adapter is set, before any listener
        // exists, so this is the English entry for the spinner's starting selection.
        selectedItemName = englishItems[spFriendBloodPressure.getSelectedItemPosition()];
        // The observers and setupRecyclerAndPager use this field, so it has to be set before
        // initViews runs.
        context = this;
    }

    private void loadUserInfo() {
        userInfo = new UserInfoModel();
        // If the intent has no such extra, userInfo stays a fresh UserInfoModel, and its getUserId
        // and nickname are used as they are.
        if((UserInfoModel)getIntent().getSerializableExtra(app.getExtraTagModel().getUserInfoTag())!=null)
        {userInfo = (UserInfoModel)getIntent().getSerializableExtra(app.getExtraTagModel().getUserInfoTag());
        }
    }

    private void loadChartData() {
        ApiObserver<HttpResult<JsonObject>> call=new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {new NetworkUtil().showOfflineToastAndDispose(context,d);
            }
            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                List<TaiPhysiologicalDataModel> dataList=new ArrayList<>();
                // Both a positive status code and a non-empty payload are required; otherwise
                // setWeeklyRecords is not called and the pager keeps its current data.
                if(httpResult.getStatusCode()>0&&httpResult.getPayLoad().size()>0) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(httpResult.getPayLoad()));
                        // The value under the user id is an object whose entry under the type key
                        // is read as a string and parsed again as a JSON array of records.
                        JSONArray jsonArray = new JSONArray(jsonObject.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodPressureType()));
                        Type type = new TypeToken<List<TaiPhysiologicalDataModel>>() {}.getType();
                        List<TaiPhysiologicalDataModel> data=new Gson().fromJson(jsonArray.toString(),type);

                        // Sorts ascending by raw time string. For a fixed-width pattern like
                        // yyyy-MM-dd'T'HH:mm:ss, string order is the same as time order.
                        Collections.sort(data, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel T1,TaiPhysiologicalDataModel T2) {
                                return T1.getTime().compareTo(T2.getTime());
                            }
                        });
                        pagerAdapter.setWeeklyRecords(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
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

        // Sends an empty item name together with the month-bounded startTime and endTime, so this
        // call depends on initTimeRange having run.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(call,
                userInfo.getUserId(), app.getSharePreferencesModel().getBloodPressureType(),"", startTime, endTime,false, false);

    }

    private void loadRecordPage() {
            ApiObserver<HttpResult<JsonObject>> call=new ApiObserver<HttpResult<JsonObject>>() {
                @Override
                public void onSubscribe(Disposable d) {new NetworkUtil().showOfflineToastAndDispose(context,d);
                }

                @Override
                public void onNext(HttpResult<JsonObject> httpResult) {
                    List<TaiPhysiologicalDataModel> dataList=new ArrayList<>();

                    if(httpResult.getStatusCode()>0&&httpResult.getPayLoad().size()>0) {
                        // A page with data hides the placeholder frame, including one shown by an
                        // earlier empty reply.
                        flToBuildData.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(httpResult.getPayLoad()));
                            JSONArray jsonArray = new JSONArray(jsonObject.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodPressureType()));

                            Type type = new TypeToken<List<TaiPhysiologicalDataModel>>() {}.getType();
                            List<TaiPhysiologicalDataModel> data=new Gson().fromJson(jsonArray.toString(),type);
                            // The server's last record's pkey becomes the cursor for the next page request.
                            lastPkey = data.get(data.size()-1).getPkey();
                            // Orders the records newest day first by comparing only the day part,
                            // in reverse. Within the same day, the record with the higher sortType
                            // comes first, so sortType 2 precedes 1. A ParseException makes the
                            // pair compare as equal. Only this page is sorted, and appendItems
                            // adds it after the rows already listed.
                            Collections.sort(data, new Comparator<TaiPhysiologicalDataModel>() {
                                @Override
                                public int compare(TaiPhysiologicalDataModel T1,TaiPhysiologicalDataModel T2) {
                                    try {
                                        String time2 = app.convertTimeZone(T2.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                                        String time1 = app.convertTimeZone(T1.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                                        int timeComparison = time2.compareTo(time1);
                                        if (timeComparison == 0) {
                                            return Integer.compare(T2.sortType(), T1.sortType());
                                        }
                                        return timeComparison;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        return 0;
                                    }
                                }
                            });
                            recordAdapter.appendItems(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // The placeholder appears only when the first request after a reset finds
                        // nothing. An empty later page just ends paging through noMoreData.
                        if(lastPkey==-1) {flToBuildData.setVisibility(View.VISIBLE);}
                        noMoreData=true;
                    }
                    // The progress bar is hidden after every reply, whether it had data or not.
                    // onError hides it as well.
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    new StringBuilder().append("onError: ").append(e);
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {

                }
            };


        // Sends the lastPkey cursor, the page row count from preferences, isFirstPage and the
        // selected item name.
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(call,
                    userInfo.getUserId(),  app.getSharePreferencesModel().getBloodPressureType(), lastPkey, app.getSharePreferencesModel().getPageRow(), isFirstPage,
                    selectedItemName, Boolean.FALSE, "");
    }

    private void loadRangeData() {
        ApiObserver<HttpResult<JsonObject>> call=new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {new NetworkUtil().showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> response) {

                List<TaiPhysiologicalDataModel> dataList=new ArrayList<>();
                if(response.getStatusCode()>0&&response.getPayLoad().size()>0) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.getPayLoad()));
                        // Here the value under the type key is a JSON object in which each entry
                        // is one record. The code walks its keys instead of parsing an array.
                        JSONObject jsonObjectSon = new JSONObject(jsonObject.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodPressureType()));
                        java.util.Iterator<String> sIterator = jsonObjectSon.keys();
                        while (sIterator.hasNext()) {
                            String key = sIterator.next();
                            if (jsonObjectSon.getJSONObject(key) != null) {
                                Type type = new TypeToken<TaiPhysiologicalDataModel>() {}.getType();
                                dataList.add(new Gson().fromJson(jsonObjectSon.getJSONObject(key).toString(), type));
                            }
                        }
                        // Same ascending order by time string as in loadChartData.
                        Collections.sort(dataList, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel T1,TaiPhysiologicalDataModel T2) {
                                return T1.getTime().compareTo(T2.getTime());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs even when the status or payload check fails. In that case it receives an
                // empty list.
                pagerAdapter.setDailyRecords(dataList);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {

            }
        };

        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(call,
                userInfo.getUserId(), app.getSharePreferencesModel().getBloodPressureType(),selectedItemName, timeZone.getStartTime(), timeZone.getEndTime(), true, false);
    }

    private void initTimeRange() {
        timeZone = new TimeZoneModel();
        // The week range comes from the application object and replaces the instance created just
        // above. loadRangeData reads its start and end times.
        timeZone = app.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Today's start and end of day are built first, then parsed and widened by
            // getFirstDayOfMonth and getLastDayOfMonth, then formatted again for loadChartData.
            startTime=WaCareCore.getFormattedNow("yyyy-MM-dd")+"T"+"00:00:00";
            endTime=WaCareCore.getFormattedNow("yyyy-MM-dd")+"T"+"23:59:59";
            startTime = app.formatIsoDate(app.parseSlashDate(app.getFirstDayOfMonth(app.parseDate(startTime,"yyyy-MM-dd'T'HH:mm:ss"))));
            endTime   = app.formatIsoDate(app.parseSlashDate(app.getLastDayOfMonth(app.parseDate(endTime,"yyyy-MM-dd'T'HH:mm:ss"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Multiplying before dividing keeps integer precision. On a 1920-pixel screen, the header
        // gets 1920*2/5 = 768 and the placeholder gets 155520/200 = 777.
        headerViews.llMyBloodPressureHeader.getLayoutParams().height = app.loadScreenInfo().getScreenHeight()*2/5;
        flToBuildData.getLayoutParams().height = app.loadScreenInfo().getScreenHeight()*81/200;
        tvFriendBloodPressureTitle.setText(getResources().getString(R.string.familyChartFriendBloodPressure_TextView_bloodPressure,userInfo.getUserNickName(),""));
        // setupRecyclerAndPager must run before loadChartData, whose reply goes to pagerAdapter.
        // initTimeRange must also run first, because it fills startTime and endTime.
        setupRecyclerAndPager();
        initTimeRange();
        // Only the chart data is requested in onCreate. The record list and range data are loaded
        // only from the spinner's selection listener.
        loadChartData();
    }

    private void bindListeners() {
        ivFriendBloodPressureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flToBuildData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat room for the same user by passing userInfo under the shared extra
                // tag.
                Intent intent=new Intent();
                intent.putExtra(app.getExtraTagModel().getUserInfoTag(),userInfo);
                intent.setClass(context, FamilyChatRoomActivity.class);
                context.startActivity(intent);
            }
        });
        spFriendBloodPressure.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same index lookup as initHeaderView, so the display array and the
                // English array must stay aligned.
                selectedItemName = englishItems[parent.getSelectedItemPosition()];
                // Reset before loading. lastPkey goes back to -1 so the request starts over and an
                // empty reply can show the placeholder, noMoreData is cleared so scrolling can
                // page again, and the adapter is cleared so rows from the previous item are not
                // mixed with the new ones.
                lastPkey=-1;
                isFirstPage=true;
                noMoreData=false;
                recordAdapter.clear();
                loadRecordPage();
                // Both requests run in parallel, and their replies update the list and the pager
                // independently.
                loadRangeData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedItemName = spFriendBloodPressure.getSelectedItem().toString();
            }
        });
        friendBloodPressureRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In this vertical list, the last attached child is the lowest view currently laid
                // out.
                View lastVisibleItemView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int itemRecyclerViewBottom = lastVisibleItemView.getBottom();
                int bloodPressureRecyclerViewBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastVisibleItemView);

                // A new page is requested only when the last child sits exactly at the padded
                // bottom edge, that child is the adapter's final item, and its position is above
                // 8. With 10 items (last position 9) a page loads; with 9 items (last position 8)
                // nothing happens. noMoreData still blocks the request after an empty reply.
                if (itemRecyclerViewBottom == bloodPressureRecyclerViewBottom) {
                    if (lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (lastVisiblePosition > 8) {
                            isFirstPage=false;
                            if (!noMoreData) loadRecordPage();
                        }
                    }
                }
            }
        });
    }

    private void setupRecyclerAndPager() {
        // The inflated header view is handed to the record adapter at creation.
        recordAdapter=new BloodPressureHistoryAdapter(context,headerView);
        friendBloodPressureRecyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(context);
        friendBloodPressureRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        recordAdapter.setUserInfo(userInfo);
        friendBloodPressureRecyclerView.setAdapter(recordAdapter);
        pagerAdapter=new BloodPressurePagerAdapter(context);
        // The pager gets its adapter before the indicator is attached to it.
        headerViews.vpMyBloodPressure.setAdapter(pagerAdapter);
        pagerAdapter.setUserInfo(userInfo);

        // The same listener, whose callbacks are all empty, is registered on both the pager and
        // the indicator.
        headerViews.vpMyBloodPressure.addOnPageChangeListener(pageChangeListener);

        headerViews.qualityViewPagerIndicator.setViewPager(headerViews.vpMyBloodPressure);
        headerViews.qualityViewPagerIndicator.setStrokeColor(getResources().getColor(R.color.waCareOrange));
        headerViews.qualityViewPagerIndicator.setFillColor(getResources().getColor(R.color.waCareOrange));
        headerViews.qualityViewPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

     /**
      * Holds the three views of the inflated chart header. Its constructor binds them through
      * ButterKnife, using the binding class that assigns these package-visible fields.
      */
     class HeaderBloodPressureViews {
        @BindView(R.id.vp_myBloodPressure)
        ViewPager vpMyBloodPressure;
        @BindView(R.id.quality_viewPager_indicator)
        CirclePageIndicator qualityViewPagerIndicator;

        @BindView(R.id.ll_myBloodPressure_header)
        LinearLayout  llMyBloodPressureHeader;
        HeaderBloodPressureViews(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
