/*
 * Builds a two-page pager of blood-pressure charts. Page 0 plots one systolic and one diastolic
 * value per weekday on a line chart. Page 1 reduces the weekly records to a five-number box
 * summary per series and draws it as a candle chart. setDailyRecords and setWeeklyRecords swap the
 * lists and call notifyDataSetChanged, and because getItemPosition returns POSITION_NONE the pager
 * then rebuilds both pages, so instantiateItem reads the lists afresh. The view and helper fields
 * are overwritten by whichever page was instantiated last, and the zoom icon passes whatever
 * setUserInfo last stored to the large-picture screen.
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

import com.selvedex.wacare.Family.FamilyChartAndShareBloodPressureLargePicture;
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

public class BloodPressurePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
  private LayoutInflater inflater;
  private Context context;
  private List<TaiPhysiologicalDataModel> dailyRecords = new ArrayList<>();
  private List<TaiPhysiologicalDataModel> weeklyRecords = new ArrayList<>();
  private FrameLayout chartFrame;
  private LineChartView lineChart;
  private CandleStickChart candleChart;
  private FamilyChartAndShareChart chartHelper;
  /**
   * Loaded on every instantiateItem and used as the x-axis labels of page 0, one per column of the
   * 7-wide value array.
   */
  private String[] weekLabels;
  private ImageView zoomImage;
  private TextView noDataView;
  private UserInfoModel userInfo;
  /**
   * Fetched from the FacebookSdk application context on each instantiateItem; the zoom click
   * listener reads it later to get the extra tag name.
   */
  private WaCareCore app;
  public BloodPressurePagerAdapter(Context context) {
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Sorts a copy, then averages the two middle values for an even count or takes the middle one
   * for an odd count. Example: {3,1,2,4} sorts to {1,2,3,4}, length 4, giving (temp[2]+temp[1])/2
   * = (3+2)/2 = 2.5. An empty array counts as even and throws ArrayIndexOutOfBoundsException on
   * temp[0].
   */
  private float median(float[] m) {
    // 先排序，這邊使用 Arrays.copyOf 保留原本的資料 m，避免更動到原本的資料
    float[] temp = Arrays.copyOf(m, m.length);
    Arrays.sort(temp);
    // 偶數個取中間兩個的平均，奇數個取正中間；x >> 1 即 x / 2
    if (temp.length % 2 == 0) {
      return (temp[temp.length >> 1] + temp[(temp.length >> 1) - 1]) / 2;
    } else {
      return temp[temp.length >> 1];
    }
  }

  /**
   * Returns {min, Q1, median, Q3, max}, where the ends are the given min and max rather than read
   * from the array. Q1 and Q3 are medians of the lower and upper halves, and for an odd count the
   * middle value is left out of both. Example: {120,130,140,150,160} gives median 140, lower half
   * {120,130} gives 125, upper half {150,160} gives 155. Even example: {110,120,130,140} gives
   * halves {110,120} and {130,140}, so 115, 125 and 135.
   */
  private float[] boxPlotValues(float[] m, float min, float max) {
    // 先排序，這邊使用 Arrays.copyOf 保留原本的資料 m，避免更動到原本的資料
    float[] temp = Arrays.copyOf(m, m.length);
    Arrays.sort(temp);
    float step0 = min;
    float step1 = 0.0f;
    float step2 = median(temp);
    float step3 = 0.0f;
    float step4 = max;
    if (temp.length % 2 == 0) {
      step1 = median(Arrays.copyOfRange(temp, 0, temp.length / 2));
      step3 = median(Arrays.copyOfRange(temp, temp.length / 2, temp.length));
    } else {
      step1 = median(Arrays.copyOfRange(temp, 0, temp.length / 2));
      step3 = median(Arrays.copyOfRange(temp, (temp.length / 2) + 1, temp.length));
    }
    return new float[]{step0, step1, step2, step3, step4};
  }

  public void setUserInfo(UserInfoModel info) {
    this.userInfo = info;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((LinearLayout) object);
  }

  @Override
  public int getCount() {
    // Always two pages: 0 is the daily line chart, 1 is the weekly box plot.
    return 2;
  }

  @Override
  public int getItemPosition(Object object) {
    // Makes notifyDataSetChanged discard both existing pages so the new record lists are drawn.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    app = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
    //取得 linearLayout 為 PagerAdapter 所管理物件
    View linearLayout = inflater.inflate(R.layout.blood_presure_pager_item, container, false);
    chartFrame = (FrameLayout) linearLayout.findViewById(R.id.headerbloodpressurechart);
    lineChart = (LineChartView) linearLayout.findViewById(R.id.myBloodPressure);
    candleChart = (CandleStickChart) linearLayout.findViewById(R.id.myCandleStickChartBloodPressure);
    zoomImage = (ImageView) linearLayout.findViewById(R.id.MyBloodPresureChartzoomimage);
    noDataView = (TextView) linearLayout.findViewById(R.id.tv_boxPlotNoData);
    // Chart area is three eighths of the screen height; the multiply runs before the integer
    // divide, e.g. 1920 * 3 / 8 = 720.
    chartFrame.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 8;
    chartHelper = new FamilyChartAndShareChart(context);
    weekLabels = context.getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend);
    zoomImage.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyChartAndShareBloodPressureLargePicture.class);
        intent.putExtra(app.getExtraTagModel().getUserInfoTag(), userInfo);
        context.startActivity(intent);
      }
    });
    if (position == 0) {
      // Row 0 holds systolic and row 1 diastolic values, and the column is the weekday index from
      // getDayOfWeekFromString, which must fall in 0 to 6. Days without a record stay 0, and a
      // later record for the same weekday overwrites an earlier one.
      float[][] bpValues = new float[2][7];
      // load and draw the chart
      if (dailyRecords.size() > 0) {
        // A ParseException stops the loop; values filled so far stay, the rest remain 0, and the
        // chart is still drawn below.
        try {
          for (TaiPhysiologicalDataModel entry : dailyRecords) {
            bpValues[0][app.getDayOfWeekFromString(entry.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] =
                entry.getPhysiologicaValue().getSystolicBloodPressure().intValue();
            bpValues[1][app.getDayOfWeekFromString(entry.getTime(), "yyyy-MM-dd'T'HH:mm:ss")] =
                entry.getPhysiologicaValue().getDiastolicBloodPressure().intValue();
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
        lineChart.setVisibility(View.VISIBLE);
        candleChart.setVisibility(View.GONE);
        chartHelper.drawBloodPressureChart(lineChart, weekLabels, bpValues);
      } else {
        // No daily data: draws the all-zero week and hides the Y labels so the empty chart shows
        // no scale.
        chartHelper.drawBloodPressureChart(lineChart, weekLabels, bpValues);
        lineChart.setYLabels(AxisRenderer.LabelPosition.NONE);
      }
    } else if (position == 1) {
      // The box plot needs at least four weekly records, so each half used for a quartile holds at
      // least two values. With fewer records, the no-data text is shown over an empty line chart.
      if (weeklyRecords.size() >= 4) {
        List<String> weeklyDates = new ArrayList<>();
        List<Float> weeklySysValues = new ArrayList<>();
        List<Float> weeklyDiaValues = new ArrayList<>();
        for (int i = 0; i < weeklyRecords.size(); i++) {
          try {
            // formatDateTime 未宣告 ParseException，此行讓 catch 能通過編譯
            if (false) {
              throw (ParseException) null;
            }
            // Each iteration inserts at index i into lists of size i, so this is an append in
            // record order.
            weeklyDates.add(i, WaCareCore.formatDateTime(weeklyRecords.get(i).getTime(), "year"));
            weeklySysValues.add(i,
                (float) weeklyRecords.get(i).getPhysiologicaValue().getSystolicBloodPressure().intValue());
            weeklyDiaValues.add(i,
                (float) weeklyRecords.get(i).getPhysiologicaValue().getDiastolicBloodPressure().intValue());
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
        // Min and max of each series become the whisker ends passed to boxPlotValues.
        float min = Collections.min(weeklySysValues);
        float max = Collections.max(weeklySysValues);
        float min2 = Collections.min(weeklyDiaValues);
        float max2 = Collections.max(weeklyDiaValues);
        // lowValues receives the systolic list and highValues the diastolic list; a null entry
        // would become NaN.
        float[] lowValues = new float[weeklySysValues.size()];
        float[] highValues = new float[weeklyDiaValues.size()];
        float[][] bpValues = new float[2][weeklySysValues.size()];
        int idx1 = 0;
        for (Float value : weeklySysValues) {
          lowValues[idx1++] = (value != null ? value : Float.NaN);
        }
        int idx2 = 0;
        for (Float value : weeklyDiaValues) {
          highValues[idx2++] = (value != null ? value : Float.NaN);
        }
        // Row 0 becomes the systolic five-number summary and row 1 the diastolic one, replacing
        // the rows allocated above.
        bpValues[0] = boxPlotValues(lowValues, min, max);
        bpValues[1] = boxPlotValues(highValues, min2, max2);
        // Runs after the box values are computed from the arrays, so whatever it removes only
        // changes the date labels, not bpValues.
        app.removeDuplicatesThree(weeklyDates, weeklySysValues, weeklyDiaValues);
        String[] dateList = new String[weeklyDates.size()];
        weeklyDates.toArray(dateList);

        candleChart.setVisibility(View.VISIBLE);
        chartHelper.setupCandleChart(candleChart, dateList, bpValues);
      } else {
        // A single zero point with an empty label lets drawBloodPressureChart render an empty
        // frame.
        float[][] bpValues = new float[][]{{0}, {0}};
        String[] dateList = new String[]{""};
        noDataView.setVisibility(View.VISIBLE);
        chartHelper.drawBloodPressureChart(lineChart, dateList, bpValues);
        lineChart.setYLabels(AxisRenderer.LabelPosition.NONE);
      }
    }

    // The returned view is the key the pager hands back to isViewFromObject and destroyItem.
    container.addView(linearLayout);
    return linearLayout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Reference comparison: a page matches only the exact layout returned by instantiateItem.
    return view == (LinearLayout) object;
  }

  public void setWeeklyRecords(List<TaiPhysiologicalDataModel> weeklyRecords) {
    // Keeps the caller's list reference, then triggers the rebuild of both pages.
    this.weeklyRecords = weeklyRecords;
    notifyDataSetChanged();
  }

  public void setDailyRecords(List<TaiPhysiologicalDataModel> dailyRecords) {
    this.dailyRecords = dailyRecords;
    notifyDataSetChanged();
  }
}
