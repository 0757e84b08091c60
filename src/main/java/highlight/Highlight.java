package highlight;

import com.selvedex.wacare.MPAndroidChart.components.YAxis;

/**
 * The highlighted value of a chart: its x and y, the data set it belongs to and where it is drawn.
 */
public class Highlight {

    private float x = Float.NaN;
    private float y = Float.NaN;
    private float xPx;
    private float yPx;
    private int dataIndex = -1;
    private int dataSetIndex;
    private int stackIndex = -1;
    private YAxis.AxisDependency axis;
    private float drawX;
    private float drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this(x, y, dataSetIndex);
        this.xPx = xPx;
        this.yPx = yPx;
        this.axis = axis;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getXPx() { return xPx; }
    public float getYPx() { return yPx; }
    public int getDataIndex() { return dataIndex; }
    public void setDataIndex(int dataIndex) { this.dataIndex = dataIndex; }
    public int getDataSetIndex() { return dataSetIndex; }
    public int getStackIndex() { return stackIndex; }
    public boolean isStacked() { return stackIndex >= 0; }
    public YAxis.AxisDependency getAxis() { return axis; }

    public void setDraw(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    public float getDrawX() { return drawX; }
    public float getDrawY() { return drawY; }

    public boolean equalTo(Highlight h) {
        return h != null && dataSetIndex == h.dataSetIndex && x == h.x
                && stackIndex == h.stackIndex && dataIndex == h.dataIndex;
    }
}
