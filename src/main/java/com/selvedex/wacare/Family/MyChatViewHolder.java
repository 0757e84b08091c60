/*
 * Holds the views of one chat row for the user's own messages, found once by id in the constructor
 * and exposed read-only. The row can carry a normal message, request and accept event blocks, a
 * system notice and a link preview; any block whose id the inflated layout lacks leaves its fields
 * null.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.Getter;

@Getter
public class MyChatViewHolder extends RecyclerView.ViewHolder {
    private ImageView myImageView;
    private ImageView eventIcon;
    private AppCompatTextView myMessage;
    private AppCompatTextView myTime;
    private AppCompatTextView intentButton;
    private AppCompatTextView tvSystemAnnounce;
    private AppCompatTextView requestPositive;
    /**
     * The root_view child found inside itemView, not itemView itself.
     */
    private LinearLayout rootView;
    private LinearLayout myNormalEvent;
    private LinearLayout myRequestEvent;
    private LinearLayout myAcceptEvent;
    private LinearLayout linBubble;
    private CheckBox cbCopyCheck;
    private AppCompatImageView ivChatMessageMore;
    private BubbleLayout chatMessageView;

    //網址
    private AppCompatImageView urlCover;
    private AppCompatTextView urlTitle;
    private AppCompatTextView urlDomainName;
    private LinearLayout urlLayout;
    /**
     * findViewById returns null for any id the given layout does not contain.
     */
    public MyChatViewHolder(@NonNull View itemView, WaCareCore waCareCore) {
        super(itemView);
        myImageView = itemView.findViewById(R.id.myImageView);
        eventIcon = itemView.findViewById(R.id.eventIcon);
        myMessage = itemView.findViewById(R.id.myMessage);
        myTime = itemView.findViewById(R.id.myTime);
        intentButton = itemView.findViewById(R.id.intentButton);
        tvSystemAnnounce = itemView.findViewById(R.id.tvSystemAnnounce);
        requestPositive = itemView.findViewById(R.id.requestPositive);
        rootView = itemView.findViewById(R.id.root_view);
        myNormalEvent = itemView.findViewById(R.id.myNormalEvent);
        myRequestEvent = itemView.findViewById(R.id.myRequestEvent);
        myAcceptEvent = itemView.findViewById(R.id.myAcceptEvent);
        linBubble = itemView.findViewById(R.id.linBubble);
        cbCopyCheck = itemView.findViewById(R.id.cb_copyCheck);
        ivChatMessageMore = itemView.findViewById(R.id.iv_chatMessageMore);
        chatMessageView =itemView.findViewById(R.id.chatMessageView);
        urlCover = itemView.findViewById(R.id.urlCover);
        urlTitle = itemView.findViewById(R.id.urlTitle);
        urlDomainName = itemView.findViewById(R.id.urlDomainName);
        urlLayout = itemView.findViewById(R.id.urlLayout);
    }
}
