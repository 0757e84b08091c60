/*
 * Connects each view field of a ShowEmotionViewHolder to its view in the row layout and later
 * releases those references. The constructor, which ButterKnife.bind reaches from the holder's
 * constructor, looks up every id in the source view, checks its type and stores it straight into
 * the holder's package-private fields; unbind clears the same fields again. The object keeps the
 * holder as target between the two calls, and a null target marks the bindings as cleared, so
 * unbind can succeed only once.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;

/**
 * Implements Unbinder so code that keeps the object returned by ButterKnife.bind can drop all of
 * the holder's view references with one call.
 */
public class ShowEmotionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; while it is set, the holder's fields
   * point at views inside source.
   */
  private ShowEmotionViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view found is not of the given
   * class, so a layout missing any one of these ids fails here, while the holder is being built,
   * instead of later at a null field; the quoted text names the field in that error message.
   */
  public ShowEmotionViewHolder_ViewBinding(ShowEmotionViewHolder target, View source) {
    this.target = target;

    target.emotionLayout1 = Utils.findRequiredViewAsType(source, R.id.emotionLayout1, "field 'emotionLayout1'", FrameLayout.class);
    target.emotionPic = Utils.findRequiredViewAsType(source, R.id.emotionPic, "field 'emotionPic'", ClickCircleImageView.class);
    target.emotionNickName = Utils.findRequiredViewAsType(source, R.id.emotionNickName, "field 'emotionNickName'", PersonalInfoTextView.class);
    target.ivMyEmotionPermission = Utils.findRequiredViewAsType(source, R.id.iv_myEmotionPermission, "field 'ivMyEmotionPermission'", AppCompatImageView.class);
    target.myEmotionSetting = Utils.findRequiredViewAsType(source, R.id.myEmotionSetting, "field 'myEmotionSetting'", AppCompatImageView.class);
    target.emotionDateTime = Utils.findRequiredViewAsType(source, R.id.emotionDateTime, "field 'emotionDateTime'", TextView.class);
    target.emotionLayout2 = Utils.findRequiredViewAsType(source, R.id.emotionLayout2, "field 'emotionLayout2'", LinearLayout.class);
    target.emotionLayout6 = Utils.findRequiredViewAsType(source, R.id.emotionLayout6, "field 'emotionLayout6'", FrameLayout.class);
    target.emotionFacePhoto = Utils.findRequiredViewAsType(source, R.id.emotionFacePhoto, "field 'emotionFacePhoto'", ImageView.class);
    target.emotionFaceContent = Utils.findRequiredViewAsType(source, R.id.emotionFaceContent, "field 'emotionFaceContent'", TextView.class);
    target.emotionLayout3 = Utils.findRequiredViewAsType(source, R.id.emotionLayout3, "field 'emotionLayout3'", LinearLayout.class);
    target.emotionContent = Utils.findRequiredViewAsType(source, R.id.emotionContent, "field 'emotionContent'", TextView.class);
    target.readEmotionDeltail = Utils.findRequiredViewAsType(source, R.id.readEmotionDeltail, "field 'readEmotionDeltail'", TextView.class);
    target.emotionLayout4 = Utils.findRequiredViewAsType(source, R.id.emotionLayout4, "field 'emotionLayout4'", LinearLayout.class);
    target.emotionLayout5 = Utils.findRequiredViewAsType(source, R.id.emotionLayout5, "field 'emotionLayout5'", FrameLayout.class);
    target.llEmotionPhotoList = Utils.findRequiredViewAsType(source, R.id.ll_emotionPhotoList, "field 'llEmotionPhotoList'", LinearLayout.class);
    target.leaveMessageCount = Utils.findRequiredViewAsType(source, R.id.leaveMessageCount, "field 'leaveMessageCount'", TextView.class);
    target.emotionLayout7 = Utils.findRequiredViewAsType(source, R.id.emotionLayout7, "field 'emotionLayout7'", FrameLayout.class);
    target.emotionLayout8 = Utils.findRequiredViewAsType(source, R.id.emotionLayout8, "field 'emotionLayout8'", FrameLayout.class);
    target.llExternalLinkView = Utils.findRequiredViewAsType(source, R.id.ll_externalLinkView, "field 'llExternalLinkView'", LinearLayout.class);
    target.llRecommendationArticleMain = Utils.findRequiredViewAsType(source, R.id.ll_recommendationArticleMain, "field 'llRecommendationArticleMain'", LinearLayout.class);
    target.showMoreleaveMessageProgressBar = Utils.findRequiredViewAsType(source, R.id.showMoreleaveMessageProgressBar, "field 'showMoreleaveMessageProgressBar'", ProgressBar.class);
    target.showMoreleaveMessage = Utils.findRequiredViewAsType(source, R.id.showMoreleaveMessage, "field 'showMoreleaveMessage'", FrameLayout.class);
    // The requested class must match the field's declared type: ivPostToIcon is looked up as
    // AppCompatImageView, so a plain ImageView under iv_postToIcon would fail the check.
    target.ivPostToIcon = Utils.findRequiredViewAsType(source, R.id.iv_postToIcon, "field 'ivPostToIcon'", AppCompatImageView.class);
    target.tvEmotionPostFriendName = Utils.findRequiredViewAsType(source, R.id.tv_emotionPostFriendName, "field 'tvEmotionPostFriendName'", PersonalInfoTextView.class);
    target.llFriendUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_friendUserInfo, "field 'llFriendUserInfo'", LinearLayout.class);
    target.tvEmotionConsult = Utils.findRequiredViewAsType(source, R.id.tv_emotionConsult, "field 'tvEmotionConsult'", AppCompatTextView.class);
    target.aiReplyThis = Utils.findRequiredViewAsType(source, R.id.aiReplyThis, "field 'aiReplyThis'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field so the lines below can still reach the
    // holder; a second call finds null and throws IllegalStateException instead of clearing twice.
    ShowEmotionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, in the same order; a field added to the lookups
    // above also needs a line here, or that view stays referenced after unbind.
    target.emotionLayout1 = null;
    target.emotionPic = null;
    target.emotionNickName = null;
    target.ivMyEmotionPermission = null;
    target.myEmotionSetting = null;
    target.emotionDateTime = null;
    target.emotionLayout2 = null;
    target.emotionLayout6 = null;
    target.emotionFacePhoto = null;
    target.emotionFaceContent = null;
    target.emotionLayout3 = null;
    target.emotionContent = null;
    target.readEmotionDeltail = null;
    target.emotionLayout4 = null;
    target.emotionLayout5 = null;
    target.llEmotionPhotoList = null;
    target.leaveMessageCount = null;
    target.emotionLayout7 = null;
    target.emotionLayout8 = null;
    target.llExternalLinkView = null;
    target.llRecommendationArticleMain = null;
    target.showMoreleaveMessageProgressBar = null;
    target.showMoreleaveMessage = null;
    target.ivPostToIcon = null;
    target.tvEmotionPostFriendName = null;
    target.llFriendUserInfo = null;
    target.tvEmotionConsult = null;
    target.aiReplyThis = null;
  }
}
