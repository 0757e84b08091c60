/*
 * Pager hook that can veto a move and hears item changes.
 */
package app.callback;

public interface PagerListener {

    /**
     * Returns whether the pager may move from prevItem to newItem.
     */
    boolean canScrollTo(int prevItem, int newItem);

    void onItemChanged(int newItem);
}
