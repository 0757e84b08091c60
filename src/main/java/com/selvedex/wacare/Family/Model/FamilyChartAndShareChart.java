/*
 * Configures chart views for the family and share screens: MPAndroidChart-style line and
 * candlestick charts, plus WilliamChart-style line, stacked bar and bar views. Each public method
 * takes an already inflated chart view, the x labels and the values, then styles the axes, builds
 * the data series, adds range bands or average and goal lines, and triggers a redraw. The only
 * shared state is the Context passed in at construction, used for marker views, tooltips and
 * string resources, and a tooltip field that each blood chart call replaces. The methods do not
 * depend on each other, so they can be called in any order, but each expects its value arrays to
 * be at least as long as its label arrays.
 */
package com.selvedex.wacare.Family.Model;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.Family.MarkerView.AirPollutionMarkerView;
import com.selvedex.wacare.Family.MarkerView.MyMarkerView;
import com.selvedex.wacare.Family.StringAxisFormatter;
import com.selvedex.wacare.MPAndroidChart.charts.CandleStickChart;
import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.MPAndroidChart.components.LimitLine;
import com.selvedex.wacare.MPAndroidChart.components.MarkerView;
import com.selvedex.wacare.MPAndroidChart.components.XAxis;
import com.selvedex.wacare.MPAndroidChart.components.YAxis;
import com.selvedex.wacare.MPAndroidChart.data.CandleDataSet;
import com.selvedex.wacare.MPAndroidChart.data.CandleEntry;
import com.selvedex.wacare.MPAndroidChart.data.Entry;
import com.selvedex.wacare.MPAndroidChart.data.LineDataSet;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.tooltip.Tooltip;
import com.selvedex.wacare.WilliamChart.util.BarChartView;
import com.selvedex.wacare.WilliamChart.util.LineChartView;
import com.selvedex.wacare.WilliamChart.util.StackBarChartView;
import com.selvedex.wacare.WilliamChart.util.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.chart.AxisBase;
import app.chart.format.AxisValueFormatter;
import app.chart4.ILineDataSet;
import app.chart5.ChartAnimator;
import app.chartdata.CandleData;
import app.chartdata.LineData;
import chartmodel.BarSeries;
import chartmodel.ChartItem;
import chartmodel.LineSeries;

/**
 * Used as a plain helper built with a Context rather than launched as an activity; callers create
 * one instance and call whichever chart method matches their view.
 */
public class FamilyChartAndShareChart extends AppCompatActivity {

    /**
     * Context supplied by the caller; it inflates marker views and tooltip layouts and resolves
     * the thousand suffix in drawStepBarChart.
     */
    private Context context;
    /**
     * Tooltip most recently built by drawBloodPressureChart or drawSingleBloodChart; each of those
     * calls overwrites it before attaching it to its chart.
     */
    private Tooltip tooltip;


    /**
     * The Context must be non-null before any chart method runs, because every marker, tooltip and
     * resource lookup goes through it.
     */
    public FamilyChartAndShareChart(Context context){
        this.context = context;
    }
    /**
     * Builds a fresh tooltip with the same layout, size, animations and pivot that the blood chart
     * methods set up inline; only drawStepBarChart uses it.
     */
    private Tooltip createTooltip() {

        Tooltip tooltip = new Tooltip(context, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.TOP_TOP);
        // The tooltip is sized in dp and converted to pixels, so it keeps the same physical size
        // at every screen density.
        tooltip.setDimensions((int) DensityUtils.dpToPx(58), (int) DensityUtils.dpToPx(25));

        // Entering scales from the current state up to full opacity and size over 200 ms; exiting
        // reverses this to zero so the tooltip shrinks away.
        tooltip.setEnterAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
        ).setDuration(200);
        tooltip.setExitAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
        ).setDuration(200);

        // Pivot sits at the horizontal middle and the bottom edge of the tooltip, so the scale
        // animations grow and shrink it toward the point it marks.
        tooltip.setPivotX(DensityUtils.dpToPx(65) / 2);
        tooltip.setPivotY(DensityUtils.dpToPx(25));

        return tooltip;
    }

    /**
     * Draws one line whose dots take a colour chosen by the size of each value; days[i] labels x
     * position i, so days must be at least as long as values.
     */
    public void setupLineChart(LineChart lineChart, String[] days, float[] values) {
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setTouchEnabled(true);
        // With drag, scale and pinch zoom off, the x range stays at 0..values.length-1 and touch
        // only serves to show the marker.
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        // Ensure labels are at the bottom
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.getAxisRight().setEnabled(false);
        // Create and set a custom marker
        MarkerView mv;
        // The air pollution marker view shows the touched entry; setChartView links it to this
        // chart so it can position itself inside its bounds.
        mv = new AirPollutionMarkerView(context, R.layout.custom_airpollution_markview);

        // Set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        // Formatter that maps each x index to its label
        StringAxisFormatter xAxisFormatter = new StringAxisFormatter(days) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is cast to int, so index 2.0 reads days[2]; an x outside the
                // days array would throw ArrayIndexOutOfBoundsException.
                return days[(int) value];  // Return the label based on the index
            }
        };

        // Set the custom formatter
        lineChart.getXAxis().setValueFormatter(xAxisFormatter);

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Integer> entryColors = new ArrayList<>();

        // Builds one entry and one colour per value at the same index, so entryColors stays
        // parallel to entries for setCircleColors.
        for (int i = 0; i < values.length; i++) {
            entries.add(new Entry(i, values[i]));
            // Customize color for each entry based on the value
            float value = values[i];
            // Zero or negative values get the same grey as the line and fill, so those dots blend
            // into the background.
            if (values[i] <=0){
                entryColors.add(Color.parseColor("#EFEFEF"));
            }else {
                int color;
                // Bands are checked from lowest upward and the first match wins: 45 falls in the
                // first band, 120 fails <=50 and <=100 and stops at <=150, and 250 fails all four
                // and takes the last colour.
                if (value <= 50) {
                    color = Color.parseColor("#22ac38");
                } else if (value <= 100) {
                    color = Color.parseColor("#fbc400");
                } else if (value <= 150) {
                    color = Color.parseColor("#f08327");
                } else if (value <= 200) {
                    color = Color.parseColor("#e60012");
                } else {
                    color = Color.parseColor("#601986");
                }
                entryColors.add(color);
            }

        }

        LineDataSet linedataset = new LineDataSet(entries, "");
        linedataset.setDrawCircleHole(false);

        // Each circle takes the colour at its own index, and the hole is turned off above so the
        // dot is filled solidly.
        linedataset.setCircleColors(entryColors);

        linedataset.setColor(Color.parseColor("#EFEFEF"));
        linedataset.setDrawFilled(true);

        linedataset.setFillColor(Color.parseColor("#EFEFEF"));

        // The 2500 ms x animation is started before setData; the data set below is what it
        // animates in.
        lineChart.animateX(2500);
        ArrayList<ILineDataSet> dataset = new ArrayList<>();


        dataset.add(linedataset);


        LineData lineData = new LineData(dataset);
        lineChart.setData(lineData);

        // Flips each data set's draw-values flag from whatever it currently holds, so the single
        // data set built above ends up with the opposite of its starting setting.
        for (ILineDataSet set : dataset) {
            LineDataSet ldSet = (LineDataSet) set;
            ldSet.setDrawValues(!ldSet.isDrawValuesEnabled());
        }

        // Forces a redraw so the new data, formatter and marker appear at once.
        lineChart.invalidate();

    }

    /**
     * Draws a candlestick chart from the first two rows of values, with the left axis as the only
     * visible axis and two coloured safe zones behind it.
     */
    public void setupCandleChart(CandleStickChart candleStickChart, String[] days, float[][] values) {
        candleStickChart.setBackgroundColor(Color.WHITE);
        candleStickChart.getDescription().setEnabled(false);
        candleStickChart.getLegend().setEnabled(false);
        candleStickChart.setMaxVisibleValueCount(60);
        candleStickChart.setPinchZoom(false);
        candleStickChart.setDrawGridBackground(false);

        AxisValueFormatter xAxisFormatter = new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return days[(int) value];
            }

        };

        XAxis xAxis = candleStickChart.getXAxis();
        // The x axis is disabled, so its position and grid settings only apply if it is turned on
        // again.
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);


        // Limit lines for the range 90-140
        LimitLine upperRangeLimitLine1 = new LimitLine(140, "Upper Limit");
        // Four disabled limit lines mark the boundaries 140 and 90, then 90 and 60; they are added
        // to the axis for the safe zone colours that follow, not drawn as visible lines.
        upperRangeLimitLine1.setLineWidth(4f);
        upperRangeLimitLine1.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upperRangeLimitLine1.setTextSize(10f);
        upperRangeLimitLine1.setEnabled(false);


        LimitLine lowerRangeLimitLine1 = new LimitLine(90, "Lower Limit");
        lowerRangeLimitLine1.setLineWidth(4f);
        lowerRangeLimitLine1.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        lowerRangeLimitLine1.setTextSize(10f);
        lowerRangeLimitLine1.setEnabled(false);


        // Limit lines for the range 60-90
        LimitLine upperRangeLimitLine2 = new LimitLine(90, "Upper Limit");
        upperRangeLimitLine2.setLineWidth(4f);
        upperRangeLimitLine2.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        upperRangeLimitLine2.setTextSize(10f);
        upperRangeLimitLine2.setEnabled(false);


        LimitLine lowerRangeLimitLine2 = new LimitLine(60, "Lower Limit");
        lowerRangeLimitLine2.setLineWidth(4f);
        lowerRangeLimitLine2.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowerRangeLimitLine2.setTextSize(10f);
        lowerRangeLimitLine2.setEnabled(false);



        YAxis leftAxis = candleStickChart.getAxisLeft();
        // Clearing first keeps limit lines from piling up when the same chart is set up again.
        leftAxis.clearLimitLines();
        leftAxis.addLimitLine(upperRangeLimitLine1);
        leftAxis.addLimitLine(lowerRangeLimitLine1);
        leftAxis.addLimitLine(upperRangeLimitLine2);
        leftAxis.addLimitLine(lowerRangeLimitLine2);
        leftAxis.setLabelCountForce(7, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = candleStickChart.getAxisRight();
        rightAxis.setEnabled(false);


        int yellowColor = Color.parseColor("#FFF5B1");
        int blueColor = Color.parseColor("#b3d3e0");

        // These two colours match the 140 to 90 and 90 to 60 band paints in
        // drawBloodPressureChart, so both chart styles shade the same ranges alike.
        candleStickChart.setSafeZoneColor1(yellowColor);
        candleStickChart.setSafeZoneColor2(blueColor);

        ArrayList<CandleEntry> yValues = new ArrayList<>();


        // Clears any highlighted candle before the old data is replaced.
        candleStickChart.highlightValue(null);

        // Only rows 0 and 1 are read, and each must hold at least five values; indices 4, 0, 3 and
        // 1 go to CandleEntry in that order, and index 2 is never read.
        for (int i = 0; i < 2; i++) {
            yValues.add(new CandleEntry(i, values[i][4], values[i][0], values[i][3], values[i][1]));
        }

        CandleDataSet set1 = new CandleDataSet(yValues, "");


        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColor(Color.DKGRAY);
        set1.setShadowWidth(0.7f);
        set1.setFormLineWidth(2f);

        // Rising and falling candles share one colour and a stroke style, so direction does not
        // change their look; the neutral colour applies when open equals close.
        set1.setDecreasingColor(Color.parseColor("#F08327"));
        set1.setDecreasingPaintStyle(Paint.Style.STROKE);
        set1.setIncreasingColor(Color.parseColor("#F08327"));
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);

        set1.setNeutralColor(Color.RED);
        CandleData data = new CandleData(set1);

        candleStickChart.setData(data);
        candleStickChart.invalidate();
    }

    /**
     * Draws two lines from values[0] and values[1] over shaded bands of 140 to 90 and 90 to 60,
     * and adds a dashed average line for each row that has nonzero data.
     */
    public void drawBloodPressureChart(LineChartView bloodPressureChartView, String[] days, float[][] values) {

        // Define a paint for the range 90-140 of the chart (yellow)
        Paint safeRangePaint1 = new Paint();
        safeRangePaint1.setColor(Color.parseColor("#FFF5B1"));
        // A dash pattern of zero on and zero off leaves the band fill without any dash pattern.
        safeRangePaint1.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
        safeRangePaint1.setStyle(Paint.Style.FILL);
        safeRangePaint1.setAntiAlias(true);
        safeRangePaint1.setStrokeWidth(DensityUtils.dpToPx(0.75F));

        // Define a paint for the range 60-90 of the chart (blue)
        Paint safeRangePaint2 = new Paint();
        safeRangePaint2.setColor(Color.parseColor("#b3d3e0"));
        safeRangePaint2.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
        safeRangePaint2.setStyle(Paint.Style.FILL);
        safeRangePaint2.setAntiAlias(true);
        safeRangePaint2.setStrokeWidth(DensityUtils.dpToPx(0.75F));

        // Define a paint for the average line of the first row
        Paint averagePaint = new Paint();
        averagePaint.setColor(Color.parseColor("#717071"));
        // A 20 on, 20 off pattern makes the average lines dashed, which sets them apart from the
        // solid bands and series.
        averagePaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setAntiAlias(true);
        averagePaint.setStrokeWidth(DensityUtils.dpToPx(0.75F));

        // Define a paint for the average line of the second row
        Paint averagePaint1 = new Paint();
        averagePaint1.setColor(Color.parseColor("#717071"));
        averagePaint1.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
        averagePaint1.setStyle(Paint.Style.STROKE);
        averagePaint1.setAntiAlias(true);
        averagePaint1.setStrokeWidth(DensityUtils.dpToPx(0.75F));

        // Sums and counts are kept per row so each average skips zero entries; zero is treated as
        // a day with no reading.
        float sum = 0;
        float sum2 = 0;
        float count = 0;
        float count2 = 0;

        // The loop runs over values[0].length and reads values[1] at the same index, so row 1 must
        // be at least as long as row 0.
        for (int i = 0; i < values[0].length; i++) {
            if (values[0][i] != 0) {
                sum += values[0][i];
                count++;
            }
            if (values[1][i] != 0) {
                sum2 += values[1][i];
                count2++;
            }
        }

        // Example: row 0 = {120, 0, 130} gives sum 250 over count 2, so average is 125. With no
        // nonzero entries, 0/0 gives NaN, which fails the > 0 checks below, so no average line is
        // added.
        float average = sum / count;
        float average2 = sum2 / count2;

        //initilize Averages
        String labelAverage = null;
        String labelAverage2 = null;
        // The "0" pattern rounds to a whole number with no decimal point, so 117.6 becomes the
        // label "118".
        DecimalFormat valueFormat = new DecimalFormat("0");
        labelAverage = valueFormat.format(average);
        labelAverage2 = valueFormat.format(average2);


        // The two band thresholds are added before the average lines, and all thresholds are set
        // before show is called further down.
        bloodPressureChartView.setXAxis(true).setYAxis(true).setXLabels(AxisRenderer.LabelPosition.OUTSIDE).setYLabels(AxisRenderer.LabelPosition.OUTSIDE).setLabelsColor(Color.parseColor("#C9CACA"))
                .addThreshold(140, 90, safeRangePaint1, "", "")
                .addThreshold(90, 60, safeRangePaint2, "", "");


        // Row 1's average line is added before row 0's; each one is skipped when its average is
        // NaN or not positive.
        if (average2 > 0) {
            // Add the average line only if the average is not equal to 0
            bloodPressureChartView.addThreshold(average2, average2, averagePaint1, labelAverage2, "BloodAverage");
        }

        if (average > 0) {
            // Add the average line only if the average is not equal to 0
            bloodPressureChartView.addThreshold(average, average, averagePaint, labelAverage, "BloodAverage");
        }

        // Builds the tooltip with the same settings as createTooltip and stores it in the shared
        // field before attaching it below.
        tooltip = new Tooltip(context, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.TOP_TOP);
        tooltip.setDimensions((int) DensityUtils.dpToPx(58), (int) DensityUtils.dpToPx(25));

        tooltip.setEnterAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
        ).setDuration(200);
        tooltip.setExitAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
        ).setDuration(200);

        tooltip.setPivotX(DensityUtils.dpToPx(65) / 2);
        tooltip.setPivotY(DensityUtils.dpToPx(25));

        // Adds one series per row; rows past index 1 fall through every branch and are added with
        // default styling.
        for (int i = 0; i < values.length; ++i) {
            LineSeries series = new LineSeries(days, values[i]);
            // When both rows hold a single zero reading, the series gets radius 0 dots and no
            // colour, so the chart shows the axes with no visible points.
            if (values[0].length < 2 && values[1].length < 2 && (values[0][0] == 0 && values[1][0] == 0)) {
                series.setDotsRadius(0f).setSmooth(false).setDashed(new float[]{0, 0}).beginAt(0);
            } else if (i == 0) {
                series.setColor(Color.parseColor("#F08327")).setDotsColor(Color.parseColor("#F08327")).setThickness(4).setSmooth(false).setDashed(new float[]{0, 0}).beginAt(0);
            } else if (i == 1) {
                series.setColor(Color.parseColor("#0c68ab")).setDotsColor(Color.parseColor("#0c68ab")).setThickness(4).setSmooth(false).setDashed(new float[]{0, 0}).beginAt(0);
            }
            bloodPressureChartView.addData(series);
        }
        // The bounce interpolator with zero group delay starts every series' entry animation at
        // the same moment.
        bloodPressureChartView.setLabelsFormat(new DecimalFormat("0"))
                .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setTooltips(tooltip)
                .show(new ChartAnimator()
                        .setInterpolator(new BounceInterpolator())
                        .setGroupDelay(0));

        // Comes after every addData and addThreshold in this method, then invalidate redraws the
        // view.
        bloodPressureChartView.notifyDataUpdate();
        bloodPressureChartView.invalidate();

    }

    /**
     * Single row version of setupCandleChart: one candle at x 0 over the 140 to 90 and the 90 to
     * 60 zone colours.
     */
    public void setupSingleCandleChart(CandleStickChart candleStickChart, String[] days, float[] values) {
        candleStickChart.setBackgroundColor(Color.WHITE);
        candleStickChart.getDescription().setEnabled(false);
        candleStickChart.getLegend().setEnabled(false);
        candleStickChart.setMaxVisibleValueCount(60);
        candleStickChart.setPinchZoom(false);
        candleStickChart.setDrawGridBackground(false);

        AxisValueFormatter xAxisFormatter = new AxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return days[(int) value];
            }

        };

        XAxis xAxis = candleStickChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);


        // Only the 140 and 90 boundaries are added here, unlike the four lines in
        // setupCandleChart; both are disabled.
        LimitLine upperRangeLimitLine = new LimitLine(140, "Upper Limit");
        upperRangeLimitLine.setLineWidth(4f);
        upperRangeLimitLine.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upperRangeLimitLine.setTextSize(10f);
        upperRangeLimitLine.setEnabled(false);

        LimitLine lowerRangeLimitLine = new LimitLine(90, "Lower Limit");
        lowerRangeLimitLine.setLineWidth(4f);
        lowerRangeLimitLine.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        lowerRangeLimitLine.setTextSize(10f);
        lowerRangeLimitLine.setEnabled(false);

        YAxis leftAxis = candleStickChart.getAxisLeft();
        leftAxis.clearLimitLines();
        // Add the limit lines
        leftAxis.addLimitLine(upperRangeLimitLine);
        leftAxis.addLimitLine(lowerRangeLimitLine);
        leftAxis.setLabelCountForce(7, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = candleStickChart.getAxisRight();
        rightAxis.setEnabled(false);

        int yellowColor = Color.parseColor("#FFF5B1");
        int blueColor = Color.parseColor("#b3d3e0");

        candleStickChart.setSafeZoneColor1(yellowColor);
        candleStickChart.setSafeZoneColor2(blueColor);

        ArrayList<CandleEntry> yValues = new ArrayList<>();


        // values must hold at least five numbers; indices 4, 0, 3 and 1 go to CandleEntry in the
        // same order as in setupCandleChart.
        yValues.add(new CandleEntry(0, values[4], values[0], values[3], values[1]));


        CandleDataSet set1 = new CandleDataSet(yValues, "");


        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColor(Color.DKGRAY);
        set1.setShadowWidth(0.7f);
        set1.setFormLineWidth(2f);

        set1.setDecreasingColor(Color.parseColor("#F08327"));
        set1.setDecreasingPaintStyle(Paint.Style.STROKE);
        set1.setIncreasingColor(Color.parseColor("#F08327"));
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        // This second call overrides the 2f set above, so the legend form line width ends at 10f.
        set1.setFormLineWidth(10f);

        set1.setNeutralColor(Color.RED);
        CandleData data = new CandleData(set1);

        candleStickChart.setData(data);
        candleStickChart.invalidate();
    }

    /**
     * Draws one line from bpChartValues over a single band between 70 and 100, with a dashed
     * average line when any value is nonzero.
     */
    public void drawSingleBloodChart(LineChartView xbloodPressureChartView, String[] weekdaysInd, float[] bpChartValues) {
        // Define a paint for the different range of blood's chart
        Paint safeRangePaint1 = new Paint();
        safeRangePaint1.setColor(Color.parseColor("#FFF5B1"));
        safeRangePaint1.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
        safeRangePaint1.setStyle(Paint.Style.FILL);
        safeRangePaint1.setAntiAlias(true);
        safeRangePaint1.setStrokeWidth(DensityUtils.dpToPx(0.75F));

        // Define a paint for the average line
        Paint averagePaint = new Paint();
        averagePaint.setColor(Color.parseColor("#717071"));
        averagePaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setAntiAlias(true);
        averagePaint.setStrokeWidth(DensityUtils.dpToPx(.75F));

        float sum = 0;
        float count = 0;

        // Zero entries are left out of both sum and count, so {80, 0, 90} averages to 85 rather
        // than 56.7.
        for (int i = 0; i < bpChartValues.length; i++) {
            if (bpChartValues[i] != 0) {
                sum += bpChartValues[i];
                count++;
            }
        }
        // With every value zero, 0/0 gives NaN, which fails the average > 0 check below, so no
        // average line is added.
        float average = sum / count;

        //initilize Average
        String labelAverage = null;
        DecimalFormat valueFormat = new DecimalFormat("0");
        labelAverage = valueFormat.format(average);

        // Overwrites the shared tooltip field with a new tooltip configured like the one in
        // createTooltip.
        tooltip = new Tooltip(context, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.TOP_TOP);
        tooltip.setDimensions((int) DensityUtils.dpToPx(58), (int) DensityUtils.dpToPx(25));

        tooltip.setEnterAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
        ).setDuration(200);
        tooltip.setExitAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
        ).setDuration(200);

        tooltip.setPivotX(DensityUtils.dpToPx(65) / 2);
        tooltip.setPivotY(DensityUtils.dpToPx(25));
        LineSeries series = new LineSeries(weekdaysInd, bpChartValues);
        // A single zero value yields a series with no dots and no colour, leaving empty axes;
        // bpChartValues must hold at least one element or the [0] read throws.
        if (bpChartValues.length < 2 && bpChartValues[0] == 0) {
            series.setDotsRadius(0f).setSmooth(false).setDashed(new float[]{0, 0}).beginAt(0);

        } else {
            series.setColor(Color.parseColor("#F08327")).setDotsColor(Color.parseColor("#F08327")).setThickness(4).setSmooth(false).setDashed(new float[]{0, 0}).beginAt(0);
        }
        // The series is added before the setup chain. Here show runs before the average threshold
        // is added, so the average line is attached after the chart has started showing.
        xbloodPressureChartView.addData(series);

        // Set up the chart
        xbloodPressureChartView.setXAxis(true)
                .setYAxis(true).setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setYLabels(AxisRenderer.LabelPosition.OUTSIDE).setLabelsColor(Color.parseColor("#C9CACA"))
                .addThreshold(70, 100, safeRangePaint1, "", "")
                .setLabelsFormat(new DecimalFormat("0"))
                .setTooltips(tooltip)
                .show(new ChartAnimator()
                        .setInterpolator(new BounceInterpolator())
                        .setGroupDelay(0));


        // Add a dashed line for the average value
        if (average > 0) {
            // Add the average line only if the average is not equal to 0
            xbloodPressureChartView.addThreshold(average, average, averagePaint, labelAverage, "BloodAverage");
        }
        // Comes after show and after the optional average threshold, then invalidate redraws the
        // view.
        xbloodPressureChartView.notifyDataUpdate();
        xbloodPressureChartView.invalidate();
    }


    /*----------------------------------------------Limit chart--------------------------------------------*/

    public void setupLimitLineChart(LineChart lineChart, String[] days, float[] values) {
        // Builds a stepped white line over four coloured horizontal zones; integer values 0 to 3
        // sit inside the zones bounded by the limit lines at plus and minus 0.5, 1.5, 2.5 and 3.5.
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        // Ensure labels are at the bottom
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Limit line values, in order: 0.5 and -0.5, 1.5 and 0.5, 2.5 and 1.5, 2.5 and 3.5; so a
        // value of 2 lies between 1.5 and 2.5. All are disabled and used only as zone boundaries.
        LimitLine upperRangeLimitLine = new LimitLine(0.5f, "Upper Limit");
        upperRangeLimitLine.setLineWidth(4f);
        upperRangeLimitLine.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upperRangeLimitLine.setTextSize(10f);
        upperRangeLimitLine.setEnabled(false);


        LimitLine lowerRangeLimitLine = new LimitLine(-0.5f, "Lower Limit");
        lowerRangeLimitLine.setLineWidth(4f);
        lowerRangeLimitLine.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        lowerRangeLimitLine.setTextSize(10f);
        lowerRangeLimitLine.setEnabled(false);

        LimitLine upperRangeLimitLine1 = new LimitLine(1.5f, "Upper Limit");
        upperRangeLimitLine1.setLineWidth(4f);
        upperRangeLimitLine1.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        upperRangeLimitLine1.setTextSize(10f);
        upperRangeLimitLine1.setEnabled(false);


        LimitLine lowerRangeLimitLine1 = new LimitLine(0.5f, "Lower Limit");
        lowerRangeLimitLine1.setLineWidth(4f);
        lowerRangeLimitLine1.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowerRangeLimitLine1.setTextSize(10f);
        lowerRangeLimitLine1.setEnabled(false);


        LimitLine upperRangeLimitLine2 = new LimitLine(2.5f, "Upper Limit");
        upperRangeLimitLine2.setLineWidth(4f);
        upperRangeLimitLine2.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        upperRangeLimitLine2.setTextSize(10f);
        upperRangeLimitLine2.setEnabled(false);


        LimitLine lowerRangeLimitLine2 = new LimitLine(1.5f, "Lower Limit");
        lowerRangeLimitLine2.setLineWidth(4f);
        lowerRangeLimitLine2.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowerRangeLimitLine2.setTextSize(10f);
        lowerRangeLimitLine2.setEnabled(false);


        LimitLine upperRangeLimitLine3 = new LimitLine(2.5f, "Upper Limit");
        upperRangeLimitLine3.setLineWidth(4f);
        upperRangeLimitLine3.enableDashedLine(10f, 10f, 0f);
        upperRangeLimitLine3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        upperRangeLimitLine3.setTextSize(10f);
        upperRangeLimitLine3.setEnabled(false);


        LimitLine lowerRangeLimitLine3 = new LimitLine(3.5f, "Lower Limit");
        lowerRangeLimitLine3.setLineWidth(4f);
        lowerRangeLimitLine3.enableDashedLine(10f, 10f, 0f);
        lowerRangeLimitLine3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lowerRangeLimitLine3.setTextSize(10f);
        lowerRangeLimitLine3.setEnabled(false);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.clearLimitLines();
        // Add the limit lines
        leftAxis.addLimitLine(upperRangeLimitLine);
        leftAxis.addLimitLine(lowerRangeLimitLine);
        leftAxis.addLimitLine(upperRangeLimitLine1);
        leftAxis.addLimitLine(lowerRangeLimitLine1);
        leftAxis.addLimitLine(upperRangeLimitLine2);
        leftAxis.addLimitLine(lowerRangeLimitLine2);
        leftAxis.addLimitLine(upperRangeLimitLine3);
        leftAxis.addLimitLine(lowerRangeLimitLine3);
        // The fixed range from -1 to 5 keeps every zone in view whatever the data; axis labels are
        // hidden, so the zones carry the meaning instead.
        leftAxis.setAxisMaximum(5f);
        leftAxis.setAxisMinimum(-1f);
        leftAxis.setDrawLabels(false);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // Four zone colours passed to the chart in the same order as the limit line pairs added
        // above.
        int Color1 = Color.parseColor("#1d2a73"); // 1st color
        int Color2 = Color.parseColor("#0c68ab"); // 2nd color
        int Color3 = Color.parseColor("#5aa3d2"); // 3rd color
        int Color4 = Color.parseColor("#d60050"); // 4th color

        lineChart.setSafeZoneColor1(Color1);
        lineChart.setSafeZoneColor2(Color2);
        lineChart.setSafeZoneColor3(Color3);
        lineChart.setSafeZoneColor4(Color4);

        // Limit line drawing is switched on for the axis even though each line is disabled on its
        // own.
        leftAxis.setDrawLimitLines(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Uses a different marker layout and class from setupLineChart.
        MarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);

        // Set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        // Formatter that maps each x index to its label
        StringAxisFormatter xAxisFormatter = new StringAxisFormatter(days) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return days[(int) value];  // Return the label based on the index
            }
        };
        lineChart.getXAxis().setValueFormatter(xAxisFormatter);

        ArrayList<Entry> entries = new ArrayList<>();


        // Each value becomes an entry at x = i, so days[i] must exist for every index the
        // formatter is asked about.
        for (int i = 0; i < values.length; i++)
            entries.add(new Entry(i, values[i]));

        LineDataSet set = new LineDataSet(entries, "");
        // A dash length of 10 with a gap of 0 leaves no spaces, so the line is drawn solid; only
        // the highlight line gets a visible 10 on, 5 off pattern.
        set.enableDashedLine(10f, 0f, 0f);

        set.enableDashedHighlightLine(10f, 5f, 0f);
        set.setColor(Color.WHITE);
        set.setLineWidth(2f);

        lineChart.animateX(2500);
        set.setDrawCircles(false);
        // Stepped mode holds each value flat until the next x, so a change of level shows as a
        // vertical jump between zones.
        set.setMode(LineDataSet.Mode.STEPPED);
        set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        set.setFillAlpha(1);
        ArrayList<ILineDataSet> dataset = new ArrayList<>();

        dataset.add(set);

        LineData lineData = new LineData(dataset);
        lineChart.setData(lineData);

        // Same toggle as in setupLineChart: flips the single data set's draw-values flag once.
        for (ILineDataSet setss : dataset) {
            LineDataSet ldSet = (LineDataSet) setss;
            ldSet.setDrawValues(!ldSet.isDrawValuesEnabled());
        }

        lineChart.invalidate();

    }

    /*-------------------------SLEEPCHART----------------------------------------------------------------*/

    public void drawSleepStackChart(StackBarChartView sleepBarChart, String[] days, float[][] sleepValues, float goal) {

        // Draws four stacked bar series from sleepValues rows 0 to 3, sets the y axis from 0 up to
        // at least 10 in steps of 2, and adds goal and average lines when any day has data.
        Paint goalPaint = new Paint();
        goalPaint.setColor(Color.parseColor("#1D2087"));
        goalPaint.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setAntiAlias(true);
        goalPaint.setStrokeWidth(DensityUtils.dpToPx(.75F));

        Paint averagePaint = new Paint();
        averagePaint.setColor(Color.parseColor("#717071"));
        averagePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setAntiAlias(true);
        averagePaint.setStrokeWidth(DensityUtils.dpToPx(.75F));


        // A day counts only when at least one of rows 0 to 2 is nonzero; row 3 alone does not make
        // it count.
        float sumSleepRecord = 0;
        float maxSleepTime = 0;
        float count = 0;

        for (int i = 0; i < sleepValues[0].length; i++) {
            if (sleepValues[0][i] != 0 || sleepValues[1][i] !=0 || sleepValues[2][i] != 0) {
                sumSleepRecord += (sleepValues[0][i] + sleepValues[1][i] + sleepValues[2][i]);
                // The average uses rows 0 to 2, but the axis maximum includes row 3 so the tallest
                // full stack fits. Example: {3, 2, 1, 0.5} adds 6 to the sum and makes the maximum
                // 6.5.
                maxSleepTime = Math.max(maxSleepTime, sleepValues[0][i] + sleepValues[1][i] + sleepValues[2][i] + sleepValues[3][i]);  // Find max sleep time
                count++;
            }
        }
        // With no counted days this is 0/0, giving NaN, so the sleepAverage > 0 check below skips
        // both lines.
        float sleepAverage = sumSleepRecord / count;

        // Series are stacked in the order they are added, row 0 first; all four rows must be as
        // long as days.
        BarSeries series = new BarSeries(days, sleepValues[0]);
        series.setColor(Color.parseColor("#1D2087"));
        sleepBarChart.addData(series);

        BarSeries series2 = new BarSeries(days, sleepValues[1]);
        series2.setColor(Color.parseColor("#036EB7"));
        sleepBarChart.addData(series2);

        BarSeries series3 = new BarSeries(days, sleepValues[2]);
        series3.setColor(Color.parseColor("#5AA3D2"));
        sleepBarChart.addData(series3);

        BarSeries series4 = new BarSeries(days, sleepValues[3]);
        series4.setColor(Color.parseColor("#D60050"));
        sleepBarChart.addData(series4);


        // The axis top is never below 10: a maximum of 6.5 gives 10, while 11.2 gives 11.2.
        float maxYRange = maxSleepTime >= 10 ? maxSleepTime : 10;
        // The goal is divided by 60 for plotting against the axis; a goal of 480 gives 8.0 and the
        // label "8.0".
        float sleepGoalPerHour = goal / 60;

        // Set up the chart
        sleepBarChart.setXAxis(true).setAxisBorderValues(0, maxYRange, 2).setLabelsFormat(new DecimalFormat("#.#")).setYAxis(true)
                .setXLabels(AxisRenderer.LabelPosition.OUTSIDE).setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#C9CACA"));

        // Add lines for average and goal

        if (sleepAverage > 0) {
            // Goal and average lines are added together, so the goal line is also hidden when
            // there is no sleep data.
            sleepBarChart.addThreshold(sleepGoalPerHour, sleepGoalPerHour, goalPaint, String.valueOf((new DecimalFormat("0.0")).format(sleepGoalPerHour)), "SleepGoal")
                    .addThreshold(sleepAverage, sleepAverage, averagePaint, String.valueOf((new DecimalFormat("0.0")).format(sleepAverage)), "SleepAverage");
        }
        // Set animation to the chart
        sleepBarChart.show(new ChartAnimator().setStretch(0.5f));

        // Render
        sleepBarChart.invalidate();
    }

    /*-----------------------------StepChart-----------------------------------------------------------*/

    public void drawStepBarChart(BarChartView stepBarChart, String[] weekDays, float[] stepValues, int dailyStepGoal) {

        // Draws daily step bars coloured by whether each day reaches 10000, sizes the y axis to
        // fit both the data and the goal, and adds goal and average lines when any day has steps.
        Paint goalPaint = new Paint();
        goalPaint.setColor(Color.parseColor("#FF3333"));
        goalPaint.setPathEffect(new DashPathEffect(new float[]{0, 0}, 0));
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setAntiAlias(true);
        goalPaint.setStrokeWidth(DensityUtils.dpToPx(.75F));

        Paint averagePaint = new Paint();
        averagePaint.setColor(Color.parseColor("#717071"));
        averagePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        averagePaint.setStyle(Paint.Style.STROKE);
        averagePaint.setAntiAlias(true);
        averagePaint.setStrokeWidth(DensityUtils.dpToPx(.75F));

        // Create the bar set
        BarSeries series = new BarSeries();
        // The maximum starts from stepValues[0], so stepValues must be non-empty and at least as
        // long as weekDays.
        float maxStepCount = stepValues[0];
        float totalSteps = 0;
        float count=0;

        // One pass builds the bars, the total, the running maximum and the count of nonzero days.
        for (int i = 0; i < weekDays.length; i++) {
            ChartItem item = new ChartItem(weekDays[i], stepValues[i]);
            totalSteps += stepValues[i];

            if (stepValues[i] > maxStepCount) {
                maxStepCount = stepValues[i];
            }

            if(stepValues[i] != 0){
                count++;
            }

            // The 10000 cut-off is fixed here and does not depend on dailyStepGoal.
            if (stepValues[i] >= 10000) {
                item.setColor(Color.parseColor("#F08327"));
            }else {
                item.setColor(Color.parseColor("#C9CACA"));
            }
            series.addItem(item);
        }
        // Zero-step days add nothing to the total and are not counted, so {8000, 0, 12000}
        // averages to 10000; with all zeros this is NaN, and the > 0 check below skips both lines.
        float stepAverage = totalSteps / count;

        stepBarChart.addData(series);
        stepBarChart.setBarSpacing(DensityUtils.dpToPx(15));

        String stepGoalLabel;
        String stepAverageLabel;

        // Goals under 10000 show in full; larger ones are divided by 1000 with integer division
        // and get the thousand suffix, so 12500 becomes "12" plus the suffix.
        if (dailyStepGoal < 10000) {
            stepGoalLabel = String.valueOf(dailyStepGoal);
        } else {
            int stepGoaltoThous = dailyStepGoal / 1000; // For threshold divide by thousand
            stepGoalLabel = String.valueOf(stepGoaltoThous)+ context.getString(R.string.familyChartAndShare_textView_thousand);
        }

        // The average is truncated, not rounded, in both branches: 9876.5 shows as "9876", and
        // 15400 shows as "15" plus the suffix.
        if (stepAverage < 10000) {
            stepAverageLabel = String.valueOf((int) stepAverage); // Convert float to int
        } else {
            int stepAveragetoThous = (int) (stepAverage / 1000); // Convert float to int for thousands
            stepAverageLabel = String.valueOf(stepAveragetoThous)+ context.getString(R.string.familyChartAndShare_textView_thousand);
        }

        // Set up the chart
        if (!(maxStepCount > dailyStepGoal)) {
            // When no day exceeds the goal, the axis top becomes goal + 2000 so the goal line
            // stays inside the chart; a goal of 8000 with a best day of 7500 gives 10000.
            maxStepCount = dailyStepGoal + 2000;
        }
        stepBarChart.setXAxis(true).setYAxis(true)
                .setAxisBorderValues(0, maxStepCount)
                .setTooltips(createTooltip())
                .setLabelsFormat(new DecimalFormat("0"))
                .setXLabels(AxisRenderer.LabelPosition.OUTSIDE).setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#F08327"));

        // Add lines for average and goal
        if (stepAverage > 0) {
            // Goal and average lines are added together only when the average is positive.
            stepBarChart.addThreshold(dailyStepGoal, dailyStepGoal, goalPaint, stepGoalLabel, "StepGoal")
                    .addThreshold(stepAverage, stepAverage, averagePaint, stepAverageLabel, "StepAverage");
        }

        // Set animation to the chart
        stepBarChart.show(new ChartAnimator().setStretch(0.2f));

        // Render
        stepBarChart.notifyDataUpdate();
        // Redraws after notifyDataUpdate so the bars, axis bounds and thresholds set above are
        // drawn.
        stepBarChart.invalidate();


    }

    /**
     * Draws one bar per entry of finalYearsArray without goal or average lines; yearlyStepValues
     * must be at least as long as the label array.
     */
    public void drawBarChart(BarChartView yearlyChart, String[] finalYearsArray, float[] yearlyStepValues) {
        // Create the bar set
        BarSeries series = new BarSeries();
        // Bars use the same 10000 cut-off and the same two colours as drawStepBarChart.
        for (int i = 0; i < finalYearsArray.length; i++) {
            ChartItem item = new ChartItem(finalYearsArray[i], yearlyStepValues[i]);
            // Determine color based on step counts
            if (yearlyStepValues[i] >= 10000) {
                item.setColor(Color.parseColor("#F08327"));
            } else {
                item.setColor(Color.parseColor("#C9CACA"));
            }
            series.addItem(item);
        }
        yearlyChart.addData(series);
        // Wider spacing than the 15 dp used for daily step bars.
        yearlyChart.setBarSpacing(DensityUtils.dpToPx(20));

        yearlyChart.setXAxis(true).setYAxis(true)
                .setLabelsFormat(new DecimalFormat("0"))
                .setXLabels(AxisRenderer.LabelPosition.OUTSIDE).setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#F08327"));

        // No axis bounds are set here, unlike drawStepBarChart, so the range is left to the chart
        // view.
        yearlyChart.show(new ChartAnimator().setStretch(0.5f));
        yearlyChart.invalidate();
    }
}
