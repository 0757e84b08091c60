/*
 * Holds the views of one chat row for a message from another member, looked up once by id in the
 * constructor so that binding code can reach them through Lombok-generated getters and setters.
 * The constructor also keeps the application object taken from the passed context. Views whose id
 * is missing from the inflated layout stay null, so binding code must check the optional blocks,
 * such as the link preview, before use.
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
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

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
    /**
     * Taken from the constructor's context; the cast throws ClassCastException if the application
     * object is not a WaCareCore.
     */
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
    /**
     * The four link-preview views are left out of toString, equals and hashCode, so two holders
     * that differ only in these views compare equal.
     */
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
     * Second name for the otherAudio field; Lombok also generates getOtherAudio for the same view.
     */
    public LinearLayout getOtherAudioLayout() {
        return otherAudio;
    }

    /**
     * Second name for pbProgress alongside the Lombok getter getPbProgress.
     */
    public ProgressBar getPbProgressView() {
        return pbProgress;
    }

    /**
     * Each findViewById returns null when the layout lacks that id, so a layout without, for
     * example, the article or link block leaves those fields null.
     */
    public ChatOtherViewHolder2(@NonNull View itemView, Context context) {
        super(itemView);
        waCareCore = (WaCareCore) context.getApplicationContext();
        otherImageView = itemView.findViewById(R.id.otherImageView);
        otherAudioPlayButton = itemView.findViewById(R.id.otherAudioPlayButton);
        otherMessage = itemView.findViewById(R.id.otherMessage);
        otherTime = itemView.findViewById(R.id.otherTime);
        otherName = itemView.findViewById(R.id.otherName);
        otherHead = itemView.findViewById(R.id.otherHead);
        otherAudioDuration = itemView.findViewById(R.id.otherAudioDuration);
        // The layout id chatMessageView is stored under the field name otherChatMessageView.
        otherChatMessageView = itemView.findViewById(R.id.chatMessageView);
        otherAudio = itemView.findViewById(R.id.otherAudio);
        pbProgress = itemView.findViewById(R.id.pbProgress);
        pbImage = itemView.findViewById(R.id.pbImage);
        fraImageContent = itemView.findViewById(R.id.fraImageContent);
        cbCopyCheck = itemView.findViewById(R.id.cb_copyCheck);
        llChatRoomArticleView = itemView.findViewById(R.id.ll_chatRoomArticleView);
        vsYoutubeVideo = itemView.findViewById(R.id.vs_youtubeVideo);
        youtubePlayerView = itemView.findViewById(R.id.youtube_playerView);
        ivArticlePic = itemView.findViewById(R.id.iv_articlePic);
        tvAiArticleTitle = itemView.findViewById(R.id.tv_aiArticleTitle);
        tvAiArticleContent = itemView.findViewById(R.id.tv_aiArticleContent);
        flBottomSpace = itemView.findViewById(R.id.fl_bottomSpace);
        ivChatMessageMore = itemView.findViewById(R.id.iv_chatMessageMore);
        urlCover = itemView.findViewById(R.id.urlCover);
        urlTitle = itemView.findViewById(R.id.urlTitle);
        urlDomainName = itemView.findViewById(R.id.urlDomainName);
        urlLayout = itemView.findViewById(R.id.urlLayout);
    }
}
