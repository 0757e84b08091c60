package com.selvedex.wacare.MPAndroidChart.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvedex.wacare.MPAndroidChart.charts.Chart;
import com.selvedex.wacare.MPAndroidChart.data.Entry;

import java.lang.ref.WeakReference;

import app.chart.MarkerHandler;
import highlight.Highlight;
import utils.MPPointF;

/**
 * A view inflated from a layout and drawn by the chart at the highlighted value.
 */
public class MarkerView extends RelativeLayout implements MarkerHandler {

    private final MPPointF mOffset = new MPPointF();
    private WeakReference<Chart<?>> mWeakChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public MPPointF getOffset() { return mOffset; }

    public void setOffset(float offsetX, float offsetY) {
        mOffset.x = offsetX;
        mOffset.y = offsetY;
    }

    public void setChartView(Chart<?> chart) { mWeakChart = new WeakReference<>(chart); }

    public Chart<?> getChartView() { return mWeakChart == null ? null : mWeakChart.get(); }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
