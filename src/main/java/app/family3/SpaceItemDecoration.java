package app.family3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured gap of space pixels below each row of a vertical list. The first skipCount rows
 * (headers) get none; with includeTop the first row also gets the gap above it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int skipCount;
    private final boolean includeTop;
    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;

    public SpaceItemDecoration(int space, int color, int skipCount) {
        this(space, color, skipCount, false);
    }

    public SpaceItemDecoration(int space, int color, int skipCount, boolean includeTop) {
        this(space, color, skipCount, includeTop, 0, 0);
    }

    /** The divider lines are drawn inset by marginLeft and marginRight. */
    public SpaceItemDecoration(int space, int color, int skipCount, boolean includeTop, int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.space = space;
        this.skipCount = skipCount;
        this.includeTop = includeTop;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < skipCount) return;
        outRect.bottom = space;
        if (includeTop && position == skipCount) outRect.top = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position < skipCount) continue;
            c.drawRect(left, child.getBottom(), right, child.getBottom() + space, paint);
            if (includeTop && position == skipCount) c.drawRect(left, child.getTop() - space, right, child.getTop(), paint);
        }
    }
}
