package com.selvedex.wacare.Family.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.util.BarChartView;
import com.selvedex.wacare.WilliamChart.util.ChartView;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

import java.util.ArrayList;
import java.util.List;

import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.MPAndroidChart.data.LineDataSet;

import chartmodel.ChartItem;
import chartmodel.LineSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyChartAndShareChartTest {

    private static final String[] WEEK = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private final Context context = RuntimeEnvironment.getApplication();
    private final FamilyChartAndShareChart chart = new FamilyChartAndShareChart(context);

    /** Lays the chart out and draws it, keeping every text it draws (axis labels and line labels). */
    private static List<String> drawnTexts(ChartView view) {
        List<String> texts = new ArrayList<>();
        view.layout(0, 0, 720, 480);
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void weeklyStepsAreBarsWithGoalAndActiveDayAverageLines() {
        BarChartView view = new BarChartView(context);
        chart.drawStepBarChart(view, WEEK, new float[]{12000, 0, 6500, 9100, 0, 0, 0}, 8000);

        List<ChartItem> bars = view.getData().get(0).getItems();
        assertEquals(7, bars.size());
        assertEquals("Wed", bars.get(2).getLabel());
        assertEquals(Color.parseColor("#F08327"), bars.get(0).getColor());
        assertEquals(Color.parseColor("#C9CACA"), bars.get(3).getColor());
        List<String> texts = drawnTexts(view);
        // The average counts only the three days with steps: 27600 / 3.
        assertTrue(texts.toString(), texts.contains("9200"));
        assertTrue(texts.contains("8000"));
        assertTrue(texts.containsAll(java.util.Arrays.asList(WEEK)));

        BarChartView big = new BarChartView(context);
        chart.drawStepBarChart(big, WEEK, new float[]{15750, 15750, 0, 0, 0, 0, 0}, 12500);
        String thousand = context.getString(R.string.familyChartAndShare_textView_thousand);
        texts = drawnTexts(big);
        assertTrue(texts.toString(), texts.contains("15" + thousand));
        assertTrue(texts.contains("12" + thousand));
    }

    @Test
    public void hourlyAqiPointsAreColouredByTheirBand() {
        LineChart view = new LineChart(context);
        float[] aqi = {0, 50, 50.5f, 100, 100.4f, 150.7f, 200.2f, 201};
        String[] hours = {"00", "01", "02", "03", "04", "05", "06", "07"};
        chart.setupLineChart(view, hours, aqi);

        LineDataSet points = (LineDataSet) view.getData().getDataSetByIndex(0);
        assertEquals(8, points.getEntryCount());
        String[] bands = {"#EFEFEF", "#22ac38", "#fbc400", "#fbc400", "#f08327", "#e60012", "#601986", "#601986"};
        for (int i = 0; i < aqi.length; i++) {
            assertEquals("AQI " + aqi[i], Color.parseColor(bands[i]), points.getCircleColor(i));
        }
        assertEquals("05", view.getXAxis().getValueFormatter().getFormattedValue(5.7f, view.getXAxis()));
    }

    @Test
    public void bloodPressureWeekHasTwoSeriesAndAveragesThatSkipMissingDays() {
        LineChartView view = new LineChartView(context);
        chart.drawBloodPressureChart(view, new String[]{"5/1", "5/2", "5/3"},
                new float[][]{{130, 0, 151}, {85, 0, 96}});

        assertEquals(2, view.getData().size());
        assertEquals(Color.parseColor("#F08327"), ((LineSeries) view.getData().get(0)).getColor());
        assertEquals(Color.parseColor("#0c68ab"), ((LineSeries) view.getData().get(1)).getColor());
        List<String> texts = drawnTexts(view);
        // (130 + 151) / 2 = 140.5 rounds half-even to 140; (85 + 96) / 2 = 90.5 to 90.
        assertTrue(texts.toString(), texts.contains("140"));
        assertTrue(texts.contains("90"));
        assertTrue(texts.contains("5/3"));

        LineChartView empty = new LineChartView(context);
        chart.drawBloodPressureChart(empty, new String[]{"5/1"}, new float[][]{{0}, {0}});
        // A week without readings has no average line; the axis still runs up to the 140 band.
        texts = drawnTexts(empty);
        assertTrue(texts.toString(), texts.contains("140"));
        assertFalse(texts.contains("NaN"));
    }
}
