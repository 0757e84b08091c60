/*
 * Posted by ForumWebClient after a page loads: hides its frame layout, then scrolls the list to
 * the stored position with its offset.
 */
package app.consult;

import android.view.View;

class ScrollToPositionTask implements Runnable {
    final ForumWebClient webClient;

    ScrollToPositionTask(ForumWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        ForumWebClient client = this.webClient;
        client.layout.setVisibility(View.GONE);
        webClient.layoutManager.scrollToPositionWithOffset(webClient.position, webClient.offset);
    }
}
