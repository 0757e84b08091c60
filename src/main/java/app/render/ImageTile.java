/*
 * Holds one bitmap tile together with its origin, ratio, zoom, bounding rectangle, visibility and
 * level. Equality is based on position and scale, not on the bitmap.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ImageTile {
    private int level;
    private float zoom;
    private int originX;
    private int originY;
    private float ratio;
    private Bitmap bitmap;
    private RectF bounds;
    private boolean visible;


    /**
     * The bitmap and bounds are stored by reference, so later changes to that RectF change this
     * tile's bounds and its equality result.
     */
    public ImageTile(int originX, int originY, Bitmap bitmap, float ratio, float zoom, RectF bounds, boolean visible, int level) {
        this.originX = originX;
        this.originY = originY;
        this.bitmap = bitmap;
        this.ratio = ratio;
        this.zoom = zoom;
        this.bounds = bounds;
        this.visible = visible;
        this.level = level;
    }

    public int getLevel() { return level; }

    public float getZoom() { return zoom; }

    public int getOriginY() {
        return originY;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageTile)) {
            return false;
        }
        ImageTile other = (ImageTile) obj;
        // Tiles are equal when origin, ratio, zoom and all four bound edges match, with floats
        // compared exactly. Bitmap, visibility and level are ignored. Both tiles must have
        // non-null bounds.
        return other.getOriginY() == originY && other.getOriginX() == originX && other.getRatio() == ratio
                && other.getZoom() == zoom
                && other.getBounds().left == bounds.left && other.getBounds().right == bounds.right
                && other.getBounds().top == bounds.top && other.getBounds().bottom == bounds.bottom;
    }

    public int getOriginX() {
        return originX;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * level is the only field that can change after construction, and equals does not look at it.
     */
    public void setLevel(int level) { this.level = level; }
}
