/*
 * Holds a pan and zoom matrix for a view together with the content rectangle inside it, and keeps
 * that matrix within scale limits and translation bounds. Callers build a candidate matrix, either
 * with computeScaledMatrix for a pinch around a focus point or with scrollToPoint for a pan.
 * applyMatrix then copies it in, clamps it through fixMatrixBounds, optionally invalidates the
 * view, and writes the clamped result back into the caller's matrix. The scale and edge queries
 * read the scaleX and scaleY cached by the last clamp and the current contentRect.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ZoomMatrix {
    /**
     * The committed transform. getMatrix returns this same instance, so callers that change it
     * bypass the clamping.
     */
    protected final Matrix matrix = new Matrix();

    /**
     * The content area in view pixels. Left and top are the gaps from the view edges, while right
     * and bottom are the view size minus the right and bottom gaps.
     */
    protected RectF contentRect = new RectF();
    protected float viewWidth = 0;
    protected float viewHeight = 0;
    /**
     * Minimum scales are at least 1, because the setters raise smaller values to 1. Maximum scales
     * default to Float.MAX_VALUE, which also stands in when 0 is passed.
     */
    private float minScaleY = 1;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1;
    private float maxScaleX = Float.MAX_VALUE;
    private float scaleX = 1;
    private float scaleY = 1;
    private float translateX = 0f;
    private float translateY = 0f;
    private float horizontalOverscroll = 0f;
    private float verticalOverscroll = 0f;
    protected float[] valuesBuffer = new float[9];
    protected Matrix tempMatrix = new Matrix();
    /**
     * A scratch array reused by fixMatrixBounds on every clamp, so no array is allocated per call.
     */
    protected final float[] matrixValues = new float[9];

    public boolean isRightEdgeReached(float tolerance) {
        // The tolerance is truncated to two decimals and lowered by 1. For example, 300.456
        // becomes 30045 / 100 = 300.45, then 299.45, so this returns true once contentRect.right
        // is at least 299.45.
        return contentRect.right >= (int) (tolerance * 100) / 100f - 1;
    }

    public boolean isTopEdgeReached(float tolerance) {
        return contentRect.top <= tolerance;
    }

    public boolean isHorizontalEdgeReached(float tolerance) {
        return isLeftEdgeReached(tolerance) && isRightEdgeReached(tolerance);
    }

    public boolean isVerticalEdgeReached(float tolerance) {
        return isTopEdgeReached(tolerance) && isBottomEdgeReached(tolerance);
    }

    /**
     * Only the translate and scale entries are rewritten, and skew and perspective keep their
     * values. The scale is clamped first so the translation bounds use the clamped scale. A null
     * rect counts as zero size, which leaves translation free only within plus or minus the
     * overscroll.
     */
    public void fixMatrixBounds(Matrix destMatrix, RectF currentContentRect) {
        destMatrix.getValues(matrixValues);
        translateX = matrixValues[Matrix.MTRANS_X];
        scaleX = matrixValues[Matrix.MSCALE_X];
        translateY = matrixValues[Matrix.MTRANS_Y];
        scaleY = matrixValues[Matrix.MSCALE_Y];

        // Each axis is clamped into [min, max]. For example, with min 1 and max 5, a scale of 7
        // becomes 5 and a scale of 0.5 becomes 1.
        scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);
        float contentWidth = 0;
        float contentHeight = 0;
        if (currentContentRect != null) {
            contentWidth = currentContentRect.width();
            contentHeight = currentContentRect.height();
        }

        float scaledContentWidth = -contentWidth * (scaleX - 1);
        // translateX is kept within [-width*(scaleX-1) - overscroll, overscroll]. For example,
        // width 1000, scaleX 2 and overscroll 0 give [-1000, 0].
        translateX = Math.min(Math.max(translateX, scaledContentWidth - horizontalOverscroll), horizontalOverscroll);
        float scaledContentHeight = contentHeight * (scaleY - 1);
        float maxTranslateY = scaledContentHeight + verticalOverscroll;
        float minTranslateY = -verticalOverscroll;
        // The Y bound runs in the opposite direction from X: [-overscroll, height*(scaleY-1) +
        // overscroll]. For example, height 500, scaleY 3 and overscroll 0 give [0, 1000].
        translateY = Math.max(Math.min(translateY, maxTranslateY), minTranslateY);

        matrixValues[Matrix.MTRANS_X] = translateX;
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MTRANS_Y] = translateY;
        matrixValues[Matrix.MSCALE_Y] = scaleY;
        destMatrix.setValues(matrixValues);
    }

    public float getBottomGap() {
        return viewHeight - contentRect.bottom;
    }

    public float getRectLeft() {
        return contentRect.left;
    }

    public float getRightGap() {
        return viewWidth - contentRect.right;
    }

    public float getRectTop() {
        return contentRect.top;
    }

    public Matrix applyMatrix(Matrix newMatrix, View view, boolean invalidate) {
        // The input is copied into the field, clamped in place, and copied back, so the returned
        // matrix is the caller's own object, now holding the clamped values.
        matrix.set(newMatrix);

        fixMatrixBounds(matrix, contentRect);

        // The view is touched only when invalidate is true, so a null view is tolerated only with
        // false.
        if (invalidate) view.invalidate();

        newMatrix.set(matrix);

        return newMatrix;
    }

    public void setContentRect(float leftGap, float topGap, float rightGap, float bottomGap) {
        // For example, a 1080x1920 view with gaps 10, 20, 30 and 40 gives the rect (10, 20, 1050,
        // 1880).
        contentRect.set(leftGap, topGap, viewWidth - rightGap, viewHeight - bottomGap);
    }

    /**
     * The four gaps are read before the size changes, so the same margins are reapplied to the new
     * size. With a right gap of 30, resizing the width to 720 moves right to 690.
     */
    public void setViewSize(float width, float height) {
        float left = getRectLeft();
        float top = getRectTop();
        float right = getRightGap();
        float bottom = getBottomGap();
        viewHeight = height;
        viewWidth = width;
        setContentRect(left, top, right, bottom);
    }

    public void setHorizontalOverscroll(float overscroll) {
        // The value is taken in dp and stored in pixels through ChartUtils.convertDpToPixel.
        this.horizontalOverscroll = ChartUtils.convertDpToPixel(overscroll);
    }

    public void setVerticalOverscroll(float overscroll) {
        this.verticalOverscroll = ChartUtils.convertDpToPixel(overscroll);
    }

    public void setMaxScaleX(float maxScale) {
        // Setting a limit immediately reclamps the stored matrix in place, but no view is
        // invalidated here.
        maxScaleX = maxScale == 0 ? Float.MAX_VALUE : maxScale;
        fixMatrixBounds(matrix, contentRect);
    }

    public void setMaxScaleY(float maxScale) {
        maxScaleY = maxScale == 0 ? Float.MAX_VALUE : maxScale;
        fixMatrixBounds(matrix, contentRect);
    }

    public void setScaleRangeX(float minScale, float maxScale) {
        float localMaxScale = maxScale == 0 ? Float.MAX_VALUE : maxScale;
        // A minimum below 1 is raised to 1, and a maximum of 0 means no upper limit.
        float localMinScale = minScale < 1 ? 1 : minScale;
        this.minScaleX = localMinScale;
        this.maxScaleX = localMaxScale;
        fixMatrixBounds(matrix, contentRect);
    }

    public void setScaleRangeY(float minScale, float maxScale) {
        float localMaxScale = maxScale == 0 ? Float.MAX_VALUE : maxScale;
        float localMinScale = minScale < 1 ? 1 : minScale;
        this.minScaleY = localMinScale;
        this.maxScaleY = localMaxScale;
        fixMatrixBounds(matrix, contentRect);
    }

    public void setMinScaleX(float minScale) {
        float localMinScale = minScale < 1 ? 1 : minScale;
        this.minScaleX = localMinScale;
        fixMatrixBounds(matrix, contentRect);
    }

    public void setMinScaleY(float minScale) {
        float localMinScale = minScale < 1 ? 1 : minScale;
        this.minScaleY = localMinScale;
        fixMatrixBounds(matrix, contentRect);
    }

    public void computeScaledMatrix(float gestureRecordedDeltaMultiplierX, float gestureRecordedDeltaMultiplierY, float focusX, float focusY, Matrix dest) {
        // The result is the committed matrix scaled by the deltas around the focus point. It is
        // not clamped until it passes through applyMatrix.
        dest.reset();
        dest.set(matrix);
        dest.postScale(gestureRecordedDeltaMultiplierX, gestureRecordedDeltaMultiplierY, focusX, focusY);
    }

    public boolean canZoomInX() {
        // This compares the scale cached by the last fixMatrixBounds, not the live matrix values.
        return scaleX < maxScaleX;
    }

    public boolean canZoomInY() {
        return scaleY < maxScaleY;
    }

    public boolean canZoomOutX() {
        return scaleX > minScaleX;
    }

    public boolean canZoomOutY() {
        return scaleY > minScaleY;
    }

    public void scrollToPoint(float[] point, View view) {
        Matrix tempMatrix = this.tempMatrix;
        tempMatrix.reset();
        tempMatrix.set(matrix);
        // Shifts the content so the given point lands on the rect's top-left corner. For example,
        // point (300, 200) with rect left 10 and top 20 posts a translate of (-290, -180), which
        // applyMatrix then clamps.
        tempMatrix.postTranslate(-(point[0] - getRectLeft()), -(point[1] - getRectTop()));
        applyMatrix(tempMatrix, view, true);
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getContentHeight() {
        return contentRect.height();
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentWidth() {
        return contentRect.width();
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    /**
     * A new point object is allocated on every call.
     */
    public utils.MPPointF getCenter() {
        return new utils.MPPointF(contentRect.centerX(), contentRect.centerY());
    }

    /**
     * The live rect is returned, so changes made to it alter this object's content area.
     */
    public RectF getContentRect() {
        return contentRect;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getMinContentSize() {
        // The shorter side of the content rect. For example, a 1040 by 1860 rect gives 1040.
        return Math.min(contentRect.width(), contentRect.height());
    }

    public boolean hasNoOverscroll() {
        return horizontalOverscroll <= 0 && verticalOverscroll <= 0;
    }

    public boolean isAtMinScale() {
        return isXAtMinScale() && isYAtMinScale();
    }

    public boolean isXAtMinScale() {
        // True only when scaleX is not above minScaleX and minScaleX is not above 1. A minimum
        // raised to 2 therefore never counts as at minimum scale, even at a scale of 2.
        return !(scaleX > minScaleX) && !(minScaleX > 1);
    }

    public boolean isYAtMinScale() {
        return !(scaleY > minScaleY) && !(minScaleY > 1);
    }

    public boolean isAtEdge(float horizontalTolerance, float verticalTolerance) {
        return isHorizontalEdgeReached(horizontalTolerance) && isVerticalEdgeReached(verticalTolerance);
    }

    public boolean isBottomEdgeReached(float tolerance) {
        // The tolerance is truncated to two decimals as on the right edge, but without the
        // subtraction of 1.
        return contentRect.bottom >= (int) (tolerance * 100) / 100f;
    }

    public boolean isLeftEdgeReached(float tolerance) {
        // The left edge is allowed one extra pixel, so a left of 11 passes with a tolerance of 10.
        return contentRect.left <= tolerance + 1;
    }
}
