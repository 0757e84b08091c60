package app.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j_2;

import app.callback.PagerListener;
import app.callback.SwipeItemHolder;

/**
 * Forwards drag moves and swipes to actionListener and fades items while they are swiped.
 */
public class SwipeTouchCallback extends j_2.e_2 {
    private PagerListener actionListener;
    private float maxAlpha = 1.0f;
    private boolean dragEnabled;
    private boolean swipeEnabled;

    public SwipeTouchCallback(PagerListener actionListener, boolean dragEnabled, boolean swipeEnabled) {
        this.actionListener = actionListener;
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public boolean q() {
        return true;
    }

    /**
     * A disabled gesture contributes 0, so that gesture gets no flags at all.
     */
    @Override
    public int k(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
        // drag flags, swipe flags
        return j_2.e_2.t(dragEnabled ? 3 : 0,
                swipeEnabled ? 12 : 0);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder, RecyclerView.b0_2 target) {
        // Both adapter positions go to the listener, whose answer decides whether the move is
        // accepted.
        return actionListener.canScrollTo(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void B(RecyclerView.b0_2 viewHolder, int direction) {
        // The swipe direction is dropped; only the adapter position reaches the listener.
        actionListener.onItemChanged(viewHolder.getAdapterPosition());
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
        super.c(recyclerView, viewHolder);
        // Restores the opacity lowered in u, since a recycled holder would otherwise keep its
        // faded alpha.
        viewHolder.itemView.setAlpha(maxAlpha);
        if (viewHolder instanceof SwipeItemHolder) {
            ((SwipeItemHolder)viewHolder).onSwipeClear();
        }
    }

    @Override
    public void A(RecyclerView.b0_2 viewHolder, int actionState) {
        // any state other than idle
        if(actionState != 0 && viewHolder instanceof SwipeItemHolder)
            ((SwipeItemHolder)viewHolder).onSwipeSelect();
        // The holder is notified before super.A runs.
        super.A(viewHolder, actionState);
    }

    @Override
    public void u(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0_2 viewHolder, float dX, float dY,
                  int actionState, boolean isCurrentlyActive) {
        // swiping: fade the item out as it moves sideways
        if(actionState == 1){
            // Linear fade: with width 400 and dX -100, alpha is 1.0 - 0.25 = 0.75, and it reaches
            // 0 when |dX| equals the width.
            float alpha = maxAlpha - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }else{
            super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
