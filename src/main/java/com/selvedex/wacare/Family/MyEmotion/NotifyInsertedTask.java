/*
 * Runs later on the UI thread: announces the last items.size() adapter positions as inserted, so 4
 * items in 14 gives 10 to 13, then calls setGetApi(false).
 */
package com.selvedex.wacare.Family.MyEmotion;

import java.util.List;

class NotifyInsertedTask implements Runnable
{
    final MyEmotion emotion;
    final List items;

    NotifyInsertedTask(MyEmotion emotion, List items)
    {
        this.emotion = emotion;
        this.items = items;
    }

    @Override
    public void run()
    {
        emotion.adapter.notifyItemRangeInserted(emotion.adapter.getItemCount() - items.size(), items.size());
        emotion.presenter.setGetApi(false);
    }
}
