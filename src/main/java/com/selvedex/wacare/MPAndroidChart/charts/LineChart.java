/*
 * Shades up to four horizontal bands across the content area of a line chart, each band spanning
 * the y values of a consecutive pair of limit lines on the left axis. init creates one fill paint
 * per band and the four color setters tint them. onDraw converts the limit values to pixels and
 * paints the bands before the base chart draws, so lines and data sit on top. The renderer
 * installed in init is released when the view leaves its window.
 */
package com.selvedex.wacare.MPAndroidChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.chart3.LineDataProvider;

import com.selvedex.wacare.MPAndroidChart.components.LimitLine;

import app.chartdata.LineData;

import java.util.List;

import chartrenderer.LineChartRenderer;

/**
 * Line chart that shades four safe zones, each between a pair of left-axis limit lines.
 *
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    protected Paint safeZonePaint1, safeZonePaint2, safeZonePaint3, safeZonePaint4;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        // releases the bitmap held by the renderer
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            ((LineChartRenderer) mRenderer).releaseBitmap();
        }
        // The renderer's bitmap is released before the base class handles the detach.
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {


            // Only the first eight limit lines shape the bands; any further ones shade nothing
            // here.
            List<LimitLine> limits = mAxisLeft.getLimitLines();
            // With fewer than eight limit lines no band is drawn at all, not even for the pairs
            // that are complete.
            if (limits.size() >= 8) {

                // odd indices hold the y values of the eight limit lines
                float[] pts = new float[2 * 8];

                LimitLine l1 = limits.get(0);
                LimitLine l2 = limits.get(1);
                LimitLine l3 = limits.get(2);
                LimitLine l4 = limits.get(3);
                LimitLine l5 = limits.get(4);
                LimitLine l6 = limits.get(5);
                LimitLine l7 = limits.get(6);
                LimitLine l8 = limits.get(7);

                pts[1] = l1.getLimit();
                pts[3] = l2.getLimit();
                pts[5] = l3.getLimit();
                pts[7] = l4.getLimit();
                pts[9] = l5.getLimit();
                pts[11] = l6.getLimit();
                pts[13] = l7.getLimit();
                pts[15] = l8.getLimit();

                // Converts the value pairs in place. The even slots stay zero because only the y
                // pixel coordinates are used; each band's left and right edges come from the
                // content rectangle.
                mLeftAxisTransformer.pointValuesToPixel(pts);

                // Each band's top and bottom are the pixel rows of two consecutive limit lines, so
                // the limits at indices 0 and 1 bound the first band.
                canvas.drawRect(mViewPortHandler.getContentLeft(), pts[1],
                        mViewPortHandler.getContentRight(), pts[3],
                        safeZonePaint1);
                canvas.drawRect(mViewPortHandler.getContentLeft(), pts[5],
                        mViewPortHandler.getContentRight(), pts[7],
                        safeZonePaint2);
                canvas.drawRect(mViewPortHandler.getContentLeft(), pts[9],
                        mViewPortHandler.getContentRight(), pts[11],
                        safeZonePaint3);
                canvas.drawRect(mViewPortHandler.getContentLeft(), pts[13],
                        mViewPortHandler.getContentRight(), pts[15],
                        safeZonePaint4);

            }

        // Runs after the bands are drawn so chart content paints over them.
        super.onDraw(canvas);

    }

    @Override
    protected void init() {
        super.init();

        safeZonePaint1 = new Paint();
        safeZonePaint1.setStyle(Paint.Style.FILL);

        safeZonePaint2 = new Paint();
        safeZonePaint2.setStyle(Paint.Style.FILL);

        safeZonePaint3 = new Paint();
        safeZonePaint3.setStyle(Paint.Style.FILL);

        safeZonePaint4 = new Paint();
        safeZonePaint4.setStyle(Paint.Style.FILL);

       // Set after super.init, so it replaces any renderer that call assigned;
       // onDetachedFromWindow only releases the bitmap when this field is a LineChartRenderer.
       mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);

    }


    /**
     * Takes a packed ARGB int, as Paint.setColor does. Setting the color does not redraw the
     * chart, so the new color shows on the next draw.
     */
    public void setSafeZoneColor1(int color) {
        this.safeZonePaint1.setColor(color);
    }

    public void setSafeZoneColor2(int color) {
        this.safeZonePaint2.setColor(color);
    }

    public void setSafeZoneColor3(int color) {
        this.safeZonePaint3.setColor(color);
    }

    public void setSafeZoneColor4(int color) {
        this.safeZonePaint4.setColor(color);
    }

}
