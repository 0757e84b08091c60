/*
 * Read contract for pie data sets. It covers slice spacing, selection shift, the minimum slice
 * angle and maximum value fraction, and the value-line colour, two segment lengths, the x and y
 * label positions and a variable-length flag.
 */
package app.chart4;

import com.selvedex.wacare.MPAndroidChart.data.PieDataSet.ValuePosition;
import com.selvedex.wacare.MPAndroidChart.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
    // MARK: getter
    float getSliceSpace();
    float getSelectionShift();
    float getMaxValueFraction();
    float getMinAngleForSlices();
    int getValueLineColor();
    boolean isUsingSliceColorForValueLine();
    ValuePosition getXValuePosition();
    float getValueLinePart1Length();
    float getValueLinePart2Length();
    ValuePosition getYValuePosition();
    boolean isValueLineVariableLength();
}
