/*
 * Builds alert dialogs with an optional title, an optional message and one or two buttons. The
 * first two methods use the androidx AlertDialog and skip only null texts. The last two use the
 * framework AlertDialog and also skip empty texts. showDialogWithCallback keeps its callback in
 * one static field that each call overwrites. Every dialog these methods show is set so that a
 * touch outside it does not close it.
 */
package com.calvazo.mhbsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtils {

    /**
     * This field is shared by all calls, so any open dialog's button finds the callback from the
     * most recent showDialogWithCallback, even if an earlier call showed that dialog.
     */
    private static DialogCallback dialogCallback = null;

    /**
     * 建立系統訊息提示視窗
     */
    public static androidx.appcompat.app.AlertDialog.Builder createMessageDialogBuilder(Context context, String title,
                                                       String message, String left) {
        // Returns the builder without showing it, so the caller must show it. Its one positive
        // button, labelled by left, only dismisses the dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(left, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * 顯示對話視窗，並保存傳入的DialogCallback
     */
    public static void showDialogWithCallback(final Context context, String title,
                                              String message, String left, DialogCallback dialogCallback) {
        DialogUtils.dialogCallback = dialogCallback;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(left, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reads the static field at click time, not this call's parameter, and dismisses
                // the dialog either way.
                if (DialogUtils.dialogCallback != null) {
                    DialogCallback callback = DialogUtils.dialogCallback;
                }
                dialog.dismiss();
            }
        });
        // builder.show() creates and displays the dialog, and outside-touch dismissal is then
        // turned off on the instance it returns.
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void showTwoButtonDialog(Activity activity, String title,
                                           String message, String lBtnTxt, String rBtnTxt,
                                           DialogInterface.OnClickListener lBtnListener,
                                           DialogInterface.OnClickListener rBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Blank means null or exactly empty, so a title made only of spaces is still set.
        boolean titleIsBlank = ((title == null || title.equals("")) ? true : false);
        if (!titleIsBlank) {
            builder.setTitle(title);
        }
        boolean messageIsBlank = ((message == null || message.equals("")) ? true
                : false);
        if (!messageIsBlank) {
            builder.setMessage(message);
        }
        // lBtnTxt labels the positive button and rBtnTxt the negative one, each paired with its
        // own listener.
        builder.setPositiveButton(lBtnTxt, lBtnListener);
        builder.setNegativeButton(rBtnTxt, rBtnListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public static void showOneButtonDialog(Activity activity, String title,
                                           String message, String rBtnTxt,
                                           DialogInterface.OnClickListener rBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        boolean titleIsBlank = ((title == null || title.equals("")) ? true : false);
        if (!titleIsBlank) {
            builder.setTitle(title);
        }
        boolean messageIsBlank = ((message == null || message.equals("")) ? true
                : false);
        if (!messageIsBlank) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(rBtnTxt, rBtnListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Declares no methods, so a DialogCallback carries nothing to call beyond Object's methods.
     */
    public interface DialogCallback {
    }
}
