package app.chart;

import android.graphics.Canvas;

import com.selvedex.wacare.MPAndroidChart.data.Entry;

import highlight.Highlight;

/**
 * Callers refresh content for the highlighted entry before drawing, so draw uses current content.
 */
public interface MarkerHandler {

    /**
     * 根据当前高亮的Entry更新Marker的内容。
     *
     * @param e    重绘Marker视图的Entry。
     * @param highlight 高亮对象。
     */
    public void refreshContent(Entry e, Highlight highlight);

    /**
     * 在画布的指定位置绘制Marker。
     *
     * @param canvas 绘制Marker的画布。
     * @param posX  X图表位置。
     * @param posY  Y图表位置。
     */
    public void draw(Canvas canvas, float posX, float posY);
}
