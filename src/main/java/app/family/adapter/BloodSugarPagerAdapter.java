/*
 * Draws two blood sugar charts for one user in a two-page ViewPager. Page 0 plots a week of
 * readings as a line chart, with one slot per weekday. Page 1 sums up a longer series as a single
 * box-plot candle. The setters replace the backing lists and call notifyDataSetChanged, and
 * because getItemPosition returns POSITION_NONE, every page is then rebuilt through
 * instantiateItem. Each build reassigns the shared view fields, so they always point at the page
 * built most recently. The zoom icon reads userInfo only when it is tapped, so setUserInfo must
 * run before the user taps it.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.Family.FamilyChartAndShareBloodSugarLargePicture;
import com.selvedex.wacare.Family.Model.FamilyChartAndShareChart;
import com.selvedex.wacare.Family.Model.TaiPhysiologicalDataModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MPAndroidChart.charts.CandleStickChart;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BloodSugarPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    private Context context;
    private FrameLayout headerLayout;

    private List<TaiPhysiologicalDataModel> bloodSugarData = new ArrayList<>();
    private List<TaiPhysiologicalDataModel> boxPlotData = new ArrayList<>();

    private UserInfoModel userInfo;

    private LineChartView lineChart;
    private CandleStickChart candleChart;
    private FamilyChartAndShareChart chartHelper;
    private WaCareCore core;
    private TextView noDataText;

    private String[] weekLabels;

    private ImageView zoomImage;

    public BloodSugarPagerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Sorts a copy, so the caller's array keeps its order. For an even length it averages the two
     * middle values, e.g. {4,1,3,2} sorts to {1,2,3,4} and gives (2+3)/2 = 2.5. For an odd length
     * it takes the middle value. The array must be non-empty.
     */
    private float median(float[] m) {
        float[] temp = Arrays.copyOf(m, m.length);
        Arrays.sort(temp);

        if (temp.length % 2 == 0){
            return (temp[(temp.length / 2)] + temp[(temp.length / 2) - 1]) / 2;
        } else {
            return temp[(temp.length / 2)];
        }
    }

    /**
     * 依據data中位數將data分成上下兩組並求出中位數
     * @param data    資料
     * @param min     最小值
     * @param max     最大值
     * @return        {最小值, 下四分位數, 中位數, 上四分位數, 最大值}
     */
    private float[] boxPlotValues(float[] data, float min, float max) {
        float[] sorted = Arrays.copyOf(data, data.length);
        Arrays.sort(sorted);

        float[] boxPlotValues = new float[5];
        boxPlotValues[0] = min;
        boxPlotValues[4] = max;

        boxPlotValues[2] = median(sorted);

        // For an odd length the middle element goes into neither half. For example, {1,2,3,4,5}
        // gives median 3, lower half {1,2} giving 1.5 and upper half {4,5} giving 4.5. For
        // {1,2,3,4} the halves are {1,2} giving 1.5 and {3,4} giving 3.5. Each half needs at least
        // one element, so at least two values are required. The only caller reaches this only when
        // boxPlotData has four or more entries.
        if (sorted.length % 2 == 0) {
            boxPlotValues[1] = median(Arrays.copyOfRange(sorted, 0, sorted.length / 2));
            boxPlotValues[3] = median(Arrays.copyOfRange(sorted, sorted.length / 2, sorted.length));
        } else {
            boxPlotValues[1] = median(Arrays.copyOfRange(sorted, 0, sorted.length / 2));
            boxPlotValues[3] = median(Arrays.copyOfRange(sorted, sorted.length / 2 + 1, sorted.length));
        }

        return boxPlotValues;
    }

    /**
     * Stores the caller's list by reference. The notify call rebuilds both pages because
     * getItemPosition returns POSITION_NONE.
     */
    public void setBoxPlotData(List<TaiPhysiologicalDataModel> boxPlotData) {
        this.boxPlotData = boxPlotData;
        this.notifyDataSetChanged();
    }

    public void setBloodSugarData(List<TaiPhysiologicalDataModel> bloodSugarData) {
        this.bloodSugarData = bloodSugarData;
        this.notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw; the zoom listener reads this field at click time.
     */
    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The layout root must be a LinearLayout, since both this cast and the one in
        // isViewFromObject rely on it.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // The page count is fixed: index 0 is the weekly line chart and index 1 is the box plot.
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so new data always reaches the charts.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Relies on the context the Facebook SDK holds being the app's WaCareCore instance; the
        // cast fails otherwise.
        core = (WaCareCore) FacebookSdk.getApplicationContext();

        View itemView = inflater.inflate(R.layout.blood_sugar_pager_item, container, false);

        this.headerLayout = (FrameLayout) itemView.findViewById(R.id.headerbloodSugarchart);
        this.lineChart = (LineChartView) itemView.findViewById(R.id.myBloodSugarChart);
        this.candleChart = (CandleStickChart) itemView.findViewById(R.id.myBloodCandleStickChartSugarChart);
        this.zoomImage = (ImageView) itemView.findViewById(R.id.MyBloodSugarChartActivity_zoomimage);
        this.noDataText = (TextView) itemView.findViewById(R.id.tv_boxPlotNoData);

        // The header takes 3/8 of the screen height, e.g. 720 px on a 1920 px screen.
        this.headerLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 8;

        this.chartHelper = new FamilyChartAndShareChart(context);

        this.weekLabels = this.context.getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);

        // Captured in a local, so the listener resets this page's chart even after the shared
        // field moves to the other page.
        final LineChartView pageLineChart = this.lineChart;
        this.zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLineChart.reset();

                Intent intent = new Intent();
                intent.setClass(context, FamilyChartAndShareBloodSugarLargePicture.class);
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
                context.startActivity(intent);
            }
        });


        if (position == 0) {
            // Each weekday index returned by getDayOfWeekFromString owns one slot. Days with no
            // reading stay 0, and a later reading on the same weekday overwrites an earlier one.
            // intValue drops the fraction, so 5.8 is stored as 5.
            float[] bloodSugarArray = new float[7];

            if(bloodSugarData.size() > 0){
                try {
                    for (int i = 0; i < bloodSugarData.size(); i++) {
                        bloodSugarArray[core.getDayOfWeekFromString(
                                bloodSugarData.get(i).getTime(),
                                "yyyy-MM-dd'T'HH:mm:ss")] =
                                        bloodSugarData.get(i).getPhysiologicaValue().getBloodSugar().intValue();
                    }
                } catch (ParseException e) {
                    // A bad timestamp stops the loop at that entry. The chart is still drawn with
                    // whatever slots were already filled.
                    e.printStackTrace();
                }

                this.lineChart.setVisibility(View.VISIBLE);
                this.candleChart.setVisibility(View.GONE);
                chartHelper.drawSingleBloodChart(lineChart,
                        weekLabels,
                        bloodSugarArray);

            }else{
                // With no readings, an all-zero week is still drawn behind the no-data text, and
                // its Y labels are hidden.
                this.noDataText.setVisibility(View.VISIBLE);
                this.noDataText.setText(context.getResources().getString(R.string.familyChartAndShareBloodSugar_TextView_lineChartNoData));

                chartHelper.drawSingleBloodChart(lineChart,
                        weekLabels,
                        bloodSugarArray);

                this.lineChart.setYLabels(AxisRenderer.LabelPosition.NONE);
            }
        } else if (position == 1) {
            // Fewer than four readings fall through to the placeholder branch below.
            if (boxPlotData.size() >= 4) {
                List<String> simpleDate = new ArrayList<>();
                List<Float> physioValue = new ArrayList<>();
                for (int i = 0; i < boxPlotData.size(); i++) {
                    try {
                        // The date and the value are added as a pair. If formatDateTime throws,
                        // neither is added, so the two lists stay the same length.
                        simpleDate.add(
                                WaCareCore.formatDateTime(
                                        boxPlotData.get(i).getTime(),
                                        "year"));

                        physioValue.add(
                                Float.valueOf(
                                        boxPlotData
                                                .get(i)
                                                .getPhysiologicaValue()
                                                .getBloodSugar()
                                                .intValue()
                                ));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                float min = Collections.min(physioValue);
                float max = Collections.max(physioValue);

                float[] physioFloatValue = new float[physioValue.size()];
                int j = 0;
                for (Float f : physioValue) {
                    // A null reading becomes NaN, which Arrays.sort places after every number.
                    physioFloatValue[j++] = (f != null ? f : Float.NaN);
                }

                // The box values are worked out before the lists go through
                // core.removeDuplicatesFirst, so the statistics cover every parsed reading while
                // the labels use the processed date list.
                float[] boxValues = boxPlotValues(physioFloatValue, min, max);
                core.removeDuplicatesFirst(simpleDate, physioValue);
                String[] dateStringArray = new String[simpleDate.size()];
                simpleDate.toArray(dateStringArray);

                this.candleChart.setVisibility(View.VISIBLE);

                chartHelper.setupSingleCandleChart(candleChart, dateStringArray, boxValues);
            }else{
                // 放入空資料
                String[] dateStringArray = {""};
                float[] physioFloatValue = {0f};

                this.noDataText.setVisibility(View.VISIBLE);
                this.noDataText.setText(context.getResources().getString(R.string.familyChartAndShareBloodSugar_TextView_boxPlotNoData));

                // This placeholder is drawn on the line chart, not the candle chart. The candle
                // chart's visibility is left as the layout sets it.
                chartHelper.drawSingleBloodChart(lineChart,
                        dateStringArray,
                        physioFloatValue);

                this.lineChart.setYLabels(AxisRenderer.LabelPosition.NONE);

            }
        }
        // The returned object is the inflated view itself, which is what isViewFromObject compares
        // against.
        container.addView(itemView);

        return itemView;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
