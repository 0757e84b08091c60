package chartmodel;

import android.graphics.Color;

/**
 * A series drawn as a line through its points, with a dot on each point.
 */
public class LineSeries extends ChartSeries {

    private int color = Color.BLACK;
    private int dotsColor = Color.BLACK;
    private float thickness = 2f;
    private float dotsRadius = 3f;
    private boolean smooth;
    private float[] dashed;
    private int begin;

    public LineSeries(String[] labels, float[] values) {
        super(labels, values);
    }

    public LineSeries setColor(int color) { this.color = color; return this; }
    public LineSeries setDotsColor(int color) { this.dotsColor = color; return this; }
    /** Line width in dp; 0 hides the line. */
    public LineSeries setThickness(float dp) { this.thickness = dp; return this; }
    /** Dot radius in dp; 0 hides the dots. */
    public LineSeries setDotsRadius(float dp) { this.dotsRadius = dp; return this; }
    public LineSeries setSmooth(boolean smooth) { this.smooth = smooth; return this; }
    /** Dash intervals in pixels; all zeros draws a solid line. */
    public LineSeries setDashed(float[] intervals) { this.dashed = intervals; return this; }
    /** Index of the first point drawn. */
    public LineSeries beginAt(int index) { this.begin = index; return this; }

    public int getColor() { return color; }
    public int getDotsColor() { return dotsColor; }
    public float getThickness() { return thickness; }
    public float getDotsRadius() { return dotsRadius; }
    public boolean isSmooth() { return smooth; }
    public float[] getDashed() { return dashed; }
    public int getBegin() { return begin; }
}
