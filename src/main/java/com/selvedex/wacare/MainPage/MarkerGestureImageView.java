/*
 * Draws marker icons over the gesture-controlled image after the image itself is drawn. For each
 * marker, computeMarkerMatrix builds a matrix that puts the icon's gravity point at the origin and
 * then applies offset, scale and rotation. drawMarker adds the placement for the marker's mode
 * using the image matrix. drawMarkerIcon then draws the icon under that matrix, skipping icons
 * that fall outside the clip.
 */
package com.selvedex.wacare.MainPage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.alexvasilkov.gestures.views.GestureImageView;

import java.util.ArrayList;
import java.util.List;

public class MarkerGestureImageView extends GestureImageView {


	private final List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Scratch objects are reused on every marker draw, so drawing allocates nothing, but they hold
	 * no state between markers.
	 */
	private final Rect gravityBounds = new Rect();
	private final Rect drawableBounds = new Rect();
	private final Rect clipBounds = new Rect();
	private final Matrix markerMatrix = new Matrix();
	private final float[] anchorPoint = new float[2];
	private final float[] mappedPoint = new float[2];


	public MarkerGestureImageView(Context context)
	{
		super(context);
	}

	public MarkerGestureImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MarkerGestureImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private void drawMarkerIcon(Canvas canvas, Drawable icon, Matrix matrix)
	{
		canvas.save();
		canvas.concat(matrix);
		// cull anything fully outside the visible area
		canvas.getClipBounds(clipBounds);

		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();

		if(clipBounds.intersects(0, 0, width, height))
		{
			icon.setBounds(0, 0, width, height);
			icon.draw(canvas);
		}

		// Restoring undoes the concat, so one marker's matrix never leaks into the next marker.
		canvas.restore();
	}
	private void drawMarker(Canvas canvas, Marker marker)
	{
		Drawable icon = marker.getIcon();

		if(icon == null)
		{
			throw new IllegalArgumentException("Marker must specify an icon");
		}

		computeMarkerMatrix(marker, markerMatrix);

		// PIN maps only the anchor through the image matrix, so the icon follows pan and zoom
		// without being scaled by it.
		if(marker.getMode() == Marker.Mode.PIN)
		{
			anchorPoint[0] = marker.getAnchorX();
			anchorPoint[1] = marker.getAnchorY();
			getImageMatrix().mapPoints(mappedPoint, anchorPoint);
			markerMatrix.postTranslate(mappedPoint[0], mappedPoint[1]);
			// anchor point is mapped with translation specific to the image
			// matrix
		}
		else if(marker.getMode() == Marker.Mode.STICK)
		{
			// STICK positions the icon in image coordinates first and then applies the whole image
			// matrix, so zoom and rotation also act on the icon.
			markerMatrix.postTranslate(marker.getAnchorX(), marker.getAnchorY());
			markerMatrix.postConcat(getImageMatrix());
		}

		drawMarkerIcon(canvas, icon, markerMatrix);
	}

	private void computeMarkerMatrix(Marker marker, Matrix dst)
	{
		Drawable icon = marker.getIcon();

		drawableBounds.set(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		// With a zero-size object, gravityBounds collapses to a point. For a 40x60 icon with
		// BOTTOM|CENTER_HORIZONTAL gravity that point is (20,60), and the translation below moves
		// it to the origin.
		Gravity.apply(marker.getGravity(), 0, 0, drawableBounds, gravityBounds);
		dst.reset();
		dst.postTranslate(-gravityBounds.left, -gravityBounds.top);
		// The offset is applied before scale and rotation, so it is scaled and rotated as well:
		// offset (10,0) at scale 2 becomes 20 pixels.
		dst.postTranslate(marker.getOffsetX(), marker.getOffsetY());

		float scale = marker.getScale();

		if(scale != 1.0f)
		{
			dst.postScale(scale, scale);
		}

		float rotation = marker.getRotation();

		if(rotation != 0)
		{
			dst.postRotate(rotation);
		}
	}

	@Override
	public void draw(final Canvas canvas)
	{
		super.draw(canvas);

		// Markers are drawn only while an image drawable is set.
		if(getDrawable() != null)
		{
			int count = markers.size();

			for(int i = 0; i < count; i++)
			{
				drawMarker(canvas, markers.get(i));
			}
		}
	}
}
