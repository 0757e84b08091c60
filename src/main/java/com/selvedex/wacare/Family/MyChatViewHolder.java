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

/**
 * Only getters are generated, with no setters and no equals override, so holders compare by
 * identity; every field is assigned once in the constructor.
 */
@Getter
public class MyChatViewHolder extends RecyclerView.ViewHolder {
    private ImageView myImageView;
    private ImageView eventIcon;
    private AppCompatTextView myMessage;
    private AppCompatTextView myTime;
    private AppCompatTextView intentButton;
    private AppCompatTextView tvSystemAnnounce;
    private AppCompatTextView requestPositive;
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
    public MyChatViewHolder(@NonNull View itemView, WaCareCore waCareCore) {
        super(itemView);
        // Any id absent from the inflated layout leaves its field null.
        myImageView = itemView.findViewById(R.ViewIds.myImageView);
        eventIcon = itemView.findViewById(R.ViewIds.eventIcon);
        myMessage = itemView.findViewById(R.ViewIds.myMessage);
        myTime = itemView.findViewById(R.ViewIds.myTime);
        intentButton = itemView.findViewById(R.ViewIds.intentButton);
        tvSystemAnnounce = itemView.findViewById(R.ViewIds.tvSystemAnnounce);
        requestPositive = itemView.findViewById(R.ViewIds.requestPositive);
        // rootView is the root_view child found inside itemView, not itemView itself.
        rootView = itemView.findViewById(R.ViewIds.root_view);
        myNormalEvent = itemView.findViewById(R.ViewIds.myNormalEvent);
        myRequestEvent = itemView.findViewById(R.ViewIds.myRequestEvent);
        myAcceptEvent = itemView.findViewById(R.ViewIds.myAcceptEvent);
        linBubble = itemView.findViewById(R.ViewIds.linBubble);
        // cb_copyCheck, iv_chatMessageMore, chatMessageView and the url ids match those in
        // ChatOtherViewHolder2, so both item layouts must keep these ids.
        cbCopyCheck = itemView.findViewById(R.ViewIds.cb_copyCheck);
        ivChatMessageMore = itemView.findViewById(R.ViewIds.iv_chatMessageMore);
        chatMessageView =itemView.findViewById(R.ViewIds.chatMessageView);
        urlCover = itemView.findViewById(R.ViewIds.urlCover);
        urlTitle = itemView.findViewById(R.ViewIds.urlTitle);
        urlDomainName = itemView.findViewById(R.ViewIds.urlDomainName);
        urlLayout = itemView.findViewById(R.ViewIds.urlLayout);
    }
}
