package chartrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.selvedex.wacare.MPAndroidChart.animation.ChartAnimator;
import com.selvedex.wacare.MPAndroidChart.data.Entry;

import app.chart3.LineDataProvider;
import app.chart4.ILineDataSet;
import app.chartdata.LineData;
import app.zoom.Transformer;
import app.zoom.ZoomMatrix;

/**
 * Draws each visible line data set as a path through its entries, with a circle at each entry,
 * into a bitmap the size of the view that is then drawn onto the chart.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    protected Paint mRenderPaint;
    protected Paint mCirclePaint;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getViewWidth();
        int height = (int) mViewPortHandler.getViewHeight();
        if (width <= 0 || height <= 0) return;
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            releaseBitmap();
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(android.graphics.Color.TRANSPARENT);
        LineData lineData = mChart.getLineData();
        if (lineData != null) {
            for (ILineDataSet set : lineData.getDataSets()) {
                if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(mBitmapCanvas, set);
            }
        }
        c.drawBitmap(mDrawBitmap, 0, 0, null);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * phaseY;
        }
        trans.pointValuesToPixel(pts);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        if (dataSet.isDrawLineEnabled() && count > 1) {
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 1; i < count; i++) path.lineTo(pts[i * 2], pts[i * 2 + 1]);
            c.drawPath(path, mRenderPaint);
        }
        float radius = dataSet.getCircleRadius();
        if (radius > 0f) {
            for (int i = 0; i < count; i++) {
                mCirclePaint.setColor(dataSet.getCircleColor(i % Math.max(1, dataSet.getCircleColorCount())));
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mCirclePaint);
            }
        }
    }

    /**
     * Frees the bitmap the lines are drawn into; the next draw makes a new one.
     */
    public void releaseBitmap() {
        if (mBitmapCanvas != null) {
            mBitmapCanvas.setBitmap(null);
            mBitmapCanvas = null;
        }
        if (mDrawBitmap != null) {
            mDrawBitmap.recycle();
            mDrawBitmap = null;
        }
    }
}
