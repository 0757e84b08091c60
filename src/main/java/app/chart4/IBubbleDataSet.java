package app.chart4;

import com.selvedex.wacare.MPAndroidChart.data.BubbleEntry;

/**
 * Interface for bubble data sets.
 */
public interface IBubbleDataSet extends IBarLineScatterCandleBubbleDataSet<BubbleEntry> {
    // MARK: getter
    boolean isDrawHighlightCircle();
    /**
     * Getters only. Implementers hold the circle width and bubble size values.
     */
    float getHighlightCircleWidth();
    float getBubbleSize();
}
