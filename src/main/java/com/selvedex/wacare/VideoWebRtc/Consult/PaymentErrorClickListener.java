/*
 * Click handler for the payment-error dialog button: it ends the call through the activity, which
 * also finishes it, and then cancels the dialog.
 */
package com.selvedex.wacare.VideoWebRtc.Consult;

import android.app.Dialog;
import android.view.View;

class PaymentErrorClickListener implements View.OnClickListener {
    private final CallConsultActivity activity;
    private final Dialog dialog;

    PaymentErrorClickListener(CallConsultActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.endCall();
        dialog.cancel();
    }
}
