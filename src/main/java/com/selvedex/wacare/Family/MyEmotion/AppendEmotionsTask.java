/*
 * Runs later on the UI thread: appends a batch to the screen's adapter, announces the new tail
 * range, then calls setGetApi(false) on the presenter.
 */
package com.selvedex.wacare.Family.MyEmotion;

import java.util.List;

class AppendEmotionsTask implements Runnable
{
    final MyEmotion emotion;
    final List items;

    AppendEmotionsTask(MyEmotion emotion, List items)
    {
        this.emotion = emotion;
        this.items = items;
    }

    @Override
    public void run()
    {
        emotion.adapter.appendEmotions(items);
        // The range starts at the new count minus the batch size, so 10 items added to 30 notifies
        // positions 30 to 39.
        emotion.adapter.notifyItemRangeInserted(emotion.adapter.getItemCount() - items.size(), items.size());
        emotion.presenter.setGetApi(false);
    }
}
