package com.selvedex.wacare.WilliamChart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;

import chartmodel.ChartItem;
import chartmodel.ChartSeries;

/**
 * Stacks the series of each column on top of each other, in the order they were added.
 */
public class StackBarChartView extends BarChartView {

    public StackBarChartView(Context context) {
        this(context, null);
    }

    public StackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An item sits on top of the items of the series added before it. */
    @Override
    protected float positionValue(int seriesIndex, int index) {
        float sum = 0;
        for (int s = 0; s <= seriesIndex; s++) sum += getData().get(s).getItem(index).getValue();
        return sum;
    }

    @Override
    protected void onDrawChart(Canvas canvas, ArrayList<ChartSeries> data) {
        float width = Math.max(1, columnWidth() - barSpacing);
        for (int s = 0; s < data.size(); s++) {
            for (int i = 0; i < data.get(s).getItemCount(); i++) {
                ChartItem item = data.get(s).getItem(i);
                float bottom = s == 0 ? getZeroPosition() : data.get(s - 1).getItem(i).getY();
                barPaint.setColor(item.getColor());
                barPaint.setAlpha((int) (255 * item.getAlpha() * data.get(s).getAlpha()));
                canvas.drawRect(item.getX() - width / 2, item.getY(), item.getX() + width / 2, bottom, barPaint);
            }
        }
    }
}
