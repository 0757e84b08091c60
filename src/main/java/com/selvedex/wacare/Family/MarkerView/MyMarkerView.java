/*
 * Chart marker that, for a highlighted entry, shows the x-axis label for that entry's x value,
 * using the chart's own axis formatter, and is drawn centered above the point.
 */
package com.selvedex.wacare.Family.MarkerView;

import android.content.Context;
import android.widget.TextView;

import com.selvedex.wacare.Family.StringAxisFormatter;
import com.selvedex.wacare.MPAndroidChart.components.MarkerView;
import com.selvedex.wacare.MPAndroidChart.data.Entry;
import com.selvedex.wacare.R;

import app.chart.AxisBase;

import highlight.Highlight;

import utils.MPPointF;

public class MyMarkerView extends MarkerView {

    private TextView contentView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    // refresh content data
    @Override
    public void refreshContent(Entry e, Highlight highlightP) {
        AxisBase xAxis = getChartView().getXAxis();
        // The chart's x-axis formatter must be a StringAxisFormatter or this cast throws
        // ClassCastException; using it keeps the marker text identical to the label the axis shows
        // for that x.
        String xValue = ((StringAxisFormatter) xAxis.getValueFormatter()).getFormattedValue(e.getX(), xAxis);
        contentView.setText(xValue);
        super.refreshContent(e, highlightP);
    }

    @Override
    public MPPointF getOffset() {
        // Half the width left and the full height up puts the marker's bottom center on the point;
        // integer division makes a 201 px wide marker shift by 100.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
