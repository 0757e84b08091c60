package com.selvedex.wacare.MPAndroidChart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selvedex.wacare.MPAndroidChart.components.LimitLine;

import java.util.List;

import app.chart3.CandleDataProvider;
import app.chartdata.CandleData;
import chartrenderer.CandleStickChartRenderer;

/**
 * Candle chart that shades two safe zones, each between a pair of left-axis limit lines.
 */
public class CandleStickChart extends BarLineChartBase<CandleData> implements CandleDataProvider {

    protected Paint safeZonePaint1, safeZonePaint2;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        safeZonePaint1 = new Paint();
        safeZonePaint1.setStyle(Paint.Style.FILL);
        safeZonePaint2 = new Paint();
        safeZonePaint2.setStyle(Paint.Style.FILL);
        mRenderer = new CandleStickChartRenderer(this, mAnimator, mViewPortHandler);
        // candles sit on whole x values, so the x axis reaches half a step past the first and last
        mXAxis.setSpaceMin(0.5f);
        mXAxis.setSpaceMax(0.5f);
    }

    @Override
    public CandleData getCandleData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<LimitLine> limits = mAxisLeft.getLimitLines();
        // Zones pair the first four left-axis limit lines by list position (1–2, 3–4).
        if (mData != null && limits.size() >= 4) {
            float[] pts = new float[8];
            for (int i = 0; i < 4; i++) pts[i * 2 + 1] = limits.get(i).getLimit();
            mLeftAxisTransformer.pointValuesToPixel(pts);
            canvas.drawRect(mViewPortHandler.getContentLeft(), pts[1],
                    mViewPortHandler.getContentRight(), pts[3], safeZonePaint1);
            canvas.drawRect(mViewPortHandler.getContentLeft(), pts[5],
                    mViewPortHandler.getContentRight(), pts[7], safeZonePaint2);
        }
        super.onDraw(canvas);
    }

    public void setSafeZoneColor1(int color) {
        this.safeZonePaint1.setColor(color);
    }

    public void setSafeZoneColor2(int color) {
        this.safeZonePaint2.setColor(color);
    }
}
