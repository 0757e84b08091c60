/*
 * Read-only contract for candle data sets, adding to the dashed-line base the neutral, increasing
 * and decreasing colours and paint styles, shadow settings, body spacing and a candle-bar flag.
 */
package app.chart4;

import android.graphics.Paint;

import com.selvedex.wacare.MPAndroidChart.data.CandleEntry;

/**
 * Interface for candle data sets.
 */
public interface ICandleDataSet extends IBarLineScatterCandleBubbleDataSetBase<CandleEntry> {
    // MARK: getter
    int getNeutralColor();
    int getIncreasingColor();
    int getDecreasingColor();
    boolean isShadowEnabled();
    int getShadowColor();
    float getShadowWidth();
    Paint.Style getIncreasingStyle();
    Paint.Style getDecreasingStyle();
    float getBodySpace();
    boolean isShowCandleBar();
}
