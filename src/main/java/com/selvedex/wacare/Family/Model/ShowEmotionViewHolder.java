/*
 * Holds the views of one emotion-post row for a RecyclerView and sizes some of them to the screen.
 * The constructor binds every annotated field through ButterKnife. It then reads width and height
 * from WaCareCore's screen info and rewrites layout-param heights, one width and one maximum text
 * width, so sizing happens once, when the holder is created. Lombok adds accessors and an
 * equals/hashCode that also calls the ViewHolder's own.
 */
package com.selvedex.wacare.Family.Model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ShowEmotionViewHolder extends RecyclerView.ViewHolder{

    /**
     * Fields are package-private and start null; the binding class in this package assigns them
     * directly during ButterKnife.bind, so they cannot be made private.
     */
    @BindView(R.id.emotionLayout1)
    FrameLayout emotionLayout1;
    @BindView(R.id.emotionPic)
    ClickCircleImageView emotionPic;
    @BindView(R.id.emotionNickName)
    PersonalInfoTextView emotionNickName;
    @BindView(R.id.iv_myEmotionPermission)
    AppCompatImageView ivMyEmotionPermission;
    @BindView(R.id.myEmotionSetting)
    AppCompatImageView myEmotionSetting;
    @BindView(R.id.emotionDateTime)
    TextView emotionDateTime;
    @BindView(R.id.emotionLayout2)
    LinearLayout emotionLayout2;
    @BindView(R.id.emotionLayout6)
    FrameLayout emotionLayout6;
    @BindView(R.id.emotionFacePhoto)
    ImageView emotionFacePhoto;
    @BindView(R.id.emotionFaceContent)
    TextView emotionFaceContent;
    @BindView(R.id.emotionLayout3)
    LinearLayout emotionLayout3;
    @BindView(R.id.emotionContent)
    TextView emotionContent;
    @BindView(R.id.readEmotionDeltail)
    TextView readEmotionDeltail;
    @BindView(R.id.emotionLayout4)
    LinearLayout emotionLayout4;
    @BindView(R.id.emotionLayout5)
    FrameLayout emotionLayout5;
    @BindView(R.id.ll_emotionPhotoList)
    LinearLayout llEmotionPhotoList;
    @BindView(R.id.leaveMessageCount)
    TextView leaveMessageCount;
    @BindView(R.id.emotionLayout7)
    FrameLayout emotionLayout7;
    @BindView(R.id.emotionLayout8)
    FrameLayout emotionLayout8;


    @BindView(R.id.ll_externalLinkView)
    LinearLayout llExternalLinkView;

    @BindView(R.id.ll_recommendationArticleMain)
    LinearLayout llRecommendationArticleMain;

    @BindView(R.id.showMoreleaveMessageProgressBar)
    ProgressBar showMoreleaveMessageProgressBar;

    @BindView(R.id.showMoreleaveMessage)
    FrameLayout showMoreleaveMessage;

    @BindView(R.id.iv_postToIcon)
    AppCompatImageView ivPostToIcon;

    @BindView(R.id.tv_emotionPostFriendName)
    PersonalInfoTextView tvEmotionPostFriendName;

    @BindView(R.id.ll_friendUserInfo)
    LinearLayout llFriendUserInfo;

    @BindView(R.id.tv_emotionConsult)
    AppCompatTextView tvEmotionConsult;

    @BindView(R.id.aiReplyThis)
    AppCompatTextView aiReplyThis;

    public ShowEmotionViewHolder(View itemView, WaCareCore waCareCore) {
        super(itemView);
        // Must run before the sizing below, because until bind returns every field is null and the
        // getLayoutParams calls would throw.
        ButterKnife.bind(this,itemView);
        int screenWidth = waCareCore.loadScreenInfo().getScreenWidth();
        int screenHeight = waCareCore.loadScreenInfo().getScreenHeight();

        // Sizes are scaled from a 480x800 reference layout
        emotionLayout1.getLayoutParams().height = screenHeight * 10/800;
        // Multiplying before dividing truncates only once: with screenHeight 1600 the picture
        // height is 1600 * 60 / 800 = 120.
        emotionPic.getLayoutParams().height = screenHeight * 60/800;
        emotionFacePhoto.getLayoutParams().height = screenHeight * 40/800;
        emotionLayout6.getLayoutParams().height = screenHeight * 11/800;
        emotionLayout7.getLayoutParams().height = screenHeight * 30/800;
        // Same ratio as 20/800; screenHeight 1600 gives 40.
        emotionLayout8.getLayoutParams().height = screenHeight /40;
        ivMyEmotionPermission.getLayoutParams().height = screenHeight * 40/800;
        myEmotionSetting.getLayoutParams().height = screenHeight * 40/800;
        ivPostToIcon.getLayoutParams().height = screenHeight * 30/800;
        // Only this icon gets both sizes, so it is square only at the 480:800 proportion; at 1080
        // by 1920 it is 67 wide (1080 * 30 / 480 = 67.5, truncated) and 72 high (1920 * 30 / 800).
        ivPostToIcon.getLayoutParams().width = screenWidth* 30/480;
        // A cap, not a fixed width, so short names keep their natural width; screenWidth 1080
        // gives 1080 * 135 / 480 = 303.
        tvEmotionPostFriendName.setMaxWidth(screenWidth*135/480);

    }
}
