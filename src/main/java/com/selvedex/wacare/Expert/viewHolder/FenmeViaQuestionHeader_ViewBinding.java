/*
 * Fills and clears the fields of a FenmeViaQuestionHeader. The constructor finds each of the 24
 * required views under the given root by id, checks its type, and writes it straight into the
 * holder's package-private fields; unbind reverses this by setting the same fields to null and
 * forgetting the holder. The target reference is the only state: non-null means bound, null means
 * cleared, so unbind works once and a second call throws. The constructor is annotated for the UI
 * thread.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FenmeViaQuestionHeader_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and cleared by the first unbind.
     */
    private FenmeViaQuestionHeader target;

    /**
     * The annotation only marks the expected thread for lint checks; it does not switch threads.
     */
    @UiThread
    public FenmeViaQuestionHeader_ViewBinding(FenmeViaQuestionHeader target, View source)
    {
        this.target = target;

        // Lookups run in field order and stop at the first missing or mistyped view, leaving later
        // fields unset; the string is used only in that exception's message.
        target.tvForumQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionTitle, "field 'tvForumQuestionTitle'", AppCompatTextView.class);
        target.tvQuestionTheme = Utils.findRequiredViewAsType(source, R.id.tv_questionTheme, "field 'tvQuestionTheme'", AppCompatTextView.class);
        // CircleImageView is an app class, so the view at this id must be that class or a subclass
        // for the type check to pass.
        target.civForumQuestionPic = Utils.findRequiredViewAsType(source, R.id.civ_forumQuestionPic, "field 'civForumQuestionPic'", CircleImageView.class);
        target.tvForumQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionName, "field 'tvForumQuestionName'", AppCompatTextView.class);
        target.tvForumQuestionDate = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionDate, "field 'tvForumQuestionDate'", AppCompatTextView.class);
        target.rvForumQuestionPhoto = Utils.findRequiredViewAsType(source, R.id.rv_forumQuestionPhoto, "field 'rvForumQuestionPhoto'", RecyclerView.class);
        target.forumQuestionWebView = Utils.findRequiredViewAsType(source, R.id.forumQuestionWebView, "field 'forumQuestionWebView'", WebView.class);
        target.ivForumQuestionHeart = Utils.findRequiredViewAsType(source, R.id.iv_forumQuestionHeart, "field 'ivForumQuestionHeart'", AppCompatImageView.class);
        target.tvForumQuestionLike = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionLike, "field 'tvForumQuestionLike'", AppCompatTextView.class);
        target.tvForumQuestionComment = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionComment, "field 'tvForumQuestionComment'", AppCompatTextView.class);
        target.llForumQuestionHeaderLinkView = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionHeaderLinkView, "field 'llForumQuestionHeaderLinkView'", LinearLayout.class);
        target.llForumQuestionQA = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionQA, "field 'llForumQuestionQA'", LinearLayout.class);
        target.llForumQuestionRisk = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionRisk, "field 'llForumQuestionRisk'", LinearLayout.class);
        target.llForumQuestionRiskCard = Utils.findRequiredViewAsType(source, R.id.ll_forumQuestionRiskCard, "field 'llForumQuestionRiskCard'", LinearLayout.class);
        target.forumMain = Utils.findRequiredViewAsType(source, R.id.tv_ForumMain, "field 'forumMain'", AppCompatTextView.class);
        target.tvForumQuestionExpertResponse = Utils.findRequiredViewAsType(source, R.id.tv_forumQuestionExpertResponse, "field 'tvForumQuestionExpertResponse'", AppCompatTextView.class);
        target.clickAmountTx = Utils.findRequiredViewAsType(source, R.id.clickAmountTx, "field 'clickAmountTx'", AppCompatTextView.class);
        // TagFlowLayout comes from an external library; the layout must declare that class at this
        // id.
        target.forumTagLayout = Utils.findRequiredViewAsType(source, R.id.forumTagLayout, "field 'forumTagLayout'", TagFlowLayout.class);
        target.forumTagLayoutScrollView = Utils.findRequiredViewAsType(source, R.id.forumTagLayoutScrollView, "field 'forumTagLayoutScrollView'", HorizontalScrollView.class);
        // The vote section and the card below are bound the same way; none of the lookups are
        // optional, so every id must be present even when a section is hidden.
        target.commentVotesMainLayout = Utils.findRequiredViewAsType(source, R.id.commentVotesMainLayout, "field 'commentVotesMainLayout'", LinearLayout.class);
        target.commentVotesLayout = Utils.findRequiredViewAsType(source, R.id.commentVotesLayout, "field 'commentVotesLayout'", LinearLayout.class);
        target.votesSum = Utils.findRequiredViewAsType(source, R.id.votesSum, "field 'votesSum'", AppCompatTextView.class);
        target.lotteryCardView = Utils.findRequiredViewAsType(source, R.id.lotteryCardView, "field 'lotteryCardView'", CardView.class);
        target.lotteryTx = Utils.findRequiredViewAsType(source, R.id.lotteryTx, "field 'lotteryTx'", AppCompatTextView.class);
    }

    /**
     * Clears every field the constructor set, after which the holder's getters return null.
     */
    @Override
    public void unbind()
    {
        FenmeViaQuestionHeader target = this.target;
        // Guards against a second unbind, which would otherwise silently repeat the nulling.
        if (target == null){ throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before the fields so the binding counts as unbound from this point on.
        this.target = null;

        // The list mirrors the constructor one for one; a field assigned there but not here would
        // keep its view reference after unbind.
        target.tvForumQuestionTitle         = null;
        target.tvQuestionTheme              = null;
        target.civForumQuestionPic          = null;
        target.tvForumQuestionName          = null;
        target.tvForumQuestionDate          = null;
        target.rvForumQuestionPhoto         = null;
        target.forumQuestionWebView         = null;
        target.ivForumQuestionHeart         = null;
        target.tvForumQuestionLike          = null;
        target.tvForumQuestionComment       = null;
        target.llForumQuestionHeaderLinkView= null;
        target.llForumQuestionQA            = null;
        target.llForumQuestionRisk          = null;
        target.llForumQuestionRiskCard      = null;
        target.forumMain                    = null;
        target.tvForumQuestionExpertResponse = null;
        target.clickAmountTx = null;
        target.forumTagLayout = null;
        target.forumTagLayoutScrollView = null;
        target.commentVotesMainLayout = null;
        target.commentVotesLayout = null;
        target.votesSum = null;
        target.lotteryCardView = null;
        target.lotteryTx = null;
    }
}
