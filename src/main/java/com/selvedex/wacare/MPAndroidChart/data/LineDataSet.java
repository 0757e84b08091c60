package com.selvedex.wacare.MPAndroidChart.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.AxisMinimumCalculator;
import app.chart.format.AxisMinimumProvider;
import app.chart4.ILineDataSet;
import app.zoom.ChartUtils;

/**
 * The entries of one line, with how the line, its circles and its fill are drawn.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private List<Integer> circleColors = new ArrayList<>();
    private int circleHoleColor = Color.WHITE;
    private float circleRadius = 8f;
    private float circleHoleRadius = 4f;
    private float cubicIntensity = 0.2f;
    private float lineWidth = 2.5f;
    private int highLightColor = Color.rgb(255, 187, 115);
    private DashPathEffect dashPathEffect = null;
    private DashPathEffect highlightDashPathEffect = null;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawLine = true;
    private boolean drawFilled = false;
    private boolean drawHighlightIndicators = true;
    private int fillAlpha = 85;
    private Drawable fillDrawable;
    private AxisMinimumProvider fillFormatter = new AxisMinimumCalculator();

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }

    @Override
    public boolean isDrawCubic() { return mode == Mode.CUBIC_BEZIER; }

    @Override
    public float getCubicIntensity() { return cubicIntensity; }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    @Override
    public float getCircleRadius() { return drawCircles ? circleRadius : 0f; }
    public void setCircleRadius(float radius) { circleRadius = ChartUtils.convertDpToPixel(radius); }

    @Override
    public float getCircleHoleRadius() { return drawCircleHole ? circleHoleRadius : 0f; }
    public void setCircleHoleRadius(float radius) { circleHoleRadius = ChartUtils.convertDpToPixel(radius); }

    @Override
    public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }

    @Override
    public int getCircleColorCount() { return circleColors.size(); }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setCircleColors(List<Integer> colors) { circleColors = colors; }

    @Override
    public int getHoleColor() { return circleHoleColor; }
    public void setCircleHoleColor(int color) { circleHoleColor = color; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    @Override
    public boolean isDrawLineEnabled() { return drawLine; }
    public void setDrawLine(boolean enabled) { drawLine = enabled; }

    @Override
    public boolean isDrawFilled() { return drawFilled; }

    @Override
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override
    public AxisMinimumProvider getFillFormatter() { return fillFormatter; }
    public void setFillFormatter(AxisMinimumProvider formatter) { fillFormatter = formatter == null ? new AxisMinimumCalculator() : formatter; }

    @Override
    public DashPathEffect getDashPathEffect() { return dashPathEffect; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override
    @Deprecated
    public boolean isDrawSteppedEnabled() { return mode == Mode.STEPPED; }

    @Override
    public float getLineWidth() { return lineWidth; }

    /**
     * Width in dp, kept between 0.2 and 10.
     */
    public void setLineWidth(float width) {
        lineWidth = ChartUtils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    @Override
    public int getLineAlpha() { return Color.alpha(getColor()); }

    @Override
    public Drawable getBackground() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public void setFillColor(int color) { fillDrawable = new ColorDrawable(color); }

    @Override
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    @Override
    public int getColor2() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }

    @Override
    public DashPathEffect getDashEffect() { return highlightDashPathEffect; }

    @Override
    public float getDashLineWidth() { return getHighlightLineWidth(); }

    @Override
    public boolean getDrawers() { return drawHighlightIndicators; }
    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }

    @Override
    public boolean isDashEnabled() { return highlightDashPathEffect != null; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
