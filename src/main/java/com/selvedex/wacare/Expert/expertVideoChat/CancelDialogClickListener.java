/*
 * Click handler that cancels the dialog given to its constructor, so any cancel listener set on
 * that dialog runs along with its dismissal.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final ExpertVideoChatLawActivity activity;

    CancelDialogClickListener(ExpertVideoChatLawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
