/*
 * Connects ChatRoomDialogPopUp's four view fields to its inflated layout and clears them again on
 * unbind.
 */
package com.selvedex.wacare.DialogPopUp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ChatRoomDialogPopUp_ViewBinding implements Unbinder {
    private ChatRoomDialogPopUp target;

    public ChatRoomDialogPopUp_ViewBinding(ChatRoomDialogPopUp target, View source) {
        this.target = target;

        // Each lookup finds the view by id inside source and casts it to the field's type; a
        // missing or mistyped view fails with the quoted field name in the message.
        target.ivChatRoomDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_chatRoomDialogClose, "field 'ivChatRoomDialogClose'", AppCompatImageView.class);
        target.llChatRoomDialogCopy = Utils.findRequiredViewAsType(source, R.id.ll_chatRoomDialogCopy, "field 'llChatRoomDialogCopy'", LinearLayout.class);
        target.llChatRoomDialogCareNote = Utils.findRequiredViewAsType(source, R.id.ll_chatRoomDialogCareNote, "field 'llChatRoomDialogCareNote'", LinearLayout.class);
        target.llChatRoomDialog = Utils.findRequiredViewAsType(source, R.id.ll_chatRoomDialog, "field 'llChatRoomDialog'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatRoomDialogPopUp target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to the inflated views.
        target.ivChatRoomDialogClose = null;
        target.llChatRoomDialogCopy = null;
        target.llChatRoomDialogCareNote = null;
        target.llChatRoomDialog = null;
    }
}
