/*
 * Chart description component that stores its text, a right-aligned default text alignment and a
 * PercentFormatter reference, all exposed through getters only.
 */
package app.chart;

import android.graphics.Paint;

import app.zoom.ChartUtils;
import app.zoom.PercentFormatter;

/**
 * 圖表的描述文字及其對齊方式。
 */

public class Description extends ComponentBase {

    // 私有字段
    private String text = "Description Label";
    private PercentFormatter renderer;
    private Paint.Align textAlign = Paint.Align.RIGHT;

    /**
     * 默认构造函数
     */
    public Description() {
        // Uses 8dp converted to pixels, smaller than the 10dp default of ComponentBase.
        this.textSize = ChartUtils.convertDpToPixel(8f);
    }

    /**
     * 获取自定义渲染器
     */
    public PercentFormatter getRenderer() {
        return renderer;
    }

    /**
     * 获取描述文本
     */
    public String getText() {
        return text;
    }

    /**
     * 获取文本对齐方式
     */
    public Paint.Align getTextAlign() {
        return textAlign;
    }
}
