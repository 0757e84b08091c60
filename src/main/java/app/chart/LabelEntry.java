/*
 * Read-only holder of an axis label's index, value and offset; nothing here assigns them.
 */
package app.chart;

/**
 * 用於軸標籤項的類別。
 */
public class LabelEntry  {
    // 只讀屬性
    public int getIndex() { return index; }
    public float getValue() { return value; }
    public float getOffset() { return offset; }

    // 私有字段
    private int index;
    private float value;
    private float offset;

}
