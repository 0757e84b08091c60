/*
 * Receives the SMS Retriever broadcast and passes a six-digit code taken from the message to a
 * registered AccountView. setOtpListener must be called before a message arrives, or results are
 * only logged. A success status sends the code to showAccountError, a timeout calls
 * hideAccountError, and any other status does nothing.
 */
package com.selvedex.wacare.Login.SmsBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.login.callback.AccountView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.selvedex.wacare.CommonUtility.CommonHelper;

import util.Optional;

/**
 * An extension of {@link BroadcastReceiver} to get an OTP from the user's received messages
 * automatically using the SMS Retriever API.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Stays null until setOtpListener runs; each branch checks it before calling back.
     */
    AccountView accountView = null;

    public void setOtpListener(AccountView OTPAccountView ) {
        accountView = OTPAccountView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // [CommonHelper] 紀錄程式流程
        new CommonHelper().logMessage("SmsBroadcastReceiver",
                "SmsBroadcastReceiver onReceive: ",
                2);// 訊息記錄等級

        // Broadcasts with any other action are ignored entirely.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            // A missing status is treated as a timeout
            int status = Optional.ofNullable((Status) extras.get(SmsRetriever.EXTRA_STATUS))
                                 .map(Status::getStatusCode)
                                 .orElse(15);
            // Only SUCCESS and TIMEOUT are handled; any other status code leaves the switch with
            // no callback.
            switch (status) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    // [CommonHelper] 紀錄程式流程
                    new CommonHelper().logMessage("SmsBroadcastReceiver",
                            "onReceive success: ",
                            2);// 訊息記錄等級

                    // 當存取點不為空時
                    if (CommonHelper.isNotNull(accountView)) {
                        // The code is pulled from the full message text by a helper; the message
                        // itself is never passed on.
                        String otpString = CommonHelper.extractSixDigitCode(message);

                        // [CommonHelper] 紀錄程式流程
                        new CommonHelper().logMessage("SmsBroadcastReceiver",
                                "onReceive otp: ",
                                2);// 訊息記錄等級

                        // The OTP travels through showAccountError, so that view method is the
                        // receiver of the extracted code.
                        accountView.showAccountError(otpString);
                    }

                    break;
                case CommonStatusCodes.TIMEOUT:
                    // [CommonHelper] 紀錄程式流程
                    new CommonHelper().logMessage("SmsBroadcastReceiver",
                            "onReceive failure: ",
                            4);// 訊息記錄等級

                    // 當存取點不為空時
                    if (CommonHelper.isNotNull(accountView)) {
                        // Clears what the view shows, so it holds no stale state after the wait
                        // ends.
                        accountView.hideAccountError();
                    }
                    // Waiting for SMS timed out
                    break;
            }
        }
    }
}
