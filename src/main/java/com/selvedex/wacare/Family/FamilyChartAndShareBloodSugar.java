package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.callback.MessageView;
import app.family.adapter.BloodSugarChartAdapter;
import app.family.adapter.BloodSugarPagerAdapter;
import app.family3.SpaceItemDecoration;
import app.net.NetworkUtil;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyBloodSugar.FamilyBloodSugarActivity;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import io.reactivex.disposables.Disposable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import observer.ApiObserver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tai.TaiService;

/**
 * The user's own blood sugar chart: a weekly and monthly chart header over the paged record list,
 * filtered by measuring time. The plus and meter icons open the blood sugar page where records
 * are added; started with "isAdd" it opens that page at once.
 */
public class FamilyChartAndShareBloodSugar extends AppCompatActivity implements MessageView {
    @BindView(R.id.iv_myBloodSugar_Back)
    ImageView ivMyBloodSugarBack;
    @BindView(R.id.tv_myBloodSugar_title)
    TextView tvMyBloodSugarTitle;
    @BindView(R.id.iv_mybloodSugar_Plus)
    ImageView ivMyBloodSugarPlus;
    @BindView(R.id.sp_myBloodSugar)
    Spinner spMyBloodSugar;
    @BindView(R.id.myBloodSugarRecyclerView)
    RecyclerView myBloodSugarRecyclerView;
    @BindView(R.id.fl_toBuildData)
    FrameLayout flToBuildData;
    @BindView(R.id.fl_myBloodSugar_title)
    FrameLayout flMyBloodSugarTitle;
    @BindView(R.id.stub_import)
    ViewStub stubImport;
    @BindView(R.id.ivBluetooth)
    AppCompatImageView ivBluetooth;

    private Context context;
    private WaCareCore app;
    private View headerView;
    private UserInfoModel userInfo;
    private TimeZoneModel dateRange;
    private BloodSugarPagerAdapter pagerAdapter;
    private BloodSugarChartAdapter chartAdapter;
    private String selectedItem;
    private String[] englishNames;
    private long lastPkey = -1;
    private boolean isFirstPage = true;
    private boolean isNoMoreData = false;
    private String startDate = "", endDate = "";
    private Disposable pageRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        context = this;
        SharedPreferences preferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        if (preferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_and_share_blood_sugar);
        ButterKnife.bind(this);

        userInfo = new UserInfoModel();
        userInfo.setBirthDay(app.getClientModel().getBirthday());
        userInfo.setUserNickName(app.getClientModel().getClientName());
        userInfo.setUserId(app.getClientModel().getClientID());

        headerView = getLayoutInflater().inflate(R.layout.my_bloodsugar_chart_detail_header, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spMyBloodSugar.setAdapter(ArrayAdapter.createFromResource(this, R.array.familyChartAndShareBloodSugar_textView_adapter, R.layout.spinner_item));
        englishNames = getResources().getStringArray(R.array.familyChartAndShareBloodSugar_textView_English);
        selectedItem = englishNames[spMyBloodSugar.getSelectedItemPosition()];

        ((LinearLayout) headerView.findViewById(R.id.ll_myBloodSugar_header)).getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 2 / 5;
        flToBuildData.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 41 / 100;
        tvMyBloodSugarTitle.setText(getString(R.string.familyChartAndShareBloodSugar_textView_biochemistry));
        setupRecyclerView();
        initDateRange();
        loadMonthData();
        setListeners();

        if (getIntent().getBooleanExtra("isAdd", false)) {
            openBloodSugarPage();
        }
    }

    private void openBloodSugarPage() {
        Intent intent = new Intent();
        intent.setClass(context, FamilyBloodSugarActivity.class);
        intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfo);
        startActivityForResult(intent, 398);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Records may have been added on the blood sugar page: reload from the first page.
        if (requestCode == 398) {
            reload();
            loadMonthData();
        }
    }

    private void reload() {
        lastPkey = -1;
        isFirstPage = true;
        isNoMoreData = false;
        if (pageRequest != null) {
            pageRequest.dispose();
            pageRequest = null;
        }
        chartAdapter.clearItems();
        loadPageData();
        loadWeekData();
    }

    private void setupRecyclerView() {
        chartAdapter = new BloodSugarChartAdapter(this, this, headerView);
        myBloodSugarRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        myBloodSugarRecyclerView.setLayoutManager(layoutManager);
        chartAdapter.setUserInfo(userInfo);
        myBloodSugarRecyclerView.setAdapter(chartAdapter);
        myBloodSugarRecyclerView.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));

        pagerAdapter = new BloodSugarPagerAdapter(context);
        pagerAdapter.setUserInfo(userInfo);
        ViewPager viewPager = headerView.findViewById(R.id.vp_myBloodSugar);
        viewPager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator = headerView.findViewById(R.id.quality_viewPager_indicator);
        indicator.setViewPager(viewPager);
        indicator.setStrokeColor(getResources().getColor(R.color.waCareOrange));
        indicator.setFillColor(getResources().getColor(R.color.waCareOrange));
    }

    private void setListeners() {
        ivMyBloodSugarBack.setOnClickListener(v -> finish());
        ivMyBloodSugarPlus.setOnClickListener(v -> openBloodSugarPage());
        ivBluetooth.setOnClickListener(v -> openBloodSugarPage());
        flToBuildData.setOnClickListener(v -> openBloodSugarPage());
        spMyBloodSugar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = englishNames[parent.getSelectedItemPosition()];
                reload();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedItem = englishNames[0];
            }
        });
        myBloodSugarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                View lastView = lm.getChildAt(lm.getChildCount() - 1);
                if (lastView == null) return;
                int lastVisiblePosition = lm.getPosition(lastView);
                // The next page loads once the last row is fully shown at the bottom.
                if (lastView.getBottom() == recyclerView.getBottom() - recyclerView.getPaddingBottom()
                        && lastVisiblePosition == lm.getItemCount() - 1 && lastVisiblePosition > 8) {
                    isFirstPage = false;
                    if (!isNoMoreData) loadPageData();
                }
            }
        });
    }

    private void initDateRange() {
        dateRange = app.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
        try {
            startDate = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            endDate = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
            startDate = app.formatIsoDate(app.parseSlashDate(app.getFirstDayOfMonth(app.parseDate(startDate, "yyyy-MM-dd'T'HH:mm:ss"))));
            endDate = app.formatIsoDate(app.parseSlashDate(app.getLastDayOfMonth(app.parseDate(endDate, "yyyy-MM-dd'T'HH:mm:ss"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private abstract class Observer<T> implements ApiObserver<T> {
        @Override
        public void onSubscribe(Disposable d) {
            new NetworkUtil().showOfflineToastAndDispose(context, d);
        }

        @Override
        public void onError(Throwable e) {
            new CommonHelper().logMessage("MyBloodSugar", "onError: " + e, 4);
        }

        @Override
        public void onComplete() {
        }
    }

    /** The whole current month for the pager's box plot. */
    private void loadMonthData() {
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(new Observer<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {
                        JSONObject obj = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        JSONArray array = new JSONArray(obj.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodSugarType()));
                        List<TaiPhysiologicalDataModel> dataList = new Gson().fromJson(array.toString(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                        }.getType());
                        Collections.sort(dataList, (o1, o2) -> o1.getTime().compareTo(o2.getTime()));
                        pagerAdapter.setBoxPlotData(dataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, userInfo.getUserId(), app.getSharePreferencesModel().getBloodSugarType(), "", startDate, endDate, false, false);
    }

    /** One page of records after lastPkey for selectedItem, appended to the list. */
    private void loadPageData() {
        if (pageRequest != null && !pageRequest.isDisposed()) return;
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistory(new Observer<HttpResult<JsonObject>>() {
            private Disposable request;

            @Override
            public void onSubscribe(Disposable d) {
                request = d;
                pageRequest = d;
                super.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (request == pageRequest) pageRequest = null;
            }

            @Override
            public void onComplete() {
                if (request == pageRequest) pageRequest = null;
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                if (request != pageRequest) return;
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    flToBuildData.setVisibility(View.GONE);
                    List<TaiPhysiologicalDataModel> records = parseRecords(value.getPayLoad());
                    chartAdapter.addItems(records);
                    if (!records.isEmpty()) lastPkey = records.get(records.size() - 1).getPkey();
                } else {
                    if (lastPkey == -1) flToBuildData.setVisibility(View.VISIBLE);
                    isNoMoreData = true;
                }
            }
        }, userInfo.getUserId(), app.getSharePreferencesModel().getBloodSugarType(), lastPkey, app.getSharePreferencesModel().getPageRow(), isFirstPage, selectedItem, Boolean.FALSE, "");
    }

    /** The dateRange week for selectedItem, handed to the pager's line chart. */
    private void loadWeekData() {
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(new Observer<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> weekData = new ArrayList<>();
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {
                        JSONObject obj = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        JSONObject bloodSugarObj = new JSONObject(obj.getJSONObject(userInfo.getUserId()).getString(app.getSharePreferencesModel().getBloodSugarType()));
                        Iterator<String> keys = bloodSugarObj.keys();
                        while (keys.hasNext()) {
                            weekData.add(new Gson().fromJson(bloodSugarObj.getJSONObject(keys.next()).toString(), TaiPhysiologicalDataModel.class));
                        }
                        Collections.sort(weekData, (o1, o2) -> o1.getTime().compareTo(o2.getTime()));
                        pagerAdapter.setBloodSugarData(weekData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, userInfo.getUserId(), app.getSharePreferencesModel().getBloodSugarType(), selectedItem, dateRange.getStartTime(), dateRange.getEndTime(), true, false);
    }

    private List<TaiPhysiologicalDataModel> parseRecords(JsonObject obj) {
        List<TaiPhysiologicalDataModel> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            for (Map.Entry<String, JsonElement> typeEntry : entry.getValue().getAsJsonObject().entrySet()) {
                List<TaiPhysiologicalDataModel> piece = new GsonBuilder().create().fromJson(typeEntry.getValue(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                }.getType());
                list.addAll(piece);
            }
        }
        return list;
    }

    /** A tap on the chart header opens the user's own exam records. */
    @Override
    public void showMessage(String content) {
        Intent intent = new Intent();
        intent.setClass(context, DorteNiaMyWebActivity.class);
        startActivity(intent);
    }
}
