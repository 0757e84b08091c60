/*
 * Shows one family member's blood pressure: a paged chart header with weekly and daily data, a
 * history list below it loaded page by page, a spinner that filters by measure type, and two
 * dialogs for adding a reading. onCreate binds views, builds the user info from the client model,
 * sizes the layout and then sets listeners. No request is sent until the spinner's selection
 * listener resets the paging state and calls the three TaiService loaders, whose observers fill
 * the list and pager adapters. Adding goes from the plus button to the measure-time dialog, then
 * the value dialog, then postBloodPressure, which adds the saved record, may open a result notice
 * and reloads the charts. selectedType, the paging fields and measureTime/measureType are shared
 * between these callbacks.
 */
package com.selvedex.wacare.Family;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.family.adapter.BloodPressureHistoryAdapter;
import app.family.adapter.BloodPressurePagerAdapter;
import app.family.adapter.MeasureTimeAdapter;
import observer.ApiObserver;
import rxview.ViewClicks;
import io.reactivex.functions.Consumer;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.NoviceTask.FamilyBloodPressureBadNotiveTask;
import com.selvedex.wacare.Family.NoviceTask.FamilyBloodPressureGoodNotiveTask;
import com.selvedex.wacare.Family.NoviceTask.FamilyBloodPressureNotiveTask;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class FamilyChartAndShareBloodPressure extends AppCompatActivity {

    /**
     * Application object cast in onCreate; it supplies the client profile, preference keys, screen
     * size and the date helpers used throughout.
     */
    private WaCareCore waCareCore;
    private BloodPressurePagerAdapter pagerAdapter;
    private BloodPressureHistoryAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Current week's window; its start and end bound both chart requests.
     */
    private TimeZoneModel dateRange;
    private UserInfoModel userInfo;
    private Context context;
    private View headerView;
    private HeaderBloodPressureViews headerViews;
    /**
     * Matches the spinner's displayed string array by index; the spinner position picks the
     * English key sent as the measure-type filter.
     */
    private String[] englishTypes;
    private String selectedType;
    private int scrollPosition;
    /**
     * Set when a page request returns nothing; blocks further scroll-triggered loads until the
     * spinner clears it.
     */
    private boolean noMoreData = false;
    /**
     * -1 means no page has been received yet; otherwise it holds the pkey of the last item of the
     * latest page, sent as the cursor for the next request.
     */
    private long lastPkey = -1;
    /**
     * True for the first request after a filter change; the scroll listener clears it before
     * asking for later pages.
     */
    private boolean firstPage = true;
    /**
     * Both are filled from the measure-time dialog's adapter and read by the value dialog's submit
     * handler.
     */
    public String measureTime = "";
    public String measureType = "";
    /**
     * Default used when the birthday is blank or cannot be parsed; it is sent with every new
     * reading.
     */
    private int age = 30;
    private String startTime = "";
    private String endTime = "";

    /**
     * Loading view, shown while a reading is posted and hidden when the page or post callbacks
     * arrive.
     */
    @BindView(R.id.stub_import)
    ViewStub stubImport;
    @BindView(R.id.iv_myBloodPressure_Back)
    ImageView ivMyBloodPressureBack;
    @BindView(R.id.tv_myBloodPressure_title)
    TextView tvMyBloodPressureTitle;
    @BindView(R.id.sp_myBloodPressure)
    Spinner spMyBloodPressure;
    @BindView(R.id.iv_mybloodPressure_Plus)
    ImageView ivMybloodPressurePlus;
    @BindView(R.id.fl_myBloodPressure_title)
    FrameLayout flMyBloodPressureTitle;
    /**
     * Overlay raised around the notice timers and posts.
     */
    @BindView(R.id.backGround)
    LinearLayout backGround;
    @BindView(R.id.myBloodPressureRecyclerView)
    RecyclerView myBloodPressureRecyclerView;
    /**
     * Empty-state placeholder, shown when the first history page is empty or fails.
     */
    @BindView(R.id.fl_toBuildData)
    FrameLayout flToBuildData;

    /**
     * All three callbacks are empty; the same listener is registered on both the pager and the
     * indicator.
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

    /**
     * Holds views that live in the separately inflated chart header, not in the activity layout,
     * so they are bound to that header view in the constructor.
     */
    class HeaderBloodPressureViews {
        @BindView(R.id.vp_myBloodPressure)
        ViewPager vpMyBloodPressure;
        @BindView(R.id.quality_viewPager_indicator)
        CirclePageIndicator qualityViewPagerIndicator;
        @BindView(R.id.ll_myBloodPressure_header)
        LinearLayout llMyBloodPressureHeader;

        HeaderBloodPressureViews(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Packs the entered values and the current age into an analysis model and hands it to
     * postBloodPressure. The overlay raised here is lowered by the post's onNext or onError.
     */
    private void addBloodPressureRecord(String measureTime, String measureType, int SP, int DP) {
        backGround.setVisibility(View.VISIBLE);
        TaiDataAnalysisModel dataAnalysisModel = new TaiDataAnalysisModel();
        dataAnalysisModel.setMeasureTime(measureType);
        dataAnalysisModel.setSystolicBloodPressure(SP);
        dataAnalysisModel.setDiastolicBloodPressure(DP);
        dataAnalysisModel.setAge(age);
        postBloodPressure(dataAnalysisModel);
    }

    /**
     * Needs headerView, headerViews and userInfo, so it runs after initViews and loadUserInfo. The
     * header goes to the history adapter. The pager adapter gets its data later from
     * loadChartPoints and loadChartData, and the indicator is tied to the pager so its dots follow
     * page changes.
     */
    private void initChartViews() {
        listAdapter = new BloodPressureHistoryAdapter(context, headerView);
        myBloodPressureRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        myBloodPressureRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listAdapter.setUserInfo(userInfo);
        myBloodPressureRecyclerView.setAdapter(listAdapter);
        pagerAdapter = new BloodPressurePagerAdapter(context);
        headerViews.vpMyBloodPressure.setAdapter(pagerAdapter);
        pagerAdapter.setUserInfo(userInfo);
        headerViews.vpMyBloodPressure.addOnPageChangeListener(pageChangeListener);
        headerViews.qualityViewPagerIndicator.setViewPager(headerViews.vpMyBloodPressure);
        headerViews.qualityViewPagerIndicator.setStrokeColor(getResources().getColor(R.color.waCareOrange));
        headerViews.qualityViewPagerIndicator.setFillColor(getResources().getColor(R.color.waCareOrange));
        headerViews.qualityViewPagerIndicator.setOnPageChangeListener(pageChangeListener);
    }


    /**
     * Used after a reading whose level is not 6. While beginner mission 7 is unfinished, the
     * overlay stays up for one second until the bad-result notice opens; once the mission is
     * finished, the overlay is dropped at once.
     */
    private void showBadNoticeDelayed() {
        backGround.setVisibility(View.VISIBLE);
        final FamilyUtil familyUtil = new FamilyUtil(context);
        if (!familyUtil.getBeginnerMission(context, 7).getIsFinish()) {
            new Handler().postDelayed(() -> openBadNoticeTask(), 1000);
        } else {
            backGround.setVisibility(View.GONE);
        }

    }

    /**
     * Sets context first because every later step uses it. The header is inflated without a
     * parent, so it is given RecyclerView layout params explicitly: full width, content height.
     */
    private void initViews() {
        context = this;
        headerView = getLayoutInflater().inflate(R.layout.my_bloodpressure_chart_header, null);
        headerViews = new HeaderBloodPressureViews(headerView);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        ArrayAdapter<CharSequence> bloodPressurespinnerAdapter = ArrayAdapter.createFromResource(this, R.array.familyChartAndShareBloodPressure_textView_adapter, R.layout.spinner_item);
        spMyBloodPressure.setAdapter(bloodPressurespinnerAdapter);
        englishTypes = getResources().getStringArray(R.array.familyChartAndShareBloodPressure_textView_English);
        // Right after the adapter is set, this is the spinner's first position; englishTypes needs
        // at least as many entries as the displayed array.
        selectedType = englishTypes[spMyBloodPressure.getSelectedItemPosition()];
    }

    /**
     * Copies birthday, nickname and client id from the core's client model; the id becomes the key
     * under which every response payload is looked up.
     */
    private void loadUserInfo() {
        userInfo = new UserInfoModel();
        userInfo.setBirthDay(waCareCore.getClientModel().getBirthday());
        userInfo.setUserNickName(waCareCore.getClientModel().getClientName());
        userInfo.setUserId(waCareCore.getClientModel().getClientID());
        Gson gson = new Gson();
        String familyhealthHistoryInfo = gson.toJson(userInfo);
        new StringBuilder().append("getIntentData: ").append(familyhealthHistoryInfo);
    }

    /**
     * Requests the week's history with both trailing flags false and passes the time-sorted list
     * to the pager as weekly records.
     */
    private void loadChartData() {
        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> tempList = new ArrayList<>();
                // A non-positive status or an empty payload leaves the weekly chart unchanged.
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {
                        JSONObject userIdJSONObjet = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        // The payload is an object keyed by user id. Its member named after the
                        // blood pressure type is a string that holds a JSON array, so parsing
                        // takes two steps. A missing key throws JSONException, which is only
                        // printed.
                        JSONArray detailJSONArray = new JSONArray(userIdJSONObjet.getJSONObject(userInfo.getUserId()).getString(waCareCore.getSharePreferencesModel().getBloodPressureType()));
                        List<TaiPhysiologicalDataModel> mapList = new Gson().fromJson(detailJSONArray.toString(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                        }.getType());
                        // Times in the yyyy-MM-dd'T'HH:mm:ss form compare as strings in time
                        // order, so this puts the oldest record first.
                        Collections.sort(mapList, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel co1, TaiPhysiologicalDataModel co2) {
                                return (co1.getTime().compareTo(co2.getTime()));
                            }
                        });
                        pagerAdapter.setWeeklyRecords(mapList);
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

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(FamilyChartAndShareBloodPressure.this.context, d);
            }
        };
        // selectedType filters by measure type, and dateRange limits the query to the current
        // week.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(apiObserver, userInfo.getUserId(), waCareCore.getSharePreferencesModel().getBloodPressureType(), selectedType, dateRange.getStartTime(), dateRange.getEndTime(), false, false);
    }


    /**
     * Fetches the page of history that follows lastPkey and appends it to the list.
     */
    private void loadRecordList() {
        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> tempList = new ArrayList<>();
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    // A non-empty page hides the empty placeholder.
                    flToBuildData.setVisibility(View.GONE);
                    try {
                        JSONObject userIdJSONObjet = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        JSONArray detailJSONArray = new JSONArray(userIdJSONObjet.getJSONObject(userInfo.getUserId()).getString(waCareCore.getSharePreferencesModel().getBloodPressureType()));
                        List<TaiPhysiologicalDataModel> mapList = new Gson().fromJson(detailJSONArray.toString(), new TypeToken<List<TaiPhysiologicalDataModel>>() {
                        }.getType());
                        new StringBuilder().append("getTaiFamilyOnePhysiologicalLevelHistory: ").append(new Gson().toJson(mapList));
                        // Sorts newest day first and, within a day, higher sortType first. Two
                        // readings on the same day with sortType 1 and 3 come out as 3 then 1, and
                        // any reading from an earlier day follows both.
                        Collections.sort(mapList, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel co1, TaiPhysiologicalDataModel co2) {
                                String a = waCareCore.convertDateFormat(co1.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                                String b = waCareCore.convertDateFormat(co2.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                                int result = 0;
                                result = b.compareTo(a);
                                if (result == 0)
                                    result = Integer.compare(co2.sortType(), co1.sortType());
                                return result;
                            }
                        });
                        listAdapter.appendItems(mapList);
                        // After sorting, the cursor is the pkey of the oldest day's
                        // lowest-sortType record in this page, and the next request starts from
                        // it.
                        lastPkey = mapList.get(mapList.size() - 1).getPkey();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The placeholder shows only when nothing has loaded yet, so an empty later
                    // page keeps the existing rows visible.
                    if (lastPkey == -1) {
                        flToBuildData.setVisibility(View.VISIBLE);
                    }
                    // Stops the scroll listener from requesting again until the spinner clears
                    // this flag.
                    noMoreData = true;
                }
                // The loading view is hidden whether or not data came back.
                stubImport.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                stubImport.setVisibility(View.GONE);
                // A failed first page shows the empty placeholder. A failed later page leaves the
                // list alone and does not set noMoreData, so further scrolling can request it
                // again.
                if (lastPkey == -1) {
                    flToBuildData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(FamilyChartAndShareBloodPressure.this.context, d);
            }
        };
        // Sends lastPkey, which is -1 before any page, and firstPage together with the type filter
        // and the page-row preference.
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(apiObserver, userInfo.getUserId(), waCareCore.getSharePreferencesModel().getBloodPressureType(), lastPkey, waCareCore.getSharePreferencesModel().getPageRow(), firstPage, selectedType, false, "");
    }

    /**
     * Same date-level request as loadChartData but with the first flag true. Its type member holds
     * an object of objects rather than an array, and each object becomes one point of the daily
     * chart.
     */
    private void loadChartPoints() {
        ApiObserver<HttpResult<JsonObject>> apiObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiPhysiologicalDataModel> dataList = new ArrayList<>();
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {
                        JSONObject userIdJSONObjet = new JSONObject(new Gson().toJson(value.getPayLoad()));
                        JSONObject detailJSONObject = new JSONObject(userIdJSONObjet.getJSONObject(userInfo.getUserId()).getString(waCareCore.getSharePreferencesModel().getBloodPressureType()));
                        // Each member of the type object is one record; the member names
                        // themselves are not used.
                        Iterator<String> keys = detailJSONObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject jsonObject = detailJSONObject.getJSONObject(key);
                            if (jsonObject != null) {
                                Type listType = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                TaiPhysiologicalDataModel model = new Gson().fromJson(detailJSONObject.getJSONObject(key).toString(), listType);
                                dataList.add(model);
                            }
                        }
                        // Same oldest-first string order as the weekly data.
                        Collections.sort(dataList, new Comparator<TaiPhysiologicalDataModel>() {
                            @Override
                            public int compare(TaiPhysiologicalDataModel co1, TaiPhysiologicalDataModel co2) {
                                return (co1.getTime().compareTo(co2.getTime()));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs even for an empty or failed payload, so the daily chart is replaced by an
                // empty list. A JSON error partway through passes along the records added before
                // it, unsorted.
                pagerAdapter.setDailyRecords(dataList);
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(FamilyChartAndShareBloodPressure.this.context, d);
            }
        };
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(apiObserver, userInfo.getUserId(), waCareCore.getSharePreferencesModel().getBloodPressureType(), selectedType, dateRange.getStartTime(), dateRange.getEndTime(), true, false);
    }

    /**
     * dateRange becomes the current week's window. startTime and endTime start as today's first
     * and last second and are then moved to the first and last day of the current month through
     * the core's parse and format helpers; a parse error keeps whatever was set before it.
     */
    private void initDateRange() {
        dateRange = new TimeZoneModel();
        dateRange = waCareCore.getWeekTimeZoneModel("yyyy-MM-dd'T'HH:mm:ss");
        try {
            startTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            endTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
            startTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfMonth(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"))));
            endTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfMonth(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showBadNoticeDelayed but opens the good-result notice; postBloodPressure picks
     * it when the saved reading's level is 6.
     */
    private void showGoodNoticeDelayed() {
        backGround.setVisibility(View.VISIBLE);
        final FamilyUtil familyUtil = new FamilyUtil(context);
        if (!familyUtil.getBeginnerMission(context, 7).getIsFinish()) {
            new Handler().postDelayed(() -> openGoodNoticeTask(), 1000);
        } else {
            backGround.setVisibility(View.GONE);
        }
    }

    /**
     * Second step of adding a reading; the view that opened it supplies the dialog's context.
     */
    private void showAddBloodPressureDialog(View view) {
        final Dialog dialog = new Dialog((view.getContext()));
        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
        View convertView = layoutInflater.inflate(R.layout.family_chart_and_share_main_add_blood_pressure_dialog, null, false);
        LinearLayout item = convertView.findViewById(R.id.blood_pressure_item_layout);
        final EditText DiastolicInput = convertView.findViewById(R.id.et_blood_pressure_Diastolic);
        final EditText systolicInput = convertView.findViewById(R.id.et_blood_pressure_Systolic);
        final TextView tvSubmit = convertView.findViewById(R.id.tv_submit);
        TextView tvLastStep = convertView.findViewById(R.id.tv_last_step);
        TextView tvCancel = convertView.findViewById(R.id.tv_cancel);
        DiastolicInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String SPInput = DiastolicInput.getText().toString();
                if (SPInput.length() != 0) {
                }
                DiastolicInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                // Submit becomes enabled and orange only when both fields are non-blank after
                // trimming; clearing either field turns it gray and disabled again.
                if (SPInput.trim().length() != 0 && !systolicInput.getText().toString().trim().equals("") && systolicInput.getText().toString().trim().length() != 0) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(getResources().getColor(R.color.waCareOrange));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.waCareGray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        systolicInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String DPInput = systolicInput.getText().toString();
                if (DPInput.length() != 0) {
                }
                systolicInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                if (DPInput.trim().length() != 0 && !DiastolicInput.getText().toString().trim().equals("") && DiastolicInput.getText().toString().trim().length() != 0) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(getResources().getColor(R.color.waCareOrange));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.waCareGray));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Size comes from the screen: a 1920 by 1080 screen gives 1920*17/40 = 816 px high and
        // 1080*11/12 = 990 px wide.
        item.getLayoutParams().height = (WaCareMainActivity.screenHeight * 17) / 40;
        item.getLayoutParams().width = (WaCareMainActivity.screenWidth * 11) / 12;
        // throttleFirst lets the first tap through and drops further taps for three seconds, so a
        // quick double tap posts the reading once.
        ViewClicks.clicks(tvSubmit).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (!systolicInput.getText().toString().trim().isEmpty() && !systolicInput.getText().toString().trim().isEmpty()) {
                    // The trimmed texts are parsed as ints and passed on as the systolic and
                    // diastolic values.
                    int SP = Integer.parseInt(systolicInput.getText().toString().trim());
                    int DP = Integer.parseInt(DiastolicInput.getText().toString().trim());
                    addBloodPressureRecord(measureType, measureTime, SP, DP);
                }
                // The dialog closes on submit even when nothing was posted.
                dialog.cancel();
            }


        });

        // Going back reopens the measure-time step with a fresh adapter, so the earlier choice is
        // not preselected.
        tvLastStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View lastStepClicked) {
                dialog.cancel();
                showMeasureTimeDialog();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * First step of adding a reading: a horizontal list of measure-time options whose adapter also
     * receives the Next button.
     */
    private void showMeasureTimeDialog() {
        final Dialog dialog = new Dialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View convertView = layoutInflater.inflate(R.layout.family_chart_and_share_main_add_measure_time_dialog, null, false);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // These views are found on the dialog, so the lookups must follow setContentView.
        LinearLayout item = dialog.findViewById(R.id.measure_time_item_layout);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvNextStep = dialog.findViewById(R.id.tv_next_step);
        RecyclerView timeRecyclerView = dialog.findViewById(R.id.time_recyclerView);

        ArrayList<String> subjectOptionsList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodPressureMeasureTimeOptions)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        final MeasureTimeAdapter bloodPressureMeausreAdapter = new MeasureTimeAdapter(subjectOptionsList, waCareCore.getSharePreferencesModel().getAdapterSubjectTypeBloodPressure(), context, tvNextStep);
        timeRecyclerView.setLayoutManager(layoutManager);
        timeRecyclerView.setAdapter(bloodPressureMeausreAdapter);

        // On a 1920 px tall screen this gives 1920*27/80 = 648 px; the width is eleven twelfths,
        // as in the value dialog.
        item.getLayoutParams().height = (WaCareMainActivity.screenHeight * 27) / 80;
        item.getLayoutParams().width = (WaCareMainActivity.screenWidth * 11) / 12;
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View nextClicked) {
                // Next does nothing, and the dialog stays open, until the adapter reports both a
                // time and a date that are non-null.
                measureTime = bloodPressureMeausreAdapter.getBloodPressureTime();
                measureType = bloodPressureMeausreAdapter.getBloodPressureDate();
                if (measureTime != null && measureType != null) {
                    dialog.cancel();
                    showAddBloodPressureDialog(nextClicked);
                }
            }
        });
        dialog.show();
    }

    /**
     * Requires userInfo and headerViews. Heights are fractions of screen height: on 1920 px the
     * header gets 768, the empty placeholder 1920*67/200 = 643 and the title bar 144.
     */
    private void initLayout() {
        headerViews.llMyBloodPressureHeader.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 2) / 5;
        flToBuildData.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 67) / 200;
        flMyBloodPressureTitle.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() * 3) / 40;
        showNoticeTaskDelayed();
        tvMyBloodPressureTitle.setText(getResources().getString(R.string.familyChartFriendBloodPressure_TextView_bloodPressure, userInfo.getUserNickName(), ""));
        String userBirthDay = userInfo.getBirthDay();
        if (CommonHelper.isNotBlank(userBirthDay)) {
            try {
                // The birthday is parsed as yyyy/MM/dd; any failure is printed and age keeps its
                // default.
                age = waCareCore.calculateAge(waCareCore.parseDate(userBirthDay, "yyyy/MM/dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        age = CommonHelper.isNull(age) ? StaticVariable.THIRTY : age;
        // Neither step issues a request; loading starts from the spinner listener registered in
        // setListeners.
        initChartViews();
        initDateRange();
    }

    /**
     * First-visit entry point. While beginner mission 7 is unfinished, the overlay stays up for
     * 1.5 seconds until the notice activity opens for a result; otherwise the overlay is removed.
     */
    private void showNoticeTaskDelayed() {
        backGround.setVisibility(View.VISIBLE);
        final FamilyUtil familyUtil = new FamilyUtil(context);
        if (!familyUtil.getBeginnerMission(context, 7).getIsFinish()) {
            new Handler().postDelayed(() -> openNoticeTask(), 1500);
        } else {
            backGround.setVisibility(View.GONE);
        }

    }

    private void openBadNoticeTask() {
        Intent intent = new Intent();
        intent.setClass(this, FamilyBloodPressureBadNotiveTask.class);
        startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle());
        backGround.setVisibility(View.GONE);
    }

    private void openGoodNoticeTask() {
        Intent intent = new Intent();
        intent.setClass(this, FamilyBloodPressureGoodNotiveTask.class);
        startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle());
        backGround.setVisibility(View.GONE);
    }

    private void openNoticeTask() {
        Intent intent = new Intent();
        intent.setClass(this, FamilyBloodPressureNotiveTask.class);
        // Launched with request code 5; the overlay is dropped right after the launch.
        ActivityCompat.startActivityForResult(this, intent, 5, ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle());
        backGround.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on the result code: a result of 5 opens the measure-time dialog, so the notice flow
        // leads straight into adding a reading.
        switch (resultCode) {
            case 5:
                showMeasureTimeDialog();
            default:
                break;
        }
    }

    /**
     * Shows the loading view, wraps the reading with the client id, the blood pressure data type
     * and the current time, and posts it for analysis.
     */
    private void postBloodPressure(TaiDataAnalysisModel model) {
        stubImport.setVisibility(View.VISIBLE);
        AddTaiDataModel<TaiDataAnalysisModel> taiDataModelAddTaiDataModel = new AddTaiDataModel<>();
        taiDataModelAddTaiDataModel.setData(model);
        taiDataModelAddTaiDataModel.setUserId(waCareCore.getClientModel().getClientID());
        taiDataModelAddTaiDataModel.setDataType(waCareCore.getSharePreferencesModel().getBloodPressureType());
        try {
            String time = WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
            // The current time is passed through the core's parse and format helpers; a
            // ParseException leaves the data time unset.
            time = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.parseDate(time, "yyyy-MM-dd'T'HH:mm:ss")));
            taiDataModelAddTaiDataModel.setDataTime(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new StringBuilder().append("postAddBloodPressure: ").append(new Gson().toJson(taiDataModelAddTaiDataModel));
        ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> apiObserver = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> value) {
                backGround.setVisibility(View.GONE);
                // Continues only for a positive status and a payload whose text is not empty.
                if (value.getStatusCode() > 0 && waCareCore.isNotEmpty(value.getPayLoad().toString())) {
                    new StringBuilder().append("postAddBloodPressure: ").append(new Gson().toJson(value));
                    // When selectedType is the empty string, the saved record is built from the
                    // response, added to the list and both charts are reloaded; otherwise the
                    // spinner is sent back to position 0.
                    if (selectedType.equals("")) {
                        TaiPhysiologicalDataModel taiPhysiologicalDataModel = new TaiPhysiologicalDataModel();
                        taiPhysiologicalDataModel.setPhysiologicalCode(value.getPayLoad().getPhysiologicalCode());
                        taiPhysiologicalDataModel.getPhysiologicaValue().setDiastolicBloodPressure(value.getPayLoad().getPhysiologicaValue().getDiastolicBloodPressure());
                        taiPhysiologicalDataModel.getPhysiologicaValue().setSystolicBloodPressure(value.getPayLoad().getPhysiologicaValue().getSystolicBloodPressure());
                        taiPhysiologicalDataModel.setPhysiologicaLevel(value.getPayLoad().getPhysiologicaLevel());
                        taiPhysiologicalDataModel.setTimeType(value.getPayLoad().getPhysiologicaValue().getMeasureTime());
                        taiPhysiologicalDataModel.setTime(value.getPayLoad().getTime());
                        // Level 6 schedules the good-result notice and any other level the bad
                        // one; either opens only while beginner mission 7 is unfinished.
                        if (taiPhysiologicalDataModel.getPhysiologicaLevel() == 6) {
                            showGoodNoticeDelayed();
                        } else {
                            showBadNoticeDelayed();
                        }
                        // The record goes straight into the list adapter; the paging cursor
                        // lastPkey is not changed.
                        listAdapter.addItem(taiPhysiologicalDataModel);
                        loadChartPoints();
                        loadChartData();
                    } else {
                        selectedType = value.getPayLoad().getPhysiologicaValue().getMeasureTime();
                        // If the position actually changes, the spinner's listener fires, resets
                        // paging, reloads everything and overwrites selectedType from
                        // englishTypes.
                        spMyBloodPressure.setSelection(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                stubImport.setVisibility(View.GONE);
                backGround.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // Completion hides the loading view and the empty placeholder.
                stubImport.setVisibility(View.GONE);
                flToBuildData.setVisibility(View.GONE);
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(FamilyChartAndShareBloodPressure.this.context, d);
            }
        };
        TaiService.getInstance().postTaiDataAnalysis(apiObserver, taiDataModelAddTaiDataModel, false);
    }

    /**
     * Runs last in onCreate, after the list and pager adapters exist, because the spinner and
     * scroll callbacks use them.
     */
    private void setListeners() {
        ivMyBloodPressureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spMyBloodPressure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new filter restarts paging: the cursor goes back to -1, the first-page flag is
                // set, the end flag is cleared and the list is emptied before the three requests
                // go out.
                selectedType = englishTypes[parent.getSelectedItemPosition()];
                lastPkey = -1;
                firstPage = true;
                noMoreData = false;
                listAdapter.clear();
                loadRecordList();
                loadChartPoints();
                loadChartData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedType = spMyBloodPressure.getSelectedItem().toString();
            }
        });

        ivMybloodPressurePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMeasureTimeDialog();
            }
        });

        // The empty listener makes the overlay take every tap, so the views behind it cannot be
        // used while it is visible.
        backGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myBloodPressureRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last attached child is the lowest row currently laid out.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int bottom = view.getBottom();
                scrollPosition = recyclerView.getLayoutManager().getPosition(view);
                // Load the next page once the last item is fully visible at the bottom
                if (bottom == (recyclerView.getBottom() - recyclerView.getPaddingBottom()) && scrollPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // Paging starts only when the final position is above 8: with 6 items the last
                    // position is 5 and nothing loads, with 12 it is 11 and the next page is
                    // requested unless noMoreData is set.
                    if (scrollPosition > 8) {
                        firstPage = false;
                        if (!noMoreData) {
                            loadRecordList();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a WaCareCore, or this cast throws.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences allsharePreferencesResult = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = allsharePreferencesResult.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE blocks screenshots and screen recording of this window when the stored
        // preference is on.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_and_share_blood_pressure);
        // Binding must follow setContentView. The init methods then run in dependency order: views
        // and context, user info, layout and adapters, listeners.
        ButterKnife.bind(this);
        initViews();
        loadUserInfo();
        initLayout();
        setListeners();
    }

}
