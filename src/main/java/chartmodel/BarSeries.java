package chartmodel;

/**
 * A series drawn as one bar per item, each in its item's colour.
 */
public class BarSeries extends ChartSeries {

    public BarSeries() {
    }

    public BarSeries(String[] labels, float[] values) {
        super(labels, values);
    }

    /** Gives every item of the series the same colour. */
    public BarSeries setColor(int color) {
        for (ChartItem item : getItems()) item.setColor(color);
        return this;
    }
}
