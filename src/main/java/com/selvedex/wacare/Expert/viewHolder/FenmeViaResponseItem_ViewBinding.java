/*
 * Does the view lookups for FenmeViaResponseItem. The constructor finds each of the twenty-one
 * views under the source view by ID, casts it to the field's type and stores it straight into the
 * holder. unbind later sets the same fields back to null. ButterKnife.bind in the holder's
 * constructor reaches this class by its name, so the class name and the (target, View) constructor
 * signature have to stay as they are. One instance serves one holder and can be unbound once.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

/**
 * Fills and clears the package-private fields of FenmeViaResponseItem. It must stay in the same
 * package to reach them.
 */
public class FenmeViaResponseItem_ViewBinding implements Unbinder {
  /**
   * This is kept only so unbind can reach the holder, and it becomes null once unbind has run.
   */
  private FenmeViaResponseItem target;

  /**
   * findRequiredViewAsType throws IllegalStateException, quoting the description string, when an
   * ID is missing under source or its view cannot be cast. A failure partway leaves the earlier
   * fields set and the later ones null.
   */
  public FenmeViaResponseItem_ViewBinding(FenmeViaResponseItem target, View source) {
    this.target = target;

    // This casts to the app's own CircleImageView, so the layout must declare that class, or a
    // subclass, for this ID.
    target.civForumQuestionItemPic = Utils.findRequiredViewAsType(source, R.id.civ_forumQuestionItemPic, "field 'civForumQuestionItemPic'", CircleImageView.class);
    target.tvForumQuestionItemName = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionItemName, "field 'tvForumQuestionItemName'", AppCompatTextView.class);
    target.tvForumQuestionItemDot = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionItemDot, "field 'tvForumQuestionItemDot'", AppCompatImageView.class);
    target.tvForumQuestionItemDate = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionItemDate, "field 'tvForumQuestionItemDate'", AppCompatTextView.class);
    target.tvForumQuestionDelete = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionDelete, "field 'tvForumQuestionDelete'", AppCompatTextView.class);
    target.tvForumQuestionItemAsk = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionItemAsk, "field 'tvForumQuestionItemAsk'", LinearLayout.class);
    target.rvForumQuestionItemPhoto = Utils.findRequiredViewAsType(source, R.id.rv_forumQuestionItemPhoto, "field 'rvForumQuestionItemPhoto'", AppCompatImageView.class);
    target.edForumQuestionItemEditor = Utils.findRequiredViewAsType(source, R.id.ed_forumQuestionItemEditor, "field 'edForumQuestionItemEditor'", WebView.class);
    target.llForumQuestionHyperLink = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionHyperLink, "field 'llForumQuestionHyperLink'", LinearLayout.class);
    target.showMoreReply = Utils.findRequiredViewAsType(source, R.id.showMoreReply, "field 'showMoreReply'", AppCompatTextView.class);
    target.topicTopicLayout = Utils.findRequiredViewAsType(source, R.id.topicTopicLayout, "field 'topicTopicLayout'", FrameLayout.class);
    target.showMoreReplyLine = Utils.findRequiredViewAsType(source, R.id.showMoreReplyLine, "field 'showMoreReplyLine'", FrameLayout.class);
    target.treeLastLine = Utils.findRequiredViewAsType(source, R.id.treeLastLine, "field 'treeLastLine'", FrameLayout.class);
    // The ID iv_forumQuestionHeart and the field forumQuestionHeart differ. Renaming either means
    // changing this line, the matching unbind line and the @BindView annotation together.
    target.forumQuestionHeart = Utils.findRequiredViewAsType(source, R.id.iv_forumQuestionHeart, "field 'forumQuestionHeart'", AppCompatImageView.class);
    target.tvForumQuestionLike = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionLike, "field 'tvForumQuestionLike'", AppCompatTextView.class);
    target.firstTopicTopicLayout = Utils.findRequiredViewAsType(source, R.id.firstTopicTopicLayout, "field 'firstTopicTopicLayout'", LinearLayout.class);
    target.treeStrockImg = Utils.findRequiredViewAsType(source, R.id.treeStrockImg, "field 'treeStrockImg'", AppCompatImageView.class);
    target.dividingLine = Utils.findRequiredViewAsType(source, R.id.dividingLine, "field 'dividingLine'", FrameLayout.class);
    target.allComment = Utils.findRequiredViewAsType(source, R.id.allComment, "field 'allComment'", AppCompatTextView.class);
    target.showMoreReplyIcon = Utils.findRequiredViewAsType(source, R.id.showMoreReplyIcon, "field 'showMoreReplyIcon'", AppCompatImageView.class);
    target.showMoreReply2 = Utils.findRequiredViewAsType(source, R.id.showMoreReply2, "field 'showMoreReply2'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets this.target be cleared before the fields, so a second call
    // hits the null check.
    FenmeViaResponseItem target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view drops the holder's references to the row, so its getters return null
    // from here on. This list must match the constructor field for field.
    target.civForumQuestionItemPic = null;
    target.tvForumQuestionItemName = null;
    target.tvForumQuestionItemDot = null;
    target.tvForumQuestionItemDate = null;
    target.tvForumQuestionDelete = null;
    target.tvForumQuestionItemAsk = null;
    target.rvForumQuestionItemPhoto = null;
    target.edForumQuestionItemEditor = null;
    target.llForumQuestionHyperLink = null;
    target.showMoreReply = null;
    target.topicTopicLayout = null;
    target.showMoreReplyLine = null;
    target.treeLastLine = null;
    target.forumQuestionHeart = null;
    target.tvForumQuestionLike = null;
    target.firstTopicTopicLayout = null;
    target.treeStrockImg = null;
    target.dividingLine = null;
    target.allComment = null;
    target.showMoreReplyIcon = null;
    target.showMoreReply2 = null;
  }
}
