package chartrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selvedex.wacare.MPAndroidChart.animation.ChartAnimator;
import com.selvedex.wacare.MPAndroidChart.data.CandleEntry;

import app.chart3.CandleDataProvider;
import app.chart4.ICandleDataSet;
import app.chartdata.CandleData;
import app.zoom.Transformer;
import app.zoom.ZoomMatrix;

/**
 * Draws each candle: a shadow line from low to high and a body from open to close, coloured as
 * rising, falling or flat.
 */
public class CandleStickChartRenderer extends DataRenderer {

    protected CandleDataProvider mChart;
    protected Paint mRenderPaint;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        for (ICandleDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBodySpace();
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float[] shadow = new float[4];
        float[] body = new float[4];
        for (int i = 0; i < count; i++) {
            CandleEntry e = dataSet.getEntryForIndex(i);
            float x = e.getX();
            float open = e.getOpen() * phaseY, close = e.getClose() * phaseY;
            int color = close > open ? dataSet.getIncreasingColor()
                    : close < open ? dataSet.getDecreasingColor() : dataSet.getNeutralColor();
            shadow[0] = x;
            shadow[1] = e.getHigh() * phaseY;
            shadow[2] = x;
            shadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
            mRenderPaint.setColor(dataSet.isShadowEnabled() ? color : dataSet.getShadowColor());
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);
            if (!dataSet.isShowCandleBar()) continue;
            body[0] = x - 0.5f + barSpace;
            body[1] = close;
            body[2] = x + 0.5f - barSpace;
            body[3] = open;
            trans.pointValuesToPixel(body);
            mRenderPaint.setColor(color);
            mRenderPaint.setStyle(close > open ? dataSet.getIncreasingStyle()
                    : close < open ? dataSet.getDecreasingStyle() : Paint.Style.STROKE);
            if (close == open) {
                c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
            } else {
                c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
            }
        }
    }
}
