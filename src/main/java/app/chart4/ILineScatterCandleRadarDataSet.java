/*
 * Adds a highlight width and a ShapeRenderer getter to the dashed-line base contract for plain
 * Entry.
 */
package app.chart4;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

import app.chart.renderer.ShapeRenderer;

public interface ILineScatterCandleRadarDataSet extends IBarLineScatterCandleBubbleDataSetBase<Entry> {

    // MARK: getter
    float getHighlightWidth();
    ShapeRenderer getMarkerOffset();
}
