package com.selvedex.wacare.MPAndroidChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selvedex.wacare.MPAndroidChart.components.LimitLine;
import com.selvedex.wacare.MPAndroidChart.components.XAxis;
import com.selvedex.wacare.MPAndroidChart.components.YAxis;
import com.selvedex.wacare.MPAndroidChart.data.Entry;

import app.chart.AxisBase;
import app.chart3.ChartDataProvider;
import app.chart4.IDataSet;
import app.chartdata.ChartData;
import app.zoom.ChartUtils;
import app.zoom.Transformer;
import highlight.Highlight;

/**
 * Base of the charts drawn against a horizontal x axis and a left and a right y axis: grid
 * lines, axis labels, limit lines, the data and the marker of the value tapped.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements ChartDataProvider {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mLimitLinePaint;
    protected float mMinOffset = 15f;
    protected boolean mTouchEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(android.graphics.Color.rgb(240, 240, 240));
    }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public boolean isTouchEnabled() { return mTouchEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoomEnabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    @Override
    public float getLowestVisibleX() {
        float[] pts = {mViewPortHandler.getContentLeft(), mViewPortHandler.getContentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.max(mXAxis.axisMinimum, pts[0]);
    }

    @Override
    public float getHighestVisibleX() {
        float[] pts = {mViewPortHandler.getContentRight(), mViewPortHandler.getContentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        return Math.min(mXAxis.axisMaximum, pts[0]);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
        calculateOffsets();
    }

    /**
     * Axis bounds from the data: x over every entry, each y axis over the sets drawn against it
     * (or over all sets when none is).
     */
    protected void calcMinMax() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet<?> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
            if (set.getEntryCount() == 0) continue;
            float[] side = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            side[0] = Math.min(side[0], set.getYMin());
            side[1] = Math.max(side[1], set.getYMax());
        }
        if (xMin > xMax) { xMin = 0f; xMax = 0f; }
        if (left[0] > left[1]) { left[0] = right[0]; left[1] = right[1]; }
        if (right[0] > right[1]) { right[0] = left[0]; right[1] = left[1]; }
        if (left[0] > left[1]) { left[0] = 0f; left[1] = 0f; right[0] = 0f; right[1] = 0f; }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
        computeAxisEntries(mXAxis);
        computeAxisEntries(mAxisLeft);
        computeAxisEntries(mAxisRight);
    }

    /**
     * Evenly spaced label values between the axis bounds, labelCount of them, never closer than
     * the granularity when granularity is enabled.
     */
    protected void computeAxisEntries(AxisBase axis) {
        int count = Math.max(axis.getLabelCount(), 1);
        float range = axis.axisRange;
        float interval = count > 1 ? range / (count - 1) : range;
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
            count = (int) (range / interval) + 1;
        }
        axis.entries = new float[count];
        for (int i = 0; i < count; i++) axis.entries[i] = axis.axisMinimum + i * interval;
        axis.entryCount = count;
    }

    @Override
    protected void calculateOffsets() {
        mAxisLabelPaint.setTextSize(mAxisLeft.getTextSize());
        float offsetLeft = mAxisLeft.needsOffset()
                ? mAxisLabelPaint.measureText(mAxisLeft.getLongestLabel()) + mAxisLeft.getXOffset() * 2f : 0f;
        mAxisLabelPaint.setTextSize(mAxisRight.getTextSize());
        float offsetRight = mAxisRight.needsOffset()
                ? mAxisLabelPaint.measureText(mAxisRight.getLongestLabel()) + mAxisRight.getXOffset() * 2f : 0f;
        float offsetTop = 0f, offsetBottom = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabels()) {
            float labelHeight = mXAxis.getTextSize() + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) offsetBottom += labelHeight;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) offsetTop += labelHeight;
        }
        float min = ChartUtils.convertDpToPixel(mMinOffset);
        mViewPortHandler.setContentRect(offsetLeft + min, offsetTop + min, offsetRight + min, offsetBottom + min);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.axisMinimum, mXAxis.axisRange, mAxisLeft.axisRange, mAxisLeft.axisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.axisMinimum, mXAxis.axisRange, mAxisRight.axisRange, mAxisRight.axisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer);
        drawXAxis(canvas);
        if (mRenderer != null) mRenderer.drawData(canvas);
        drawLimitLines(canvas, mAxisLeft, mLeftAxisTransformer);
        drawLimitLines(canvas, mAxisRight, mRightAxisTransformer);
        drawMarkers(canvas);
    }

    protected void drawYAxis(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) return;
        float[] pts = new float[axis.entryCount * 2];
        for (int i = 0; i < axis.entryCount; i++) pts[i * 2 + 1] = axis.entries[i];
        trans.pointValuesToPixel(pts);
        if (axis.isDrawGridLines()) {
            mGridPaint.setColor(axis.getGridColor());
            mGridPaint.setStrokeWidth(axis.getGridLineWidth());
            mGridPaint.setPathEffect(axis.getGridDashPathEffect());
            for (int i = 0; i < axis.entryCount; i++) {
                c.drawLine(mViewPortHandler.getContentLeft(), pts[i * 2 + 1], mViewPortHandler.getContentRight(), pts[i * 2 + 1], mGridPaint);
            }
        }
        boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float xLine = leftSide ? mViewPortHandler.getContentLeft() : mViewPortHandler.getContentRight();
        if (axis.isDrawAxisLine()) {
            mGridPaint.setColor(axis.getAxisLineColor());
            mGridPaint.setStrokeWidth(axis.getAxisLineWidth());
            mGridPaint.setPathEffect(axis.getAxisLineDashPathEffect());
            c.drawLine(xLine, mViewPortHandler.getContentTop(), xLine, mViewPortHandler.getContentBottom(), mGridPaint);
        }
        if (axis.isDrawLabels()) {
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextSize(axis.getTextSize());
            mAxisLabelPaint.setTypeface(axis.getTypeface());
            mAxisLabelPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? xLine - axis.getXOffset() : xLine + axis.getXOffset();
            for (int i = 0; i < axis.entryCount; i++) {
                c.drawText(axis.getFormattedLabel(i), x, pts[i * 2 + 1] + axis.getTextSize() / 3f, mAxisLabelPaint);
            }
        }
    }

    protected void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        float[] pts = new float[mXAxis.entryCount * 2];
        for (int i = 0; i < mXAxis.entryCount; i++) pts[i * 2] = mXAxis.entries[i];
        mLeftAxisTransformer.pointValuesToPixel(pts);
        if (mXAxis.isDrawGridLines()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (int i = 0; i < mXAxis.entryCount; i++) {
                c.drawLine(pts[i * 2], mViewPortHandler.getContentTop(), pts[i * 2], mViewPortHandler.getContentBottom(), mGridPaint);
            }
        }
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float yLine = bottom ? mViewPortHandler.getContentBottom() : mViewPortHandler.getContentTop();
        if (mXAxis.isDrawAxisLine()) {
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            mGridPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            mGridPaint.setPathEffect(mXAxis.getAxisLineDashPathEffect());
            c.drawLine(mViewPortHandler.getContentLeft(), yLine, mViewPortHandler.getContentRight(), yLine, mGridPaint);
        }
        if (mXAxis.isDrawLabels()) {
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottom ? yLine + mXAxis.getYOffset() + mXAxis.getTextSize() : yLine - mXAxis.getYOffset();
            for (int i = 0; i < mXAxis.entryCount; i++) {
                c.drawText(mXAxis.getFormattedLabel(i), pts[i * 2], y, mAxisLabelPaint);
            }
        }
    }

    protected void drawLimitLines(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) return;
        float[] pts = new float[2];
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            pts[0] = 0f;
            pts[1] = l.getLimit();
            trans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mViewPortHandler.getContentLeft(), pts[1]);
            path.lineTo(mViewPortHandler.getContentRight(), pts[1]);
            c.drawPath(path, mLimitLinePaint);
            String label = l.getLabel();
            if (label == null || label.isEmpty()) continue;
            mLimitLinePaint.setPathEffect(null);
            mLimitLinePaint.setStyle(l.getTextStyle());
            mLimitLinePaint.setColor(l.getTextColor());
            mLimitLinePaint.setStrokeWidth(0.5f);
            mLimitLinePaint.setTextSize(l.getTextSize());
            LimitLine.LimitLabelPosition pos = l.getLabelPosition();
            boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean top = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.LEFT_TOP;
            mLimitLinePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = right ? mViewPortHandler.getContentRight() - l.getXOffset() : mViewPortHandler.getContentLeft() + l.getXOffset();
            float y = top ? pts[1] - l.getYOffset() - l.getLineWidth() : pts[1] + l.getYOffset() + l.getTextSize();
            c.drawText(label, x, y, mLimitLinePaint);
        }
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<?> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            float[] pos = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pos);
            h.setDraw(pos[0], pos[1]);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    /**
     * A tap highlights the entry nearest to it on the x axis in the first data set; a tap on the
     * highlighted value again clears it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mTouchEnabled || !mHighLightPerTapEnabled || mData.getDataSetCount() == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        IDataSet<?> set = mData.getDataSetByIndex(0);
        float[] pts = {event.getX(), event.getY()};
        getTransformer(set.getAxisDependency()).pixelsToValue(pts);
        Entry e = set.getEntryCount() == 0 ? null : set.getEntryForXValue(pts[0], Float.NaN);
        Highlight h = e == null ? null : new Highlight(e.getX(), e.getY(), 0);
        if (h != null && valuesToHighlight() && h.equalTo(mIndicesToHighlight[0])) h = null;
        highlightValue(h);
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
