/*
 * Shows air quality details for one user. onCreate may block screenshots, binds the content
 * layout, inflates a separate header layout whose views are bound into HeaderViews, reads the AQI
 * record and user info from the intent, and then fills the title, header and list. The header view
 * is handed to AirPollutionDetailAdapter, which also receives the AQI record and a level config.
 * That config comes from PhysiologicalLevelDao when it holds rows; otherwise it comes from a
 * remote call whose payload is passed to the adapter and saved. initHeaderView and
 * readIntentExtras must run before populateViews, because it reads context, headerViews and aqi.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.AirPollutionDetailAdapter;
import app.display2.PhysiologicalLevelDao;
import app.net.NetworkUtil;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class AirPollutionDetail extends AppCompatActivity {
    @BindView(R.id.airPollutionDetailDetailBack) ImageView airPollutionDetailDetailBack;
    @BindView(R.id.airPollutionDetailTitle) TextView airPollutionDetailTitle;
    @BindView(R.id.airPollutionDetailRecyclerView) RecyclerView airPollutionDetailRecyclerView;

    // 將 Header 的值宣告為一個物件
    private HeaderViews headerViews;
    /**
     * Holds the views of the inflated header layout. ButterKnife.bind fills them in initHeaderView
     * from that header, not from the activity content.
     */
    class HeaderViews {
        @BindView(R.id.headerAirPollutionDetail) LinearLayout headerAirPollutionDetail;
        @BindView(R.id.airPollutionDetail_dateTime) TextView airPollutionDetailDateTime;
        @BindView(R.id.tv_AQIValue) TextView tvAQIValue;
        @BindView(R.id.tv_AirPollutionLevel) TextView tvAirPollutionLevel;
        @BindView(R.id.levelGreen) LinearLayout levelGreen;
        @BindView(R.id.levelYellow) LinearLayout levelYellow;
        @BindView(R.id.levelOrange) LinearLayout levelOrange;
        @BindView(R.id.levelRed) LinearLayout levelRed;
        @BindView(R.id.levelPurple) LinearLayout levelPurple;
        @BindView(R.id.ll_AQIValue) LinearLayout llAQIValue;
    }
    private View headerView;

    private AirPollutionDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private WaCareCore waCareCore;
    private EnvironmentalModel.Aqi aqi;
    /**
     * Starts as an empty model, so updateTitle still has an object to read when the intent carries
     * no user info.
     */
    private UserInfoModel userInfo = new UserInfoModel();
    private PhysiologicalLevelDao store;
    private Context context;

    /**
     * The extra keys come from waCareCore, so it must be set first. An absent extra leaves the
     * field as it was; for aqi that means null.
     */
    private void readIntentExtras() {
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getAirPollutionTag()) != null) {
            this.aqi = (EnvironmentalModel.Aqi) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getAirPollutionTag());
        }
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            this.userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }
    }

    /**
     * The adapter receives the header view so it can show it inside the list. setAqi is called
     * after the adapter is attached.
     */
    private void setupRecyclerView () {
        adapter = new AirPollutionDetailAdapter(this, this.headerView);
        // use this setting to improve performance if you know that changes in content
        // do not change the size of the RecyclerView
        airPollutionDetailRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        airPollutionDetailRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        airPollutionDetailRecyclerView.setAdapter(adapter);
        adapter.setAqi(this.aqi);
    }

    private void populateViews() {
        // 設定 大背景 圖的大小
        headerViews.headerAirPollutionDetail.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 47 / 160;

        // The level label is 1/20 of the screen height and 13/96 of the screen width. For example,
        // 1920 and 1080 give 96 px and 1080*13/96 = 146 px.
        headerViews.tvAirPollutionLevel.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 20;
        headerViews.tvAirPollutionLevel.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 13 / 96;

        updateTitle();
        // The store must exist before loadData reads it. setupRecyclerView must run before
        // loadData and updateAqiLevel, because both use the adapter.
        store = new PhysiologicalLevelDao(context);
        setupRecyclerView();
        loadData();

        // 顯示 aqi level 顏色
        updateAqiLevel(this.aqi.getAQILEVEL());
        // The cast to int truncates the AQI before display, so 57.8 shows as 57.
        headerViews.tvAQIValue.setText(getString(R.string.airpollutionDetail_textView_AQIValue, String.valueOf((int) this.aqi.getAQI())));
        try {
            // 這裡處理Header region 資訊
            if (this.aqi.getAQIGpsModel() != null && waCareCore.isNotEmpty((this.aqi.getAQIGpsModel().getArea())) &&
                    waCareCore.isNotEmpty(this.aqi.getAQIGpsModel().getDistrict()) && waCareCore.isNotEmpty(this.aqi.getAQIGpsModel().getCreateTime())) {
                // 將上傳時間取到整點
                String createTime = WaCareCore.convertDateFormat(this.aqi.getAQIGpsModel().getCreateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "yyyy-MM-dd'T'HH") + ":00:00";
                headerViews.airPollutionDetailDateTime.setText(getString(R.string.airpollutionDetail_textView_AQITimeArea,
                        waCareCore.formatDateLabel(createTime, "yyyy-MM-dd'T'HH:mm:ss", false, false, "ahh:mm", false),
                        this.aqi.getAQIGpsModel().getArea() + " " + this.aqi.getAQIGpsModel().getDistrict()));
            } else {
                headerViews.airPollutionDetailDateTime.setText(getString(R.string.airpollutionDetail_textView_AQITimeArea,
                        waCareCore.formatDateLabel(this.aqi.getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", true, false, "ahh:mm", false),
                        this.aqi.getArea() + " " + this.aqi.getDistrict()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setBackClickListener() {
        airPollutionDetailDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The title combines the user nickname with the data date, formatted as yyyy/MM/dd. A parse
     * failure leaves the title unchanged.
     */
    public void updateTitle() {
        try {
            airPollutionDetailTitle.setText(getString(R.string.airpollutionDetail_textView_tilte, this.userInfo.getUserNickName(),
                    waCareCore.formatDateLabel(this.aqi.getDataDateTime(), "yyyy-MM-dd'T'HH:mm", true, true, "yyyy/MM/dd", false)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter first colours the AQI value box and level label. Then levels 1 to 5 make the
     * purple, red, orange, yellow or green bar fully opaque. Any other value gets only the adapter
     * colouring, and the bars not chosen keep their layout alpha.
     */
    public void updateAqiLevel(int position) {
        this.adapter.applyLevelColor(this.headerViews.llAQIValue, position, this.headerViews.tvAirPollutionLevel);
        switch (position) {
            case 1:
                this.headerViews.levelPurple.setAlpha(1.0f);
                break;
            case 2:
                this.headerViews.levelRed.setAlpha(1.0f);
                break;
            case 3:
                this.headerViews.levelOrange.setAlpha(1.0f);
                break;
            case 4:
                this.headerViews.levelYellow.setAlpha(1.0f);
                break;
            case 5:
                this.headerViews.levelGreen.setAlpha(1.0f);
                break;
        }
    }

    /**
     * A stored level config is used when the DAO has at least one row; otherwise it is fetched
     * remotely. A JSON parse failure is only logged and leaves the adapter without a config.
     */
    private void loadData() {
        if (this.store.count() <= 0) {
            // fetch remote data from lang API
            this.fetchRemoteData();
        } else {
            try {
                JSONObject aqiConfig = new JSONObject(new PhysiologicalLevelDao(context.getApplicationContext()).loadLevel());
                this.adapter.setAqiConfig(aqiConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchRemoteData() {
        ApiObserver localSubscriber = new ApiObserver<HttpResult<JsonObject>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> jsonObjectHttpResult) {
                // An empty payload is ignored. Otherwise the config is applied to the adapter and
                // then saved, updating the row if one exists or inserting one if not, so later
                // launches take the cached path in loadData.
                if (jsonObjectHttpResult.getPayLoad().size() > 0) {
                    try {
                        adapter.setAqiConfig(new JSONObject(jsonObjectHttpResult.getPayLoad().toString()));
                        if (store.count() > 0) {
                            store.update(jsonObjectHttpResult.getPayLoad().toString());
                        } else {
                            store.insert(jsonObjectHttpResult.getPayLoad().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The request goes through the TaiService singleton, and its results arrive at the
        // observer above.
        TaiService.getInstance().getPhysiologicalLevelLang(localSubscriber, this.waCareCore);
    }

    /**
     * Also sets context, which later steps use. The header is inflated with no parent, so
     * full-width, wrap-content RecyclerView layout params are set on it explicitly.
     */
    private void initHeaderView () {
        this.context = this;
        LayoutInflater layoutInflater = getLayoutInflater();
        this.headerView = layoutInflater.inflate(R.layout.airpollutiondetail_chart_header, null);
        HeaderViews headerView = new HeaderViews();
        ButterKnife.bind(headerView, this.headerView);
        this.headerViews = headerView;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        this.headerView.setLayoutParams(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences prefs = getSharedPreferences(this.waCareCore.getSharePreferencesModel().getAllSharePerference(), this.MODE_PRIVATE);
        boolean isOpenScreenshot = prefs.getBoolean(this.waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        // When the preference is true, FLAG_SECURE blocks screenshots of this window.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_airpollution_detail);
        // Must follow setContentView, since the fields are looked up in the content view.
        ButterKnife.bind(this);

        // The order matters: the header and extras must be ready before populateViews uses
        // headerViews, aqi and userInfo.
        initHeaderView();
        readIntentExtras();
        populateViews();
        setBackClickListener();
    }
}
