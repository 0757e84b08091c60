/*
 * Delayed UI step that tells the adapter the last items.size() rows are new, then clears the
 * presenter's getApi flag; for example, 25 rows with 10 new gives positions 15 to 24.
 */
package com.selvedex.wacare.Family.MyEmotion;

import java.util.List;

class NotifyAppendedTask implements Runnable {

    final FamilyEmotion activity;
    final List items;

    NotifyAppendedTask(FamilyEmotion activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        this.activity.adapter.notifyItemRangeInserted(this.activity.adapter.getItemCount() - this.items.size(), this.items.size());
        this.activity.presenter.setGetApi(false);
    }
}
