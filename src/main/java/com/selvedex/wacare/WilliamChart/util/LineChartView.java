package com.selvedex.wacare.WilliamChart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.ArrayList;

import chartmodel.ChartItem;
import chartmodel.ChartSeries;
import chartmodel.LineSeries;

/**
 * Draws each LineSeries as a line through its points with a dot on every point.
 */
public class LineChartView extends ChartView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDrawChart(Canvas canvas, ArrayList<ChartSeries> data) {
        for (ChartSeries series : data) {
            LineSeries line = (LineSeries) series;
            if (line.getItemCount() <= line.getBegin()) continue;
            int alpha = (int) (255 * line.getAlpha());
            Path path = new Path();
            ChartItem first = line.getItem(line.getBegin());
            path.moveTo(first.getX(), first.getY());
            for (int i = line.getBegin() + 1; i < line.getItemCount(); i++) {
                ChartItem prev = line.getItem(i - 1), item = line.getItem(i);
                if (line.isSmooth()) {
                    float midX = (prev.getX() + item.getX()) / 2;
                    path.cubicTo(midX, prev.getY(), midX, item.getY(), item.getX(), item.getY());
                } else {
                    path.lineTo(item.getX(), item.getY());
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setAlpha(alpha);
            linePaint.setStrokeWidth(DensityUtils.dpToPx(line.getThickness()));
            linePaint.setPathEffect(isDashed(line.getDashed()) ? new DashPathEffect(line.getDashed(), 0) : null);
            if (line.getThickness() > 0) canvas.drawPath(path, linePaint);
            if (line.getDotsRadius() <= 0) continue;
            dotPaint.setColor(line.getDotsColor());
            dotPaint.setAlpha(alpha);
            for (int i = line.getBegin(); i < line.getItemCount(); i++) {
                ChartItem item = line.getItem(i);
                canvas.drawCircle(item.getX(), item.getY(), DensityUtils.dpToPx(line.getDotsRadius()), dotPaint);
            }
        }
    }

    private static boolean isDashed(float[] intervals) {
        if (intervals == null || intervals.length < 2) return false;
        for (float f : intervals) if (f > 0) return true;
        return false;
    }
}
