/*
 * Holds the views of one chat message from another participant and exposes them through getters so
 * an adapter can fill them in. The constructor looks up each view once by id in the row layout. It
 * covers several kinds of message: plain text in a bubble, images with a count overlay, link
 * previews, system announcements and event cards with an action button. The WaCareCore argument is
 * accepted by the constructor, but none of the shown code keeps it.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class OtherChatViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are private and final in practice, because they are assigned only in the
     * constructor. Each one refers to a view inside this row.
     */
    private AppCompatImageView otherImageView;
    private ImageView eventIcon;
    private AppCompatTextView otherMessage;
    private AppCompatTextView otherTime;
    private AppCompatTextView otherName;
    private CircleImageView otherHead;
    /**
     * The action button and the positive-response text belong to the event cards. Three separate
     * layouts group the normal, request and accept cards.
     */
    private AppCompatTextView intentButton;
    private AppCompatTextView systemAnnounce;
    private AppCompatTextView requestPositive;
    private LinearLayout rootView;
    private LinearLayout normalEventLayout;
    private LinearLayout requestEventLayout;
    private LinearLayout acceptEventLayout;
    private LinearLayout bubbleContainer;
    /**
     * The message bubble uses the custom BubbleLayout, and bubbleContainer is the LinearLayout
     * that holds it.
     */
    private BubbleLayout chatMessageView;
    private AppCompatImageView moreIcon;
    private CheckBox copyCheck;
    /**
     * These three views and urlLayout make up the link-preview card: a cover image, a title and
     * the domain name.
     */
    private AppCompatImageView urlCover;
    private AppCompatTextView urlTitle;
    private AppCompatTextView urlDomainName;
    private LinearLayout urlLayout;
    /**
     * An image message is shown as an image inside a FrameLayout, with a text on top for the
     * number of images.
     */
    private FrameLayout otherImageViewLayout;
    private AppCompatTextView otherImageNumber;


    public OtherChatViewHolder(View itemView, WaCareCore waCareCore) {
        super(itemView);
        // findViewById is generic here, so no casts are needed. If an id is missing from the
        // inflated layout, that field stays null and its getter returns null.
        otherImageView = itemView.findViewById(R.id.otherImageView);
        eventIcon = itemView.findViewById(R.id.eventIcon);
        otherMessage = itemView.findViewById(R.id.otherMessage);
        otherTime = itemView.findViewById(R.id.otherTime);
        otherName = itemView.findViewById(R.id.otherName);
        otherHead = itemView.findViewById(R.id.otherHead);
        intentButton = itemView.findViewById(R.id.intentButton);
        systemAnnounce = itemView.findViewById(R.id.tvSystemAnnounce);
        requestPositive = itemView.findViewById(R.id.requestPositive);
        rootView = itemView.findViewById(R.id.root_view);
        normalEventLayout = itemView.findViewById(R.id.otherNormalEvent);
        requestEventLayout = itemView.findViewById(R.id.otherRequestEvent);
        acceptEventLayout = itemView.findViewById(R.id.otherAcceptEvent);
        bubbleContainer = itemView.findViewById(R.id.linBubble);
        chatMessageView = itemView.findViewById(R.id.chatMessageView);
        moreIcon = itemView.findViewById(R.id.iv_chatMessageMore);
        // The CheckBox works with the more icon when copying a message.
        copyCheck = itemView.findViewById(R.id.cb_copyCheck);
        urlCover = itemView.findViewById(R.id.urlCover);
        urlTitle = itemView.findViewById(R.id.urlTitle);
        urlDomainName = itemView.findViewById(R.id.urlDomainName);
        urlLayout = itemView.findViewById(R.id.urlLayout);
        otherImageViewLayout = itemView.findViewById(R.id.otherImageViewLayout);
        otherImageNumber = itemView.findViewById(R.id.otherImageNumber);
    }

    public CheckBox getCopyCheck() {
        return copyCheck;
    }

    public ImageView getEventIcon() {
        return eventIcon;
    }

    public AppCompatTextView getIntentButton() {
        return intentButton;
    }

    public AppCompatImageView getMoreIcon() {
        return moreIcon;
    }

    public LinearLayout getBubbleContainer() {
        return bubbleContainer;
    }

    /**
     * This returns the custom bubble view itself, not the LinearLayout that surrounds it.
     */
    public BubbleLayout getChatMessageView() {
        return chatMessageView;
    }

    public CircleImageView getOtherHead() {
        return otherHead;
    }

    /**
     * This is the text drawn over the image frame for the image count.
     */
    public AppCompatTextView getOtherImageNumber() {
        return otherImageNumber;
    }

    public AppCompatImageView getOtherImageView() {
        return otherImageView;
    }

    public FrameLayout getOtherImageViewLayout() {
        return otherImageViewLayout;
    }

    public AppCompatTextView getOtherMessage() {
        return otherMessage;
    }

    public AppCompatTextView getOtherName() {
        return otherName;
    }

    public LinearLayout getNormalEventLayout() {
        return normalEventLayout;
    }

    public AppCompatTextView getOtherTime() {
        return otherTime;
    }

    public AppCompatTextView getRequestPositive() {
        return requestPositive;
    }

    /**
     * This returns the LinearLayout with id root_view found inside itemView, which is not
     * necessarily itemView itself. Since a ViewHolder is not a View, this method does not override
     * View.getRootView.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    public AppCompatTextView getSystemAnnounce() {
        return systemAnnounce;
    }

    public AppCompatImageView getUrlCover() {
        return urlCover;
    }

    public AppCompatTextView getUrlDomainName() {
        return urlDomainName;
    }

    public LinearLayout getUrlLayout() {
        return urlLayout;
    }

    public AppCompatTextView getUrlTitle() {
        return urlTitle;
    }
}
