package app.chart;

import android.graphics.Color;
import android.graphics.Typeface;

import app.zoom.ChartUtils;

/**
 * 圖表組件的基類，提供是否啟用、文字大小、文字顏色和字體類型的設置。
 */

public abstract class ComponentBase {
	
	/**
	 * 是否啟用此組件，默認啟用。
	 */
	protected boolean enabled = true;

	/**
	 * 組件中繪製文字的字體類型。
	 */
	protected Typeface typeface = null;

	/**
	 * 組件中繪製標籤的文字大小。
	 * 默認值 == 10dp
	 */	
	protected float textSize = ChartUtils.convertDpToPixel(10f);

	/**
	 * X和Y偏移。
	 * 默認 = 5f
	 */
	protected float xOffset = 5f, yOffset = 5f;
	
	/**
	 * 組件中繪製標籤的文字顏色。
	 */
	protected int textColor = Color.BLACK;

	/**
	 * 僅設置已啟用/停用的變數
	 */
	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	/**
	 * 設置標籤的文字大小。
	 * 最小值：6dp，最大值：24dp
	 */
	public void setTextSize(float size) {
		// Clamped in dp before conversion, e.g. 30 becomes 24dp and 3 becomes 6dp; textSize is
		// stored in pixels.
		if (size > 24f) size = 24f;

		if (size < 6f) size = 6f;

		this.textSize = ChartUtils.convertDpToPixel(size);
	}
	
	//以下為僅返回變數而無其他操作的getter方法。
	/**
	 * 返回組件的文字顏色。
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
     * 返回用於繪製標籤的文字大小。
     *
	 * @return textSize
	 */
	public float getTextSize() {
		return textSize;
	}
	
	/**
	 * 如果啟用了此組件，則返回true。
	 * 
	 * @return enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * 返回用於組件的字體類型，或者如果尚未分配，則為null。
	 * 
	 * @return typeface
	 */
	public Typeface getTypeface() {
		return typeface;
	}
	
	/**
	 * Returns the offset on the x-axis the labels are offset by.
	 * 
	 * @return xOffset
	 */
	public float getXOffset() {
		// Returned as stored. The base default of 5 is not converted; AxisBase replaces it with a
		// dp-converted value.
		return xOffset;
	}
	
	/**
	 * Returns the offset on the y-axis the labels are offset by.
	 * 
	 * @return yOffset
	 */
	public float getYOffset() {
		return yOffset;
	}
}
