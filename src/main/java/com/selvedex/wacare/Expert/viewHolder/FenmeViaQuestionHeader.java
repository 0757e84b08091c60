/*
 * Holds the views for a header row shown in a RecyclerView: text views, a round picture, a nested
 * RecyclerView, a WebView, several LinearLayout sections, a TagFlowLayout inside a horizontal
 * scroller, a vote area and a card with its text. The constructor has ButterKnife fill every
 * annotated field through FenmeViaQuestionHeader_ViewBinding, which looks each id up in the item
 * view. The getters then hand these views to whatever code puts data into the row. Nothing is
 * resized or populated here.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.jetbrains.annotations.NotNull;

public class FenmeViaQuestionHeader extends RecyclerView.ViewHolder {
    /**
     * Fields stay package-private because FenmeViaQuestionHeader_ViewBinding assigns them
     * directly. Making them private breaks binding.
     */
    @BindView(R.id.tv_forumQuestionTitle)                   AppCompatTextView tvForumQuestionTitle;
    /**
     * Every id listed must exist in the inflated item layout with the declared type, or
     * construction fails when binding runs.
     */
    @BindView(R.id.tv_questionTheme)                        AppCompatTextView tvQuestionTheme;
    @BindView(R.id.civ_forumQuestionPic)                    CircleImageView civForumQuestionPic;
    @BindView(R.id.tv_forumQuestionName)                    AppCompatTextView tvForumQuestionName;
    @BindView(R.id.tv_forumQuestionDate)                    AppCompatTextView tvForumQuestionDate;
    /**
     * A RecyclerView nested inside the row; its adapter and layout manager are not set in this
     * class.
     */
    @BindView(R.id.rv_forumQuestionPhoto)                   RecyclerView rvForumQuestionPhoto;
    @BindView(R.id.forumQuestionWebView)                    WebView      forumQuestionWebView;
    @BindView(R.id.iv_forumQuestionHeart)                   AppCompatImageView ivForumQuestionHeart;
    @BindView(R.id.tv_forumQuestionLike)                    AppCompatTextView tvForumQuestionLike;
    @BindView(R.id.tv_forumQuestionComment)                 AppCompatTextView tvForumQuestionComment;
    @BindView(R.id.ll_forumQuestionHeaderLinkView)          LinearLayout llForumQuestionHeaderLinkView;
    @BindView(R.id.ll_forumQuestionQA)                      LinearLayout llForumQuestionQA;
    @BindView(R.id.ll_forumQuestionRisk)                    LinearLayout llForumQuestionRisk;
    /**
     * Bound like the rest but has no getter, so only code in this package can reach it.
     */
    @BindView(R.id.ll_forumQuestionRiskCard)                LinearLayout llForumQuestionRiskCard;
    @BindView(R.id.tv_ForumMain)                            AppCompatTextView forumMain;
    @BindView(R.id.tv_forumQuestionExpertResponse)          AppCompatTextView tvForumQuestionExpertResponse;
    @BindView(R.id.clickAmountTx)                           AppCompatTextView clickAmountTx;
    @BindView(R.id.forumTagLayout)                          TagFlowLayout forumTagLayout;
    /**
     * Likewise bound without a getter.
     */
    @BindView(R.id.forumTagLayoutScrollView)                HorizontalScrollView forumTagLayoutScrollView;


    //本文心得票
    @BindView(R.id.commentVotesMainLayout)                  LinearLayout commentVotesMainLayout;
    @BindView(R.id.commentVotesLayout)                      LinearLayout commentVotesLayout;
    @BindView(R.id.votesSum)                                AppCompatTextView votesSum;

    @BindView(R.id.lotteryCardView)                         CardView lotteryCardView;
    @BindView(R.id.lotteryTx)                               AppCompatTextView lotteryTx;


    /**
     * The view must already be inflated from a layout containing every id above; after bind
     * returns, all fields are non-null until the binding's unbind runs.
     */
    public FenmeViaQuestionHeader(@NotNull View itemView) {
        super(itemView);
        // Binding happens in the constructor, so the fields are set before any getter can be
        // called.
        ButterKnife.bind(this,itemView);
    }

    /**
     * The getters return the live bound views, not copies, so changes made through them show in
     * the row at once.
     */
    public CircleImageView getCivForumQuestionPic()
    {
        return civForumQuestionPic;
    }

    public AppCompatTextView getClickAmountTx() {
        return clickAmountTx;
    }

    public LinearLayout getCommentVotesLayout() {
        return commentVotesLayout;
    }

    public LinearLayout getCommentVotesMainLayout() {
        return commentVotesMainLayout;
    }

    public AppCompatTextView getTvForumQuestionExpertResponse()
    {
        return tvForumQuestionExpertResponse;
    }

    /**
     * Nothing here clears the WebView, so content loaded for an earlier item stays until the
     * caller replaces it.
     */
    public WebView getForumQuestionWebView()
    {
        return forumQuestionWebView;
    }

    public TagFlowLayout getForumTagLayout()
    {
        return forumTagLayout;
    }

    public AppCompatImageView getIvForumQuestionHeart()
    {
        return ivForumQuestionHeart;
    }

    public LinearLayout getLlForumQuestionHeaderLinkView() {
        return llForumQuestionHeaderLinkView;
    }

    public LinearLayout getLlForumQuestionQA() {
        return llForumQuestionQA;
    }

    public LinearLayout getLlForumQuestionRisk() {
        return llForumQuestionRisk;
    }

    public CardView getLotteryCardView() {
        return lotteryCardView;
    }

    public AppCompatTextView getLotteryTx() {
        return lotteryTx;
    }

    public RecyclerView getRvForumQuestionPhoto() {
        return rvForumQuestionPhoto;
    }

    public AppCompatTextView getTvForumQuestionComment()
    {
        return tvForumQuestionComment;
    }

    public AppCompatTextView getTvForumQuestionDate()
    {
        return tvForumQuestionDate;
    }

    public AppCompatTextView getTvForumQuestionLike()
    {
        return tvForumQuestionLike;
    }

    public AppCompatTextView getTvForumQuestionName()
    {
        return tvForumQuestionName;
    }

    public AppCompatTextView getTvForumQuestionTitle()
    {
        return tvForumQuestionTitle;
    }

    public AppCompatTextView getTvQuestionTheme()
    {
        return tvQuestionTheme;
    }

    /**
     * Returns null after the binding's unbind has cleared the field, as does every getter here.
     */
    public AppCompatTextView getVotesSum() {
        return votesSum;
    }

    public AppCompatTextView getForumMain() {
        return forumMain;
    }
}
