/*
 * Connects the view fields of a RecommendationViewHolder to views inside a source View and later
 * disconnects them. The constructor looks up fourteen ids with ButterKnife's
 * Utils.findRequiredViewAsType and assigns each result straight into the holder's package-private
 * fields. unbind drops the holder reference and nulls those same fields. It works only once; a
 * second call throws.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class RecommendationViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; unbind uses its null value to detect a
     * repeated call.
     */
    private RecommendationViewHolder target;

    /**
     * Each lookup throws, naming the field from its description string, when the id is missing or
     * the view is not of the requested class. Fields assigned before the failing lookup stay set.
     */
    public RecommendationViewHolder_ViewBinding(RecommendationViewHolder target, View source) {
        this.target = target;

        // Lookups follow the field declaration order and do not depend on one another. Order only
        // decides which missing id is reported first.
        target.flRecommendationSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace0, "field 'flRecommendationSpace0'", FrameLayout.class);
        target.llRecommendationArticleMain = Utils.findRequiredViewAsType(source, R.id.ll_recommendationArticleMain, "field 'llRecommendationArticleMain'", LinearLayout.class);
        target.tvRecommendationQuestion = Utils.findRequiredViewAsType(source, R.id.tv_recommendationQuestion, "field 'tvRecommendationQuestion'", AppCompatTextView.class);
        target.flRecommendationSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace1, "field 'flRecommendationSpace1'", FrameLayout.class);
        target.tvRecommendationAnswer = Utils.findRequiredViewAsType(source, R.id.tv_recommendationAnswer, "field 'tvRecommendationAnswer'", AppCompatTextView.class);
        target.flRecommendationSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace2, "field 'flRecommendationSpace2'", FrameLayout.class);
        target.tvRecommendationFrom = Utils.findRequiredViewAsType(source, R.id.tv_recommendationFrom, "field 'tvRecommendationFrom'", AppCompatTextView.class);
        target.flRecommendationSpace3 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace3, "field 'flRecommendationSpace3'", FrameLayout.class);
        target.tvRecommendationArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommendationArticleTitle, "field 'tvRecommendationArticleTitle'", AppCompatTextView.class);
        target.flRecommendationSpace = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace, "field 'flRecommendationSpace'", FrameLayout.class);
        target.tvRecommendationQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_recommendationQuestionText, "field 'tvRecommendationQuestionText'", AppCompatTextView.class);
        target.tvRecommendationAnswerText = Utils.findRequiredViewAsType(source, R.id.tv_recommendationAnswerText, "field 'tvRecommendationAnswerText'", AppCompatTextView.class);
        target.tvRecommendationRisk = Utils.findRequiredViewAsType(source, R.id.tv_recommendationRisk, "field 'tvRecommendationRisk'", AppCompatTextView.class);
        target.tvRecommendationDetail = Utils.findRequiredViewAsType(source, R.id.tv_recommendationDetail, "field 'tvRecommendationDetail'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // Copies the reference to a local and clears this.target before touching the fields. A
        // second unbind therefore sees null and throws IllegalStateException instead of clearing
        // again.
        RecommendationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder's getters return null and its equals and hashCode see
        // only null fields.
        target.flRecommendationSpace0 = null;
        target.llRecommendationArticleMain = null;
        target.tvRecommendationQuestion = null;
        target.flRecommendationSpace1 = null;
        target.tvRecommendationAnswer = null;
        target.flRecommendationSpace2 = null;
        target.tvRecommendationFrom = null;
        target.flRecommendationSpace3 = null;
        target.tvRecommendationArticleTitle = null;
        target.flRecommendationSpace = null;
        target.tvRecommendationQuestionText = null;
        target.tvRecommendationAnswerText = null;
        target.tvRecommendationRisk = null;
        target.tvRecommendationDetail = null;
    }
}
