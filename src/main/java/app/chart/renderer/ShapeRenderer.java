package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart4.ILineScatterCandleRadarDataSet;
import app.zoom.ZoomMatrix;

/**
 * Draws the shape of one point of a data set at the given pixel position.
 */
public interface ShapeRenderer {
    void renderShape(Canvas c, ILineScatterCandleRadarDataSet dataSet, ZoomMatrix viewPortHandler,
                     float posX, float posY, Paint renderPaint);
}
