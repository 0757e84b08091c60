/*
 * Caches the views of one row showing the user's own chat message in a RecyclerView, looking each
 * one up by id once in the constructor. The row can carry text, an image with progress bars, an
 * audio clip, an article card with a YouTube player, a copy checkbox and a link preview. Lombok
 * generates a getter for every field, plus toString and equals/hashCode that leave out the four
 * link preview views.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * callSuper makes equals and hashCode include the result of RecyclerView.ViewHolder's own equals
 * and hashCode, in addition to these fields.
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class ChatMeViewHolder extends RecyclerView.ViewHolder {
    private ImageView myImageView;
    private ImageView myAudioPlayButton;
    /**
     * Lombok makes a separate getter for each name declared on this line.
     */
    private AppCompatTextView myMessage,myTime,myAudioDuration;
    private BubbleLayout myChatMessageView;
    private LinearLayout myAudio;
    private FrameLayout fraImageContent;
    private ProgressBar pbImage,pbProgress;
    private WaCareCore waCareCore;
    private LinearLayout llChatRoomArticleView;
    private YouTubePlayerView youtubePlayerView;
    private AppCompatImageView ivArticlePic;
    private ViewSwitcher vsYoutubeVideo;
    private AppCompatTextView tvAiArticleTitle;
    private EllipsizeTextView tvAiArticleContent;
    private FrameLayout flBottomSpace;
    private AppCompatImageView ivChatMessageMore;
    private  CheckBox cbCopyCheck;
    // Link preview views are left out of equals, hashCode and toString
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private LinearLayout urlLayout;
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatImageView urlCover;
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatTextView urlTitle;
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatTextView urlDomainName;

    public ChatMeViewHolder( @NonNull View itemView, Context context) {
        super(itemView);
        // The cast requires the application class to be WaCareCore. Any other Application subclass
        // throws ClassCastException here, before any view is looked up.
        waCareCore = (WaCareCore) context.getApplicationContext();
        // findViewById returns null for an id that is absent from the inflated layout. The field
        // for such a view stays null, and so does the value its getter returns.
        myImageView = itemView.findViewById(R.id.myImageView);
        myAudioPlayButton = itemView.findViewById(R.id.myAudioPlayButton);
        myMessage = itemView.findViewById(R.id.myMessage);
        myTime = itemView.findViewById(R.id.myTime);
        myAudioDuration = itemView.findViewById(R.id.myAudioDuration);
        myChatMessageView = itemView.findViewById(R.id.chatMessageView);
        myAudio = itemView.findViewById(R.id.myAudio);
        pbProgress =itemView. findViewById(R.id.pbProgress);
        pbImage = itemView.findViewById(R.id.pbImage);
        fraImageContent=itemView. findViewById(R.id.fraImageContent);
        ivChatMessageMore = itemView.findViewById(R.id.iv_chatMessageMore);
        cbCopyCheck= itemView.findViewById(R.id.cb_copyCheck);
        llChatRoomArticleView = itemView.findViewById(R.id.ll_chatRoomArticleView);
        vsYoutubeVideo = itemView.findViewById(R.id.vs_youtubeVideo);
        youtubePlayerView = itemView.findViewById(R.id.youtube_playerView);
        ivArticlePic = itemView.findViewById(R.id.iv_articlePic);
        tvAiArticleTitle = itemView.findViewById(R.id.tv_aiArticleTitle);
        tvAiArticleContent=itemView. findViewById(R.id.tv_aiArticleContent);
        flBottomSpace= itemView.findViewById(R.id.fl_bottomSpace);

        // The link preview views are found the same way. Because they are excluded from equals,
        // two holders that differ only in these views compare equal.
        urlCover = itemView.findViewById(R.id.urlCover);
        urlTitle = itemView.findViewById(R.id.urlTitle);
        urlDomainName = itemView.findViewById(R.id.urlDomainName);
        urlLayout = itemView.findViewById(R.id.urlLayout);
    }
     /**
      * Returns the same view as the Lombok getter getMyAudio, under a second name.
      */
     public LinearLayout getMyAudioLayout(){return myAudio;}
}
