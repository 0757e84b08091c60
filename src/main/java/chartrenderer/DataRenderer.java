package chartrenderer;

import android.graphics.Canvas;

import com.selvedex.wacare.MPAndroidChart.animation.ChartAnimator;

import app.zoom.ZoomMatrix;

/**
 * Draws a chart's data into the content rect of its view port.
 */
public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ZoomMatrix mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ZoomMatrix viewPortHandler) {
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    public abstract void drawData(Canvas c);
}
