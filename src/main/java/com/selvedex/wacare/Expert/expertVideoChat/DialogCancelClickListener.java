/*
 * Click listener that cancels the dialog it was built with. The billing activity uses it as the
 * only way to close its non-cancelable payment error dialog.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final ExpertVideoBillingActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(ExpertVideoBillingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
