/*
 * Adds radar getters to the line and radar contract: a radar line width, a highlight flag, colour
 * and radius, curve counts and a curve fill alpha.
 */
package app.chart4;

import com.selvedex.wacare.MPAndroidChart.data.RadarEntry;

public interface IRadarDataSet extends ILineRadarDataSet<RadarEntry> {

    // MARK: getter
    float getLineWidthRadar();
    boolean getDrawHighlightEnabled();
    int getDrawHighlightColor();
    int getRadarCurveCount();
    float getHighlightRadius();
    int getRadarCurvePartLineCount();
    float getRadarCurveFillAlpha();
}
