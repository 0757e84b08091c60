/*
 * Delayed UI step that tells the adapter items.size() rows were inserted at the top, from position
 * 0 onward, then clears the presenter's getApi flag.
 */
package com.selvedex.wacare.Family.MyEmotion;

import java.util.List;

class NotifyPrependedTask implements Runnable {
    final FamilyEmotion activity;
    final List items;

    NotifyPrependedTask(FamilyEmotion activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        this.activity.adapter.notifyItemRangeInserted(0, this.items.size());
        this.activity.presenter.setGetApi(false);
    }
}
