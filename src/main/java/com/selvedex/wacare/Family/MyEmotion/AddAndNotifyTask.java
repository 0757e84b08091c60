/*
 * Delayed UI step that passes a page of emotions to the adapter's appendEmotions, reports the last
 * items.size() positions as inserted, then resets the presenter's getApi flag to false.
 */
package com.selvedex.wacare.Family.MyEmotion;

import java.util.List;

class AddAndNotifyTask implements Runnable {
    final FamilyEmotion activity;
    final List items;

    AddAndNotifyTask(FamilyEmotion activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        this.activity.adapter.appendEmotions(this.items);
        this.activity.adapter.notifyItemRangeInserted(this.activity.adapter.getItemCount() - this.items.size(), this.items.size());
        this.activity.presenter.setGetApi(false);
    }
}
