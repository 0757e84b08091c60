/*
 * Extends the shared bar, line, scatter, candle and bubble data-set contract with getters for
 * dash-line settings: a path effect, a width and flags.
 */
package app.chart4;

import android.graphics.DashPathEffect;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

public interface IBarLineScatterCandleBubbleDataSetBase<T extends Entry>
        extends IBarLineScatterCandleBubbleDataSet<T> {
    // MARK: getter
    DashPathEffect getDashEffect();
    float getDashLineWidth();
    boolean getDrawers();
    boolean isDashEnabled();
}
