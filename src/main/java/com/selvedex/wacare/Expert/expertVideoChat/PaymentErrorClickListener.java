/*
 * Click handler for the payment-error dialog's button. It disconnects the socket client if one
 * exists, cancels the dialog and finishes the checkout activity.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.app.Dialog;
import android.view.View;

import websocket.StompSocketClient;

class PaymentErrorClickListener implements View.OnClickListener {
    final ExpertVideoCheckoutWebActivity checkoutActivity;
    final Dialog dialog;

    PaymentErrorClickListener(ExpertVideoCheckoutWebActivity checkoutActivity, Dialog dialog) {
        this.checkoutActivity = checkoutActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        StompSocketClient.Companion companion = StompSocketClient.Companion;
        // initialize is called with no context here, unlike the activity's calls; a null client is
        // skipped.
        if (companion.initialize(null) != null) {
            companion.initialize(null).disconnect();
        }
        dialog.cancel();
        checkoutActivity.finish();
    }
}
