/*
 * Holds the views of one forum response row for a RecyclerView, so an adapter can fill them
 * without repeated lookups. The constructor passes the row's root view to ButterKnife, which runs
 * FenmeViaResponseItem_ViewBinding to assign all twenty-one fields from their layout IDs. Each
 * field has a plain getter. The fields are package-private so the binding class can write them,
 * and they stay set until its unbind sets them back to null.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

public class FenmeViaResponseItem extends RecyclerView.ViewHolder{
    @BindView(R.id.civ_forumQuestionItemPic)
    CircleImageView civForumQuestionItemPic;
    @BindView(R.id.tv_forumQuestionItemName)
    AppCompatTextView tvForumQuestionItemName;
    /**
     * This is an AppCompatImageView despite the tv prefix, and its getter returns it as one.
     */
    @BindView(R.id.tv_forumQuestionItemDot)
    AppCompatImageView tvForumQuestionItemDot;
    @BindView(R.id.tv_forumQuestionItemDate)
    AppCompatTextView tvForumQuestionItemDate;
    @BindView(R.id.tv_forumQuestionDelete)
    AppCompatTextView tvForumQuestionDelete;
    /**
     * This is a LinearLayout rather than a text view, so callers get a container, not text.
     */
    @BindView(R.id.tv_forumQuestionItemAsk)
    LinearLayout tvForumQuestionItemAsk;
    @BindView(R.id.rv_forumQuestionItemPhoto)
    AppCompatImageView rvForumQuestionItemPhoto;
    /**
     * This is a WebView, so its content has to be loaded through WebView calls, not setText.
     */
    @BindView(R.id.ed_forumQuestionItemEditor)
    WebView edForumQuestionItemEditor;
    @BindView(R.id.ll_forumQuestionHyperLink)
    LinearLayout llForumQuestionHyperLink;
    @BindView(R.id.showMoreReply)
    AppCompatTextView showMoreReply;
    @BindView(R.id.topicTopicLayout)
    FrameLayout topicTopicLayout;
    @BindView(R.id.showMoreReplyLine)
    FrameLayout showMoreReplyLine;
    @BindView(R.id.treeLastLine)
    FrameLayout treeLastLine;
    /**
     * It is bound from iv_forumQuestionHeart, and the field name drops the iv_ prefix.
     */
    @BindView(R.id.iv_forumQuestionHeart)
    AppCompatImageView forumQuestionHeart;
    @BindView(R.id.tv_forumQuestionLike)
    AppCompatTextView tvForumQuestionLike;
    @BindView(R.id.firstTopicTopicLayout)
    LinearLayout firstTopicTopicLayout;
    @BindView(R.id.treeStrockImg)
    AppCompatImageView treeStrockImg;
    @BindView(R.id.dividingLine)
    FrameLayout dividingLine;
    @BindView(R.id.allComment)
    AppCompatTextView allComment;
    @BindView(R.id.showMoreReplyIcon)
    AppCompatImageView showMoreReplyIcon;
    @BindView(R.id.showMoreReply2)
    FrameLayout showMoreReply2;

    /**
     * ButterKnife.bind finds FenmeViaResponseItem_ViewBinding by class name and runs it, so every
     * field is set before this constructor returns. A missing or mistyped view throws
     * IllegalStateException here.
     */
    public FenmeViaResponseItem(@NotNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Each getter returns its field as bound, with no check, and returns null after the binding's
     * unbind has run.
     */
    public CircleImageView getCivForumQuestionItemPic() {
        return civForumQuestionItemPic;
    }

    public AppCompatTextView getTvForumQuestionItemName() {
        return tvForumQuestionItemName;
    }

    public AppCompatImageView getTvForumQuestionItemDot() {
        return tvForumQuestionItemDot;
    }

    public AppCompatTextView getTvForumQuestionItemDate() {
        return tvForumQuestionItemDate;
    }

    public AppCompatTextView getTvForumQuestionDelete() {
        return tvForumQuestionDelete;
    }

    public LinearLayout getTvForumQuestionItemAsk() {
        return tvForumQuestionItemAsk;
    }

    public AppCompatImageView getRvForumQuestionItemPhoto() {
        return rvForumQuestionItemPhoto;
    }

    public WebView getEdForumQuestionItemEditor() {
        return edForumQuestionItemEditor;
    }

    public LinearLayout getLlForumQuestionHyperLink() {
        return llForumQuestionHyperLink;
    }

    public AppCompatTextView getShowMoreReply() {
        return showMoreReply;
    }

    public FrameLayout getTopicTopicLayout() {
        return topicTopicLayout;
    }

    public FrameLayout getShowMoreReplyLine() {
        return showMoreReplyLine;
    }

    public FrameLayout getTreeLastLine() {
        return treeLastLine;
    }

    public AppCompatImageView getForumQuestionHeart() {
        return forumQuestionHeart;
    }

    public AppCompatTextView getTvForumQuestionLike() {
        return tvForumQuestionLike;
    }

    public LinearLayout getFirstTopicTopicLayout() {
        return firstTopicTopicLayout;
    }

    public AppCompatImageView getTreeStrockImg() {
        return treeStrockImg;
    }

    public FrameLayout getDividingLine() {
        return dividingLine;
    }

    public AppCompatTextView getAllComment() {
        return allComment;
    }

    public AppCompatImageView getShowMoreReplyIcon() {
        return showMoreReplyIcon;
    }

    public FrameLayout getShowMoreReply2() {
        return showMoreReply2;
    }
}
