/*
 * Binds views from the inflated layout to ChatRoomCopyActivity's annotated fields by id, and sends
 * clicks on the back button, the cancel button and the copy button to its onViewClicked. The three
 * clickable views are kept here so unbind can detach their listeners. The constructor runs once on
 * bind; unbind clears every field and listener and may run only once.
 */
package com.selvedex.wacare.Family.chatroom.ChatRoomCopy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ChatRoomCopyActivity_ViewBinding implements Unbinder {
    private ChatRoomCopyActivity target;

    private View backPageView;

    private View cancelView;

    private View copyView;

    /**
     * Each required lookup fails with an exception naming the field when the id is missing from
     * the layout, so a layout change surfaces at bind time rather than as a later null.
     */
    public ChatRoomCopyActivity_ViewBinding(final ChatRoomCopyActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.family_chatroom_back_page, "field 'familyChatroomBackPage' and method 'onViewClicked'");
        target.familyChatroomBackPage = Utils.castView(view, R.id.family_chatroom_back_page, "field 'familyChatroomBackPage'", ImageView.class);
        backPageView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.llChatRoomCopyFooter = Utils.findRequiredViewAsType(source, R.id.ll_chatRoomCopyFooter, "field 'llChatRoomCopyFooter'", LinearLayout.class);
        target.familyChatRoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyChatRoomRecyclerView, "field 'familyChatRoomRecyclerView'", RecyclerView.class);
        target.pbChatRoom = Utils.findRequiredViewAsType(source, R.id.pb_chat_room, "field 'pbChatRoom'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_chatRoomCancel, "field 'tvChatRoomCancel' and method 'onViewClicked'");
        target.tvChatRoomCancel = Utils.castView(view, R.id.tv_chatRoomCancel, "field 'tvChatRoomCancel'", AppCompatTextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chatRoomCopy, "field 'tvChatRoomCopy' and method 'onViewClicked'");
        target.tvChatRoomCopy = Utils.castView(view, R.id.tv_chatRoomCopy, "field 'tvChatRoomCopy'", AppCompatTextView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatRoomCopyActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbinding.
        target.tvTitleName = null;
        target.familyChatroomBackPage = null;
        target.fraToolbar = null;
        target.llChatRoomCopyFooter = null;
        target.familyChatRoomRecyclerView = null;
        target.pbChatRoom = null;
        target.tvChatRoomCancel = null;
        target.tvChatRoomCopy = null;

        // Removing the listeners breaks their reference to the activity before the stored views
        // are released.
        backPageView.setOnClickListener(null);
        backPageView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
