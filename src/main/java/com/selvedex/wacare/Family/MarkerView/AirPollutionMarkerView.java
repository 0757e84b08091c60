/*
 * Chart marker that, when a point is highlighted, shows that entry's y value as a whole number
 * inside a string resource, drawn centered above the point.
 */
package com.selvedex.wacare.Family.MarkerView;

import android.content.Context;
import android.widget.TextView;

import com.selvedex.wacare.MPAndroidChart.components.MarkerView;
import com.selvedex.wacare.MPAndroidChart.data.Entry;
import com.selvedex.wacare.R;

import highlight.Highlight;

import utils.MPPointF;

public class AirPollutionMarkerView extends MarkerView {
    private TextView contentView;

    public AirPollutionMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    // refresh content data
    @Override
    public void refreshContent(Entry e, Highlight highlightP) {
        // The int cast truncates toward zero, so a y of 42.9 shows as 42 and -3.7 shows as -3.
        String contentString = getResources().getString(R.string.airpollution_textView_markView, (int)e.getY());
        contentView.setText(contentString);
        super.refreshContent(e, highlightP);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height puts the marker's bottom
        // center on the point; a 200 by 80 marker is drawn from (-100, -80) relative to it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
