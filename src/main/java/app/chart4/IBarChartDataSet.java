package app.chart4;

import com.selvedex.wacare.MPAndroidChart.data.BarEntry;

/**
 * Interface for the data sets that hold the data of bars.
 */
public interface IBarChartDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
    // MARK: getter
    boolean isStacked();
    /**
     * Stack count and labels sit beside isStacked. Colors and alpha are returned as ints.
     */
    int getStackSize();
    String[] getStackLabels();
    int getHighlightColor();
    int getBarBorderColor();
    float getBarSpace();
    int getHighlightAlpha();
}
