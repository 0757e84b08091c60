package com.selvedex.wacare.MPAndroidChart.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.List;

import app.chart4.ICandleDataSet;
import app.zoom.ChartUtils;

/**
 * The candles of a candle chart: how shadows and bodies are coloured and filled.
 */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private float shadowWidth = 3f;
    private boolean showCandleBar = true;
    private float barSpace = 0.1f;
    private boolean shadowColorSameAsCandle = false;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private int neutralColor = ColorTemplateNone;
    private int increasingColor = ColorTemplateNone;
    private int decreasingColor = ColorTemplateNone;
    private int shadowColor = ColorTemplateNone;
    private int highLightColor = Color.rgb(255, 187, 115);
    private DashPathEffect highlightDashPathEffect = null;
    private boolean drawHighlightIndicators = true;

    /**
     * A colour left unset: the data set's own colour is used instead.
     */
    public static final int ColorTemplateNone = 1122867;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected void calcMinMax(CandleEntry e) {
        if (e == null) return;
        xMin = Math.min(xMin, e.getX());
        xMax = Math.max(xMax, e.getX());
        yMin = Math.min(yMin, e.getLow());
        yMax = Math.max(yMax, e.getHigh());
    }

    private int orColor(int color) { return color == ColorTemplateNone ? getColor() : color; }

    @Override
    public int getNeutralColor() { return orColor(neutralColor); }
    public void setNeutralColor(int color) { neutralColor = color; }

    @Override
    public int getIncreasingColor() { return orColor(increasingColor); }
    public void setIncreasingColor(int color) { increasingColor = color; }

    @Override
    public int getDecreasingColor() { return orColor(decreasingColor); }
    public void setDecreasingColor(int color) { decreasingColor = color; }

    @Override
    public boolean isShadowEnabled() { return shadowColorSameAsCandle; }
    public void setShadowColorSameAsCandle(boolean same) { shadowColorSameAsCandle = same; }

    @Override
    public int getShadowColor() { return orColor(shadowColor); }
    public void setShadowColor(int color) { shadowColor = color; }

    @Override
    public float getShadowWidth() { return shadowWidth; }
    public void setShadowWidth(float width) { shadowWidth = ChartUtils.convertDpToPixel(width); }

    @Override
    public Paint.Style getIncreasingStyle() { return increasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { increasingPaintStyle = style; }

    @Override
    public Paint.Style getDecreasingStyle() { return decreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { decreasingPaintStyle = style; }

    /**
     * Space left of and right of each body, as a part of one x step, kept between 0 and 0.45.
     */
    @Override
    public float getBodySpace() { return barSpace; }
    public void setBarSpace(float space) { barSpace = Math.max(0f, Math.min(0.45f, space)); }

    @Override
    public boolean isShowCandleBar() { return showCandleBar; }
    public void setShowCandleBar(boolean show) { showCandleBar = show; }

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
}
