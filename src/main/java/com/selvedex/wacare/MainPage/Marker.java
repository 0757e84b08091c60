/*
 * Holds the drawing parameters MarkerGestureImageView reads for one icon over an image: gravity,
 * anchor, offset, scale, rotation and mode. Defaults are top-left gravity, scale 1, no rotation
 * and PIN mode.
 */
package com.selvedex.wacare.MainPage;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A marker drawn over an image, anchored at a coordinate that follows
 * the image's translation and scaling.
 */
public class Marker {

	/**
	 * PIN keeps the icon at screen size while its anchor follows the image; STICK also zooms and
	 * rotates the icon with the image.
	 */
	public enum Mode {
		PIN, STICK;
	}

	private int gravity = Gravity.TOP | Gravity.LEFT;
	private Drawable icon;
	private int anchorX = 0, anchorY = 0;
	private int offsetX = 0, offsetY = 0;
	private float scale = 1.0f;
	private float rotation = 0;
	private Mode mode = Mode.PIN;

	public int getGravity() {
		return gravity;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getAnchorX() {
		return anchorX;
	}

	public int getAnchorY() {
		return anchorY;
	}

	public Mode getMode() {
		return mode;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public float getRotation() {
		return rotation;
	}

	public float getScale() {
		return scale;
	}
}
