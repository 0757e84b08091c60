/*
 * Adds per-axis transformers, inversion flags and the visible X range to ChartBase, and narrows
 * getData to return ChartData.
 */
package app.chart3;

import app.zoom.Transformer;
import app.chartdata.ChartData;

import com.selvedex.wacare.MPAndroidChart.components.YAxis;

public interface ChartDataProvider extends ChartBase {

  Transformer getTransformer(YAxis.AxisDependency axis);

  boolean isInverted(YAxis.AxisDependency axis);

  float getLowestVisibleX();
  float getHighestVisibleX();

  ChartData getData();
}
