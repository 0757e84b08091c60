/*
 * ItemTouchHelper callback that lets RecyclerView rows be swiped sideways and, optionally, dragged
 * vertically. Moves and swipes are forwarded to a PagerListener as adapter positions. While
 * swiping, the row fades with distance, and clearView restores full opacity. Holders that
 * implement SwipeItemHolder are told when a gesture starts and ends.
 */
package app.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.callback.PagerListener;
import app.callback.SwipeItemHolder;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {
    private PagerListener actionListener;
    private float maxAlpha = 1.0f;
    /**
     * These flags only set the allowed directions; dragging also needs an external startDrag call
     * because long-press drag is turned off.
     */
    private boolean dragEnabled;
    private boolean swipeEnabled;

    public SwipeTouchCallback(PagerListener actionListener, boolean dragEnabled, boolean swipeEnabled) {
        this.actionListener = actionListener;
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Long-press never starts a drag, so even with dragEnabled set the drag must be started by the
     * owning code.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 3 is UP|DOWN and 12 is LEFT|RIGHT; swiping is reported as enabled but has no directions when
     * swipeEnabled is false, so nothing can be swiped.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag flags, swipe flags
        return ItemTouchHelper.Callback.makeMovementFlags(dragEnabled ? 3 : 0,
                swipeEnabled ? 12 : 0);
    }

    /**
     * The listener's answer decides whether the move is accepted; returning false leaves the item
     * where it was.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return actionListener.canScrollTo(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * Direction is ignored; both left and right swipes produce the same callback with the swiped
     * position.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        actionListener.onItemChanged(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the opacity lowered in onChildDraw, since a recycled holder would otherwise keep its
        // faded alpha.
        viewHolder.itemView.setAlpha(maxAlpha);
        if (viewHolder instanceof SwipeItemHolder) {
            ((SwipeItemHolder)viewHolder).onSwipeClear();
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // any state other than idle
        if(actionState != 0 && viewHolder instanceof SwipeItemHolder)
            ((SwipeItemHolder)viewHolder).onSwipeSelect();
        // The holder is notified before super.onSelectedChanged runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                  int actionState, boolean isCurrentlyActive) {
        // swiping: fade the item out as it moves sideways
        if(actionState == 1){
            // Alpha drops in proportion to the swipe distance, e.g. dX of 150 on a 300-pixel-wide
            // row gives 1.0 - 0.5 = 0.5, and a full-width swipe gives 0.
            float alpha = maxAlpha - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }else{
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
