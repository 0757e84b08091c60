package com.selvedex.wacare.WilliamChart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.selvedex.wacare.WilliamChart.renderer.AxisRenderer;
import com.selvedex.wacare.WilliamChart.tooltip.Tooltip;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.chart5.ChartAnimator;
import chartmodel.ChartItem;
import chartmodel.ChartSeries;

/**
 * Base of the chart views: holds the series, lays their items out in columns over a value range,
 * and draws the axes, labels and threshold bands/lines. Subclasses draw the series themselves.
 */
public abstract class ChartView extends RelativeLayout {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private static class Threshold {
        final float start, end;
        final Paint paint;
        final String label;

        Threshold(float start, float end, Paint paint, String label) {
            this.start = start;
            this.end = end;
            this.paint = paint;
            this.label = label;
        }
    }

    private final ArrayList<ChartSeries> data = new ArrayList<>();
    private final ArrayList<Threshold> thresholds = new ArrayList<>();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawXAxis = true, drawYAxis = true;
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private DecimalFormat labelsFormat = new DecimalFormat("0");
    private boolean customBorder;
    private float minValue, maxValue, step;
    private Tooltip tooltip;
    private ChartAnimator animation;
    private boolean animationPending;
    private float innerLeft, innerTop, innerRight, innerBottom;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        axisPaint.setColor(Color.parseColor("#C9CACA"));
        axisPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        labelPaint.setColor(Color.parseColor("#C9CACA"));
        labelPaint.setTextSize(DensityUtils.dpToPx(11));
    }

    /** Draws every series; items already carry their pixel positions. */
    protected abstract void onDrawChart(Canvas canvas, ArrayList<ChartSeries> data);

    /** The value item index of series seriesIndex is placed at; stacked charts add the series below. */
    protected float positionValue(int seriesIndex, int index) {
        return data.get(seriesIndex).getItem(index).getValue();
    }

    public void addData(ChartSeries series) {
        data.add(series);
    }

    public ArrayList<ChartSeries> getData() {
        return data;
    }

    public Orientation getOrientation() {
        return Orientation.VERTICAL;
    }

    public ChartView setXAxis(boolean draw) {
        drawXAxis = draw;
        return this;
    }

    public ChartView setYAxis(boolean draw) {
        drawYAxis = draw;
        return this;
    }

    public ChartView setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    /** Colour of the axes and their labels. */
    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        axisPaint.setColor(color);
        return this;
    }

    public ChartView setLabelsFormat(DecimalFormat format) {
        labelsFormat = format;
        return this;
    }

    /** Fixes the value range; the labels step is a quarter of it. */
    public ChartView setAxisBorderValues(float min, float max) {
        return setAxisBorderValues(min, max, (max - min) / 4);
    }

    public ChartView setAxisBorderValues(float min, float max, float step) {
        customBorder = true;
        minValue = min;
        maxValue = max;
        this.step = step;
        return this;
    }

    /** The tooltip shown over a value when the chart is touched. */
    public ChartView setTooltips(Tooltip tooltip) {
        if (this.tooltip != null) removeView(this.tooltip);
        this.tooltip = tooltip;
        return this;
    }

    /**
     * Adds a band from start to end filled with paint, or a line at start when both are equal. A
     * non-empty label is written at the right end of the line. name only tells thresholds apart
     * for the caller.
     */
    public ChartView addThreshold(float start, float end, Paint paint, String label, String name) {
        thresholds.add(new Threshold(Math.min(start, end), Math.max(start, end), paint, label));
        return this;
    }

    public void show() {
        notifyDataUpdate();
    }

    /** Shows the data, moving each item up from the zero line with animation. */
    public void show(ChartAnimator animation) {
        this.animation = animation;
        animationPending = animation != null;
        notifyDataUpdate();
    }

    /** Lays the items out again after a change of data or settings, and redraws. */
    public void notifyDataUpdate() {
        if (getWidth() > 0 && getHeight() > 0) {
            layoutItems();
            startPendingAnimation();
        }
        invalidate();
    }

    /** Removes all data, thresholds, the tooltip and the value range. */
    public void reset() {
        if (animation != null) animation.cancelAnimations();
        animationPending = false;
        data.clear();
        thresholds.clear();
        if (tooltip != null) removeView(tooltip);
        tooltip = null;
        customBorder = false;
        invalidate();
    }

    public float getInnerChartLeft() { return innerLeft; }
    public float getInnerChartTop() { return innerTop; }
    public float getInnerChartRight() { return innerRight; }
    public float getInnerChartBottom() { return innerBottom; }

    /** Y pixel of value 0, or of the lowest value when the range does not include 0. */
    public float getZeroPosition() {
        return valueToY(Math.max(minValue, Math.min(0, maxValue)));
    }

    protected float valueToY(float value) {
        return innerBottom - (value - minValue) / (maxValue - minValue) * (innerBottom - innerTop);
    }

    /** Width of one item's column. */
    protected float columnWidth() {
        int count = data.isEmpty() ? 0 : data.get(0).getItemCount();
        return count == 0 ? 0 : (innerRight - innerLeft) / count;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutItems();
        startPendingAnimation();
    }

    private void startPendingAnimation() {
        if (!animationPending || data.isEmpty()) return;
        for (ChartSeries series : data) if (series.getItemCount() == 0) return;
        animationPending = false;
        animation.setListener(series -> {
            invalidate();
            return true;
        });
        animation.animate(this);
    }

    private void computeBorders() {
        if (customBorder) return;
        float min = 0, max = 0;
        for (int s = 0; s < data.size(); s++) {
            for (int i = 0; i < data.get(s).getItemCount(); i++) {
                min = Math.min(min, positionValue(s, i));
                max = Math.max(max, positionValue(s, i));
            }
        }
        for (Threshold t : thresholds) {
            min = Math.min(min, t.start);
            max = Math.max(max, t.end);
        }
        if (max <= min) max = min + 1;
        minValue = min;
        maxValue = max;
        step = (max - min) / 4;
    }

    private void layoutItems() {
        computeBorders();
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float gap = DensityUtils.dpToPx(4);
        float labelsWidth = 0;
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            for (float v = minValue; v <= maxValue + step / 2 && step > 0; v += step)
                labelsWidth = Math.max(labelsWidth, labelPaint.measureText(labelsFormat.format(v)));
        }
        float thresholdWidth = 0;
        for (Threshold t : thresholds)
            if (t.label != null) thresholdWidth = Math.max(thresholdWidth, labelPaint.measureText(t.label));
        innerLeft = getPaddingLeft() + (labelsWidth > 0 ? labelsWidth + gap : 0);
        innerTop = getPaddingTop() + textHeight / 2;
        innerRight = getWidth() - getPaddingRight() - (thresholdWidth > 0 ? thresholdWidth + gap : gap);
        innerBottom = getHeight() - getPaddingBottom()
                - (xLabels != AxisRenderer.LabelPosition.NONE ? textHeight + gap : textHeight / 2);

        float column = columnWidth();
        for (int s = 0; s < data.size(); s++) {
            ChartSeries series = data.get(s);
            for (int i = 0; i < series.getItemCount(); i++)
                series.getItem(i).setPosition(innerLeft + column * (i + 0.5f), valueToY(positionValue(s, i)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (innerRight <= innerLeft) return;
        for (Threshold t : thresholds) {
            if (t.start == t.end) {
                float y = valueToY(t.start);
                canvas.drawLine(innerLeft, y, innerRight, y, t.paint);
                if (t.label != null && !t.label.isEmpty()) {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    int color = labelPaint.getColor();
                    labelPaint.setColor(t.paint.getColor());
                    canvas.drawText(t.label, innerRight + DensityUtils.dpToPx(2), y - labelPaint.ascent() / 2, labelPaint);
                    labelPaint.setColor(color);
                }
            } else {
                canvas.drawRect(innerLeft, valueToY(t.end), innerRight, valueToY(t.start), t.paint);
            }
        }
        if (drawXAxis) canvas.drawLine(innerLeft, innerBottom, innerRight, innerBottom, axisPaint);
        if (drawYAxis) canvas.drawLine(innerLeft, innerTop, innerLeft, innerBottom, axisPaint);
        if (yLabels != AxisRenderer.LabelPosition.NONE && step > 0) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = minValue; v <= maxValue + step / 2; v += step)
                canvas.drawText(labelsFormat.format(v), innerLeft - DensityUtils.dpToPx(4), valueToY(v) - labelPaint.ascent() / 2, labelPaint);
        }
        if (xLabels != AxisRenderer.LabelPosition.NONE && !data.isEmpty()) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = innerBottom + DensityUtils.dpToPx(4) - labelPaint.ascent();
            for (ChartItem item : data.get(0).getItems())
                if (item.getLabel() != null) canvas.drawText(item.getLabel(), item.getX(), y, labelPaint);
        }
        onDrawChart(canvas, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tooltip == null || data.isEmpty() || columnWidth() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - innerLeft) / columnWidth());
            ChartSeries top = data.get(data.size() - 1);
            if (index < 0 || index >= top.getItemCount()) {
                tooltip.dismiss();
            } else {
                ChartItem item = top.getItem(index);
                tooltip.show(this, item.getX(), item.getY(), labelsFormat.format(positionValue(data.size() - 1, index)));
            }
        }
        return true;
    }
}
