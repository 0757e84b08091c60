/*
 * Adds line width and alpha, a fill background drawable, and a fill flag and fill alpha to the
 * dashed-line base contract.
 */
package app.chart4;

import android.graphics.drawable.Drawable;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

public interface ILineRadarDataSet<T extends Entry>
        extends IBarLineScatterCandleBubbleDataSetBase<T> {
    // MARK: getter
    float getLineWidth();
    int getLineAlpha();
    Drawable getBackground();
    boolean isDrawFilledEnabled();
    int getFillAlpha();
}
