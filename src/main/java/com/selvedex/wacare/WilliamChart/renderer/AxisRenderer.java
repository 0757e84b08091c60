package com.selvedex.wacare.WilliamChart.renderer;

/**
 * Axis settings shared by the chart views.
 */
public class AxisRenderer {

    /** Where an axis draws its labels: beside the chart area, or not at all. */
    public enum LabelPosition {
        NONE, OUTSIDE
    }
}
