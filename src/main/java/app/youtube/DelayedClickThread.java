/*
 * Background thread that waits one second after a video load and then performs a click on the
 * helper's click view on the UI thread.
 */
package app.youtube;

import android.app.Activity;

class DelayedClickThread extends  Thread {

    final LoadVideoListener listener;
    final PlayerClickHelper playerClickHelper;

    DelayedClickThread(LoadVideoListener listener, PlayerClickHelper playerClickHelper) {
        this.listener = listener;
        this.playerClickHelper = playerClickHelper;
    }

    private static void performDelayedClick(PlayerClickHelper playerClickHelper) {
        playerClickHelper.getClickView().performClick();
    }

    @Override
    public void run() {
        try {
            // The listener's context is cast to Activity to reach the UI thread, so any other
            // Context type throws ClassCastException here.
            Thread.sleep(1000);
            ((Activity) listener.context).runOnUiThread(() -> performDelayedClick(playerClickHelper));

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
