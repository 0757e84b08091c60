/*
 * Shows one family member's blood-pressure history as an enlarged two-line chart, with systolic
 * and diastolic readings, over a daily, weekly, monthly or yearly range. onCreate builds the
 * views, reads the member from the launching intent, loads today's data and then wires the
 * handlers. Each period tap disables all four period frames, restyles them, computes
 * startTime/endTime and requests data. The response observer turns the payload into x-axis labels
 * plus a two-row value array for chartModel to draw, then re-enables the frames one second later.
 * The spinner choice travels to the request through selectedPeriod, and the active period through
 * periodType.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import observer.ApiObserver;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tai.TaiService;

public class FamilyChartAndShareBloodPressureLargePicture extends AppCompatActivity {

    private ImageView zoomOutButton;
    private FrameLayout dailyFrameLayout;
    private FrameLayout weeklyFrameLayout;
    private FrameLayout monthlyFrameLayout;
    private FrameLayout yearlyFrameLayout;
    private LineChartView bloodPressureChart;
    private UserInfoModel userInfo;
    private Context context;
    private WaCareCore waCareCore;
    private Spinner periodSpinner;
    /**
     * Request window bounds, rewritten by updateDateRange before every load and read when
     * loadBloodPressureData sends its request.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Period name sent with each request; it is set from englishPeriodNames by spinner position,
     * not from the spinner's displayed text.
     */
    private String selectedPeriod = "";
    /**
     * Active period for spinner-driven reloads: 1 weekly, 2 monthly, 3 yearly. Only those three
     * handlers write it; while it is still 0, a spinner change only records selectedPeriod and
     * does not reload.
     */
    private int periodType = 0;
    /**
     * Labels for the last drawn chart; their length matches the column count of chartValues in
     * every branch that fills them.
     */
    private String[] xAxisLabels;
    /**
     * Row 0 holds systolic values and row 1 diastolic, one column per x-axis label.
     */
    private float[][] chartValues;
    private FamilyChartAndShareChart chartModel;

    /**
     * Read by spinner position, so this resource array must list the same periods in the same
     * order as the spinner's display array.
     */
    private String[] englishPeriodNames;

    /**
     * Must run first in onCreate, since every later step uses these views, context and chartModel.
     */
    private void initViews() {
        zoomOutButton = findViewById(R.id.zoomOut);
        dailyFrameLayout = findViewById(R.id.familyChartAndShareActivityDailyFrameLayout);
        weeklyFrameLayout = findViewById(R.id.familyChartAndShareActivityWeeklyFrameLayout);
        monthlyFrameLayout = findViewById(R.id.familyChartAndShareActivityMonthlyFrameLayout);
        yearlyFrameLayout = findViewById(R.id.familyChartAndShareActivityYearlyFrameLayout);
        bloodPressureChart = findViewById(R.id.myBloodPressureZoomChart);
        context = this;
        chartModel = new FamilyChartAndShareChart(context);
        periodSpinner = findViewById(R.id.LargerPicture_spinner);
        ArrayAdapter<CharSequence> periodSpinnerAdapter = ArrayAdapter.createFromResource(context, R.array.familyChartAndShareBloodPressure_textView_adapter,
                R.layout.spinner_item);
        periodSpinner.setAdapter(periodSpinnerAdapter);
        englishPeriodNames = getResources().getStringArray(R.array.familyChartAndShareBloodPressure_textView_English);
    }

    /**
     * selectedButton picks the layout of the result: 0 gives one column per distinct reading
     * label, 1 gives seven weekday slots, 2 gives one column per distinct month label, and 3 gives
     * twelve month slots. Any other value leaves xAxisLabels and chartValues as the previous load
     * set them.
     */
    private void loadBloodPressureData(final int selectedButton) {
        ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to NetworkUtil together with the activity context.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {

                List<TaiPhysiologicalDataModel> bloodPressureList = new ArrayList<>();
                // A non-positive status or an empty payload skips parsing and takes the
                // placeholder branch below.
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad().size() > 0) {
                    try {
                        // The payload is re-serialised with Gson so org.json can walk it: first by
                        // the member's user id, then by the configured blood-pressure type key.
                        JSONObject userObject = new JSONObject(new Gson().toJson(httpResult.getPayLoad()));
                        JSONObject typeObject = userObject.getJSONObject(userInfo.getUserId());
                        // getString returns the value's JSON text whether it is stored as a string
                        // or as an object, and that text is parsed again here.
                        JSONObject bloodPressureObject = new JSONObject(typeObject.getString(waCareCore.getSharePreferencesModel().getBloodPressureType()));

                        Iterator<String> bloodPressureIterator = bloodPressureObject.keys();

                        while (bloodPressureIterator.hasNext()) {
                            String key = bloodPressureIterator.next();
                            // getJSONObject throws instead of returning null, so a missing or
                            // non-object entry jumps to the catch. Readings already added to
                            // bloodPressureList are kept.
                            if (bloodPressureObject.getJSONObject(key) != null) {
                                Type dataType = new TypeToken<TaiPhysiologicalDataModel>() {
                                }.getType();
                                TaiPhysiologicalDataModel taiPhysiologicalDataModel = new Gson().fromJson(bloodPressureObject.getJSONObject(key).toString(), dataType);
                                bloodPressureList.add(taiPhysiologicalDataModel);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Parallel lists: index i of each holds the label and both readings of the
                    // same record.
                    ArrayList<String> dataXAxis = new ArrayList<>();
                    ArrayList<Float> xAxisSystolicValues = new ArrayList<>();
                    ArrayList<Float> xAxisDiastolicValues = new ArrayList<>();
                    try {
                        switch (selectedButton) {
                            case 0:
                                // Daily readings are ordered by sortType rather than by timestamp,
                                // so the columns follow that order.
                                Collections.sort(bloodPressureList, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel foo, TaiPhysiologicalDataModel bar) {
                                        return Integer.compare(foo.sortType(), bar.sortType());
                                    }
                                });
                                for (int i = 0; i < bloodPressureList.size(); i++) {
                                    dataXAxis.add(i, waCareCore.getBloodSugarLabel(bloodPressureList.get(i).getTimeType()));
                                    xAxisSystolicValues.add(i, (float) bloodPressureList.get(i).getPhysiologicaValue().getSystolicBloodPressure());
                                    xAxisDiastolicValues.add(i, (float) bloodPressureList.get(i).getPhysiologicaValue().getDiastolicBloodPressure());
                                }
                                // All three lists go through the call together, and the chart
                                // arrays below are sized from the lists as they stand afterwards.
                                waCareCore.removeDuplicatesThree(dataXAxis, xAxisSystolicValues, xAxisDiastolicValues);
                                xAxisLabels = new String[dataXAxis.size()];
                                dataXAxis.toArray(xAxisLabels);
                                chartValues = new float[2][xAxisSystolicValues.size()];
                                for (int i = 0; i < xAxisSystolicValues.size(); i++) {
                                    // A null slot becomes NaN rather than 0, so the chart receives
                                    // no value instead of a zero reading.
                                    chartValues[0][i] = (xAxisSystolicValues.get(i) != null) ? (float) xAxisSystolicValues.get(i) : Float.NaN;
                                    chartValues[1][i] = (xAxisDiastolicValues.get(i) != null) ? (float) xAxisDiastolicValues.get(i) : Float.NaN;
                                }
                                break;
                            case 1:
                                // Timestamps share the fixed yyyy-MM-dd'T'HH:mm:ss layout, so
                                // string order is chronological order.
                                Collections.sort(bloodPressureList, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel foo, TaiPhysiologicalDataModel bar) {
                                        return foo.getTime().compareTo(bar.getTime());
                                    }
                                });
                                xAxisLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
                                // Seven fixed slots start at 0; a weekday with no reading is drawn
                                // as 0. The weekday index must fall in 0..6.
                                chartValues = new float[2][7];
                                for (TaiPhysiologicalDataModel taiPhysiologicalDataModel : bloodPressureList) {
                                    // With ascending order, a later reading overwrites an earlier
                                    // one in the same slot. For example, two Monday readings of
                                    // 120/80 and then 130/85 leave 130 and 85 in Monday's slot.
                                    chartValues[0][waCareCore.getDayOfWeekFromString(taiPhysiologicalDataModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] = taiPhysiologicalDataModel.getPhysiologicaValue().getSystolicBloodPressure();
                                    chartValues[1][waCareCore.getDayOfWeekFromString(taiPhysiologicalDataModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] = taiPhysiologicalDataModel.getPhysiologicaValue().getDiastolicBloodPressure();
                                }
                                break;
                            case 2:
                                Collections.sort(bloodPressureList, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel foo, TaiPhysiologicalDataModel bar) {
                                        return foo.getTime().compareTo(bar.getTime());
                                    }
                                });
                                for (int i = 0; i < bloodPressureList.size(); i++) {
                                    // Each reading is labelled by its formatted time; readings
                                    // that share a label are then reduced by
                                    // removeDuplicatesThree.
                                    dataXAxis.add(i, WaCareCore.formatDateTime(bloodPressureList.get(i).getTime(), "month"));
                                    xAxisSystolicValues.add(i, (float) bloodPressureList.get(i).getPhysiologicaValue().getSystolicBloodPressure());
                                    xAxisDiastolicValues.add(i, (float) bloodPressureList.get(i).getPhysiologicaValue().getDiastolicBloodPressure());
                                }
                                waCareCore.removeDuplicatesThree(dataXAxis, xAxisSystolicValues, xAxisDiastolicValues);
                                xAxisLabels = new String[dataXAxis.size()];
                                dataXAxis.toArray(xAxisLabels);
                                chartValues = new float[2][xAxisSystolicValues.size()];
                                for (int i = 0; i < xAxisSystolicValues.size(); i++) {
                                    chartValues[0][i] = (xAxisSystolicValues.get(i) != null) ? (float) xAxisSystolicValues.get(i) : Float.NaN;
                                    chartValues[1][i] = (xAxisDiastolicValues.get(i) != null) ? (float) xAxisDiastolicValues.get(i) : Float.NaN;
                                }
                                break;
                            case 3:
                                Collections.sort(bloodPressureList, new Comparator<TaiPhysiologicalDataModel>() {
                                    @Override
                                    public int compare(TaiPhysiologicalDataModel foo, TaiPhysiologicalDataModel bar) {
                                        return foo.getTime().compareTo(bar.getTime());
                                    }
                                });
                                xAxisLabels = getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_year);
                                // Twelve fixed slots start at 0, and as in the weekly case the
                                // latest reading in a month wins. For example, "03" becomes 3,
                                // which is slot 2.
                                chartValues = new float[2][12];
                                for (TaiPhysiologicalDataModel taiPhysiologicalDataModel : bloodPressureList) {
                                    // Months are 1-based ("01".."12"), the chart slots 0-based.
                                    chartValues[0][Integer.valueOf(waCareCore.convertTimeZone(taiPhysiologicalDataModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM")) - 1] = taiPhysiologicalDataModel.getPhysiologicaValue().getSystolicBloodPressure();
                                    chartValues[1][Integer.valueOf(waCareCore.convertTimeZone(taiPhysiologicalDataModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM")) - 1] = taiPhysiologicalDataModel.getPhysiologicaValue().getDiastolicBloodPressure();
                                }
                                break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If a ParseException stopped the switch, this draws whatever the fields hold
                    // at that point. That can be a partly filled new array or the previous load's
                    // data.
                    chartModel.drawBloodPressureChart(bloodPressureChart, xAxisLabels, chartValues);
                } else {
                    // A single blank label with one zero point per series keeps the chart drawable
                    // when there is no data, and the hidden y labels stop the zero from looking
                    // like a reading.
                    xAxisLabels = new String[]{""};
                    chartValues = new float[][]{{0}, {0}};
                    chartModel.drawBloodPressureChart(bloodPressureChart, xAxisLabels, chartValues);
                    bloodPressureChart.setYLabels(AxisRenderer.LabelPosition.NONE);
                }
                // A delivered response re-enables the buttons.
                enableButtonsDelayed();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are ignored, apart from re-enabling the buttons.
                enableButtonsDelayed();
            }

            @Override
            public void onComplete() {

            }
        };
        // The request reads selectedPeriod, startTime and endTime at this moment, so callers must
        // set them before calling. It also reads userInfo's id, which must be set already.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(observer, userInfo.getUserId(), waCareCore.getSharePreferencesModel().getBloodPressureType(),
                selectedPeriod, startTime, endTime, true, false);
    }

    /**
     * userInfo stays null when the intent carries no extra under the user-info tag.
     */
    private void readUserInfoFromIntent() {
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = ((UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()));
        }
    }

    /**
     * Startup load: it disables the frames, sets a today-only window and requests the daily view.
     * The frames are re-enabled only after the observer receives a response or an error.
     */
    private void initData() {
        resetPeriodButtons();
        updateDateRange(0);
        loadBloodPressureData(0);
    }

    /**
     * Despite its name, this only disables the four frames; enableButtonsDelayed is the only code
     * that re-enables them. This blocks overlapping requests from repeated taps.
     */
    private void resetPeriodButtons() {
        dailyFrameLayout.setEnabled(false);
        weeklyFrameLayout.setEnabled(false);
        monthlyFrameLayout.setEnabled(false);
        yearlyFrameLayout.setEnabled(false);
    }

    private void setListeners() {
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItemPosition indexes englishPeriodNames, so the resource arrays must
                // stay the same length.
                selectedPeriod = englishPeriodNames[parent.getSelectedItemPosition()];
                // The check keeps the initial selection callback, and any change made while
                // periodType is 0, from starting a second request.
                if (periodType != 0) {
                    bloodPressureChart.reset();
                    loadBloodPressureData(periodType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // This path stores the spinner's displayed text, unlike onItemSelected, which maps
                // the position to englishPeriodNames.
                selectedPeriod = periodSpinner.getSelectedItem().toString();
            }
        });
        // The daily view hides the spinner and does not change periodType.
        dailyFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPeriodButtons();
                v.setBackgroundResource(R.color.waCareOrange);
                periodSpinner.setVisibility(View.INVISIBLE);
                // Each frame's first child is cast to TextView, so the layout must keep the label
                // as child 0.
                TextView activeDaily = (TextView) dailyFrameLayout.getChildAt(0);
                activeDaily.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
                weeklyFrameLayout.setBackgroundResource(0);
                TextView inactiveWeekly = (TextView) weeklyFrameLayout.getChildAt(0);
                inactiveWeekly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                monthlyFrameLayout.setBackgroundResource(0);
                TextView inactiveMonthly = (TextView) monthlyFrameLayout.getChildAt(0);
                inactiveMonthly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                yearlyFrameLayout.setBackgroundResource(0);
                TextView inactiveYearly = (TextView) yearlyFrameLayout.getChildAt(0);
                inactiveYearly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                bloodPressureChart.reset();
                // The daily request is sent with an empty period. The spinner's value is restored
                // right after the call, once the request has already captured the empty string.
                selectedPeriod = "";
                updateDateRange(0);
                loadBloodPressureData(0);
                selectedPeriod = englishPeriodNames[periodSpinner.getSelectedItemPosition()];

            }
        });
        weeklyFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPeriodButtons();
                periodSpinner.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.color.waCareOrange);
                TextView activeWeekly = (TextView) weeklyFrameLayout.getChildAt(0);
                activeWeekly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
                dailyFrameLayout.setBackgroundResource(0);
                TextView inactiveDaily = (TextView) dailyFrameLayout.getChildAt(0);
                inactiveDaily.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                monthlyFrameLayout.setBackgroundResource(0);
                TextView inactiveMonthly = (TextView) monthlyFrameLayout.getChildAt(0);
                inactiveMonthly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                yearlyFrameLayout.setBackgroundResource(0);
                TextView inactiveYearly = (TextView) yearlyFrameLayout.getChildAt(0);
                inactiveYearly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                bloodPressureChart.reset();
                // This local shadows the field, so the field is set explicitly through the outer
                // instance before the load that depends on it.
                int periodType = 1;
                FamilyChartAndShareBloodPressureLargePicture.this.periodType = periodType;
                updateDateRange(periodType);
                loadBloodPressureData(periodType);
            }
        });
        monthlyFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPeriodButtons();
                periodSpinner.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.color.waCareOrange);
                TextView activeMonthly = (TextView) monthlyFrameLayout.getChildAt(0);
                activeMonthly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
                weeklyFrameLayout.setBackgroundResource(0);
                TextView inactiveWeekly = (TextView) weeklyFrameLayout.getChildAt(0);
                inactiveWeekly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                dailyFrameLayout.setBackgroundResource(0);
                TextView inactiveDaily = (TextView) dailyFrameLayout.getChildAt(0);
                inactiveDaily.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                yearlyFrameLayout.setBackgroundResource(0);
                TextView inactiveYearly = (TextView) yearlyFrameLayout.getChildAt(0);
                inactiveYearly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                bloodPressureChart.reset();
                int periodType = 2;
                FamilyChartAndShareBloodPressureLargePicture.this.periodType = periodType;
                updateDateRange(periodType);
                loadBloodPressureData(periodType);

            }
        });
        yearlyFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPeriodButtons();
                periodSpinner.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.color.waCareOrange);
                TextView activeYearly = (TextView) yearlyFrameLayout.getChildAt(0);
                activeYearly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareButtonText, null));
                weeklyFrameLayout.setBackgroundResource(0);
                TextView inactiveWeekly = (TextView) weeklyFrameLayout.getChildAt(0);
                inactiveWeekly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                monthlyFrameLayout.setBackgroundResource(0);
                TextView inactiveMonthly = (TextView) monthlyFrameLayout.getChildAt(0);
                inactiveMonthly.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                dailyFrameLayout.setBackgroundResource(0);
                TextView inactiveDaily = (TextView) dailyFrameLayout.getChildAt(0);
                inactiveDaily.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                bloodPressureChart.reset();
                int periodType = 3;
                FamilyChartAndShareBloodPressureLargePicture.this.periodType = periodType;
                updateDateRange(periodType);
                loadBloodPressureData(periodType);

            }
        });

    }

    /**
     * Both bounds start as today's date plus "T00:00:00" and "T23:59:59". Each case then widens
     * them through the WaCareCore chain: parseDate, then the day, week, month or year helper, then
     * parseSlashDate and formatIsoDate. Case 3 ignores today's strings and uses getYearStartString
     * and getYearEndString.
     */
    private void updateDateRange(int period) {
        startTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
        endTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
        try {
            switch (period) {
                case 0:
                    startTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss")));
                    endTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss")));
                    break;
                case 1:
                    startTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfWeek(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"))));
                    endTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfWeek(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"))));
                    break;
                case 2:
                    startTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfMonth(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"))));
                    endTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfMonth(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"))));
                    break;
                case 3:
                    startTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.parseDate(waCareCore.getYearStartString(), "yyyy-MM-dd'T'HH:mm:ss")));
                    endTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.parseDate(waCareCore.getYearEndString(), "yyyy-MM-dd'T'HH:mm:ss")));
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The one-second wait runs on a new thread so the UI thread is never blocked while the frames
     * stay disabled.
     */
    private void enableButtonsDelayed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 這裡設置延遲的時間
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // If interrupted, the thread still re-enables the frames, only sooner than one
                    // second.
                    e.printStackTrace();
                }

                // 返回主線程來更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在這裡重新啟用按鈕
                        dailyFrameLayout.setEnabled(true);
                        weeklyFrameLayout.setEnabled(true);
                        monthlyFrameLayout.setEnabled(true);
                        yearlyFrameLayout.setEnabled(true);
                    }
                });
            }
        }).start(); // 開始新線程
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to WaCareCore, which supplies preference keys, extra tags
        // and date helpers used throughout.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences screenShotInfo = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpen = screenShotInfo.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE is set before setContentView when the stored preference is true; it blocks
        // screenshots of this window.
        if (isOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_and_share_blood_pressure_large_picture);
        initViews();
        // This must come before initData, whose first request reads userInfo's id.
        readUserInfoFromIntent();
        initData();
        // Listeners are attached after the first load starts, and after initViews has given the
        // spinner its adapter.
        setListeners();
    }
}
