package app.zoom;

import android.graphics.Matrix;

/**
 * Turns chart values into pixels and back: the value matrix scales the value range onto the
 * content rect, the zoom matrix applies the user's zoom and pan, the offset matrix moves the
 * result into the content rect.
 */
public class Transformer {

    protected Matrix matrixValueToPx = new Matrix();
    protected Matrix matrixOffset = new Matrix();
    protected ZoomMatrix viewPortHandler;
    private final Matrix pixelToValueMatrixBuffer = new Matrix();

    public Transformer(ZoomMatrix viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = viewPortHandler.getContentWidth() / deltaX;
        float scaleY = viewPortHandler.getContentHeight() / deltaY;
        if (Float.isInfinite(scaleX)) scaleX = 0;
        if (Float.isInfinite(scaleY)) scaleY = 0;
        matrixValueToPx.reset();
        matrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        matrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        matrixOffset.reset();
        if (!inverted) {
            matrixOffset.postTranslate(viewPortHandler.getContentLeft(),
                    viewPortHandler.getViewHeight() - viewPortHandler.getBottomGap());
        } else {
            matrixOffset.setTranslate(viewPortHandler.getContentLeft(), -viewPortHandler.getContentTop());
            matrixOffset.postScale(1.0f, -1.0f);
        }
    }

    /**
     * Converts x,y value pairs (even index x, odd index y) to pixels in place.
     */
    public void pointValuesToPixel(float[] pts) {
        matrixValueToPx.mapPoints(pts);
        viewPortHandler.getMatrix().mapPoints(pts);
        matrixOffset.mapPoints(pts);
    }

    /**
     * Converts pixel pairs back to values in place.
     */
    public void pixelsToValue(float[] pixels) {
        Matrix tmp = pixelToValueMatrixBuffer;
        tmp.reset();
        matrixOffset.invert(tmp);
        tmp.mapPoints(pixels);
        viewPortHandler.getMatrix().invert(tmp);
        tmp.mapPoints(pixels);
        matrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public Matrix getValueMatrix() { return matrixValueToPx; }
    public Matrix getOffsetMatrix() { return matrixOffset; }
}
