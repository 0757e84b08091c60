package com.selvedex.wacare.WilliamChart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;

import chartmodel.ChartItem;
import chartmodel.ChartSeries;

/**
 * Draws one bar per item from the zero line, the series of one column side by side.
 */
public class BarChartView extends ChartView {

    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float barSpacing = DensityUtils.dpToPx(10);

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
    }

    /** Space in pixels between the bars of neighbouring columns. */
    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
        notifyDataUpdate();
    }

    @Override
    protected void onDrawChart(Canvas canvas, ArrayList<ChartSeries> data) {
        if (data.isEmpty()) return;
        float width = Math.max(1, columnWidth() - barSpacing) / data.size();
        float zero = getZeroPosition();
        for (int s = 0; s < data.size(); s++) {
            for (ChartItem item : data.get(s).getItems()) {
                float left = item.getX() - width * data.size() / 2 + width * s;
                barPaint.setColor(item.getColor());
                barPaint.setAlpha((int) (255 * item.getAlpha() * data.get(s).getAlpha()));
                canvas.drawRect(left, Math.min(item.getY(), zero), left + width, Math.max(item.getY(), zero), barPaint);
            }
        }
    }
}
