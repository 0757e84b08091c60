package app.chart4;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

/**
 * Interface for bar-, line-, scatter-, candle- and bubble- data sets.
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry>
        extends IDataSet<T> {
    /**
     * This is separate from the inherited getColor, so implementers must supply both methods.
     */
    int getColor2();
}
