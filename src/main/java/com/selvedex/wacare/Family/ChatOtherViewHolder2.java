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
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates accessors, equals, hashCode and toString; the url views below are excluded from
 * equals, hashCode and toString, and callSuper adds the ViewHolder's own equality.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChatOtherViewHolder2 extends RecyclerView.ViewHolder {
    private ImageView otherImageView;
    private ImageView otherAudioPlayButton;
    private AppCompatTextView otherMessage;
    private AppCompatTextView otherTime;
    private AppCompatTextView otherName;
    private AppCompatTextView otherAudioDuration;
    private CircleImageView otherHead;
    private BubbleLayout otherChatMessageView;
    private LinearLayout otherAudio;
    private FrameLayout fraImageContent;
    private ProgressBar pbImage;
    private ProgressBar pbProgress;
    private WaCareCore waCareCore;
    private LinearLayout llChatRoomArticleView;
    private YouTubePlayerView youtubePlayerView;
    private AppCompatImageView ivArticlePic;
    private ViewSwitcher vsYoutubeVideo;
    private AppCompatTextView tvAiArticleTitle;
    private EllipsizeTextView tvAiArticleContent;
    private FrameLayout flBottomSpace;
    private AppCompatImageView ivChatMessageMore;
    private CheckBox cbCopyCheck;

    // 網址文章
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private AppCompatImageView urlCover;
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private AppCompatTextView urlTitle;
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private AppCompatTextView urlDomainName;
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private LinearLayout urlLayout;

    /**
     * This getter has a different name from the Lombok getter getOtherAudio; both return the same
     * view.
     */
    public LinearLayout getOtherAudioLayout() {
        return otherAudio;
    }

    /**
     * This returns the same view as the Lombok getter getPbProgress.
     */
    public ProgressBar getPbProgressView() {
        return pbProgress;
    }

    /**
     * The context is used only to reach the application object, which must be a WaCareCore or the
     * cast throws ClassCastException.
     */
    public ChatOtherViewHolder2(@NonNull View itemView, Context context) {
        super(itemView);
        waCareCore = (WaCareCore) context.getApplicationContext();
        otherImageView = itemView.findViewById(R.ViewIds.otherImageView);
        otherAudioPlayButton = itemView.findViewById(R.ViewIds.otherAudioPlayButton);
        otherMessage = itemView.findViewById(R.ViewIds.otherMessage);
        otherTime = itemView.findViewById(R.ViewIds.otherTime);
        otherName = itemView.findViewById(R.ViewIds.otherName);
        otherHead = itemView.findViewById(R.ViewIds.otherHead);
        otherAudioDuration = itemView.findViewById(R.ViewIds.otherAudioDuration);
        // This is bound to the plain chatMessageView id, the same id MyChatViewHolder uses, not an
        // "other"-prefixed one.
        otherChatMessageView = itemView.findViewById(R.ViewIds.chatMessageView);
        otherAudio = itemView.findViewById(R.ViewIds.otherAudio);
        pbProgress = itemView.findViewById(R.ViewIds.pbProgress);
        pbImage = itemView.findViewById(R.ViewIds.pbImage);
        fraImageContent = itemView.findViewById(R.ViewIds.fraImageContent);
        // cb_copyCheck, iv_chatMessageMore and the url ids below are shared with MyChatViewHolder,
        // so both item layouts must define them or these fields stay null.
        cbCopyCheck = itemView.findViewById(R.ViewIds.cb_copyCheck);
        llChatRoomArticleView = itemView.findViewById(R.ViewIds.ll_chatRoomArticleView);
        vsYoutubeVideo = itemView.findViewById(R.ViewIds.vs_youtubeVideo);
        youtubePlayerView = itemView.findViewById(R.ViewIds.youtube_playerView);
        ivArticlePic = itemView.findViewById(R.ViewIds.iv_articlePic);
        tvAiArticleTitle = itemView.findViewById(R.ViewIds.tv_aiArticleTitle);
        tvAiArticleContent = itemView.findViewById(R.ViewIds.tv_aiArticleContent);
        flBottomSpace = itemView.findViewById(R.ViewIds.fl_bottomSpace);
        ivChatMessageMore = itemView.findViewById(R.ViewIds.iv_chatMessageMore);
        urlCover = itemView.findViewById(R.ViewIds.urlCover);
        urlTitle = itemView.findViewById(R.ViewIds.urlTitle);
        urlDomainName = itemView.findViewById(R.ViewIds.urlDomainName);
        urlLayout = itemView.findViewById(R.ViewIds.urlLayout);
    }
}
