/*
 * Holds the views of one recommendation item layout and sizes its spacer frames to the device
 * screen height. The constructor first has ButterKnife fill every @BindView field from the passed
 * view. It then reads the screen height through DeviceDao and writes scaled heights into five
 * FrameLayout spacers. The rest of the class exposes most of the bound views through getters and
 * gives field-by-field equals, hashCode and toString over all fourteen view references.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

/**
 * Extends nothing, so it is a plain holder object rather than a list-adapter holder. Its view
 * fields are package-private so that RecommendationViewHolder_ViewBinding, in the same package,
 * can assign them on bind and null them on unbind.
 */
public class RecommendationViewHolder {
    /**
     * Top spacer, resized in the constructor to 20/800 of the screen height.
     */
    @BindView(R.id.fl_recommendationSpace0)
    FrameLayout flRecommendationSpace0;

    /**
     * Bound but never resized here and not returned by any getter, so within this class it only
     * takes part in equals, hashCode and toString.
     */
    @BindView(R.id.ll_recommendationArticleMain)
    LinearLayout llRecommendationArticleMain;

    @BindView(R.id.tv_recommendationQuestion)
    AppCompatTextView tvRecommendationQuestion;

    @BindView(R.id.fl_recommendationSpace1)
    FrameLayout flRecommendationSpace1;

    @BindView(R.id.tv_recommendationAnswer)
    AppCompatTextView tvRecommendationAnswer;

    @BindView(R.id.fl_recommendationSpace2)
    FrameLayout flRecommendationSpace2;

    @BindView(R.id.tv_recommendationFrom)
    AppCompatTextView tvRecommendationFrom;

    /**
     * The only spacer given a larger factor, 41/800 of the screen height instead of 20/800.
     */
    @BindView(R.id.fl_recommendationSpace3)
    FrameLayout flRecommendationSpace3;

    @BindView(R.id.tv_recommendationArticleTitle)
    AppCompatTextView tvRecommendationArticleTitle;

    /**
     * Spacer with no digit suffix, also sized to 20/800 of the screen height; like space2 and
     * space3 it has no getter.
     */
    @BindView(R.id.fl_recommendationSpace)
    FrameLayout flRecommendationSpace;

    @BindView(R.id.tv_recommendationQuestionText)
    AppCompatTextView tvRecommendationQuestionText;

    @BindView(R.id.tv_recommendationAnswerText)
    AppCompatTextView tvRecommendationAnswerText;

    @BindView(R.id.tv_recommendationRisk)
    AppCompatTextView tvRecommendationRisk;

    @BindView(R.id.tv_recommendationDetail)
    AppCompatTextView tvRecommendationDetail;

    public RecommendationViewHolder(@NotNull View view, @NotNull DeviceDao deviceDao){
        // Must come first. ButterKnife.bind runs the RecommendationViewHolder_ViewBinding
        // constructor, and until then every view field is null, so the height writes below would
        // throw NullPointerException.
        ButterKnife.bind(this, view);

        // The height is read once and reused for all five spacers below.
        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();

        // Spacer heights are scaled from an 800-unit-tall layout to the screen height
        flRecommendationSpace0.getLayoutParams().height = 20 * screenHeight / 800;
        // Multiplication happens before division so integer math keeps precision. For a 1920-pixel
        // screen height, 20 * 1920 / 800 = 38400 / 800 = 48, whereas 20 / 800 alone would truncate
        // to 0.
        flRecommendationSpace.getLayoutParams().height = 20 * screenHeight / 800;
        flRecommendationSpace1.getLayoutParams().height = 20 * screenHeight / 800;
        flRecommendationSpace2.getLayoutParams().height = 20 * screenHeight / 800;
        // For a 1920-pixel screen height, 41 * 1920 / 800 = 78720 / 800 = 98.4, which integer
        // division truncates to 98.
        flRecommendationSpace3.getLayoutParams().height = 41 * screenHeight / 800;
    }

    /**
     * Getters hand out the bound views themselves. They return null once
     * RecommendationViewHolder_ViewBinding.unbind has cleared the fields.
     */
    public FrameLayout getFlRecommendationSpace0() {
        return flRecommendationSpace0;
    }

    public FrameLayout getFlRecommendationSpace1() {
        return flRecommendationSpace1;
    }

    public AppCompatTextView getTvRecommendationAnswer() {
        return tvRecommendationAnswer;
    }

    public AppCompatTextView getTvRecommendationAnswerText() {
        return tvRecommendationAnswerText;
    }

    /**
     * Two holders are equal only when all fourteen view fields match pairwise. Each pair is
     * checked with the view's own equals, two nulls count as equal, and the first mismatch returns
     * false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RecommendationViewHolder)) return false;
        final RecommendationViewHolder other = (RecommendationViewHolder) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can therefore refuse equality with a plain RecommendationViewHolder, which keeps equals
        // symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$flRecommendationSpace0 = this.flRecommendationSpace0;
        final Object other$flRecommendationSpace0 = other.flRecommendationSpace0;
        // A null field matches only a null field; otherwise this side's equals decides. The same
        // pattern repeats for every field below.
        if (this$flRecommendationSpace0 == null ? other$flRecommendationSpace0 != null : !this$flRecommendationSpace0.equals(other$flRecommendationSpace0))
            return false;
        final Object this$llRecommendationArticleMain = this.llRecommendationArticleMain;
        final Object other$llRecommendationArticleMain = other.llRecommendationArticleMain;
        if (this$llRecommendationArticleMain == null ? other$llRecommendationArticleMain != null : !this$llRecommendationArticleMain.equals(other$llRecommendationArticleMain))
            return false;
        final Object this$tvRecommendationQuestion = this.tvRecommendationQuestion;
        final Object other$tvRecommendationQuestion = other.tvRecommendationQuestion;
        if (this$tvRecommendationQuestion == null ? other$tvRecommendationQuestion != null : !this$tvRecommendationQuestion.equals(other$tvRecommendationQuestion))
            return false;
        final Object this$flRecommendationSpace1 = this.flRecommendationSpace1;
        final Object other$flRecommendationSpace1 = other.flRecommendationSpace1;
        if (this$flRecommendationSpace1 == null ? other$flRecommendationSpace1 != null : !this$flRecommendationSpace1.equals(other$flRecommendationSpace1))
            return false;
        final Object this$tvRecommendationAnswer = this.tvRecommendationAnswer;
        final Object other$tvRecommendationAnswer = other.tvRecommendationAnswer;
        if (this$tvRecommendationAnswer == null ? other$tvRecommendationAnswer != null : !this$tvRecommendationAnswer.equals(other$tvRecommendationAnswer))
            return false;
        final Object this$flRecommendationSpace2 = this.flRecommendationSpace2;
        final Object other$flRecommendationSpace2 = other.flRecommendationSpace2;
        if (this$flRecommendationSpace2 == null ? other$flRecommendationSpace2 != null : !this$flRecommendationSpace2.equals(other$flRecommendationSpace2))
            return false;
        final Object this$tvRecommendationFrom = this.tvRecommendationFrom;
        final Object other$tvRecommendationFrom = other.tvRecommendationFrom;
        if (this$tvRecommendationFrom == null ? other$tvRecommendationFrom != null : !this$tvRecommendationFrom.equals(other$tvRecommendationFrom))
            return false;
        final Object this$flRecommendationSpace3 = this.flRecommendationSpace3;
        final Object other$flRecommendationSpace3 = other.flRecommendationSpace3;
        if (this$flRecommendationSpace3 == null ? other$flRecommendationSpace3 != null : !this$flRecommendationSpace3.equals(other$flRecommendationSpace3))
            return false;
        final Object this$tvRecommendationArticleTitle = this.tvRecommendationArticleTitle;
        final Object other$tvRecommendationArticleTitle = other.tvRecommendationArticleTitle;
        if (this$tvRecommendationArticleTitle == null ? other$tvRecommendationArticleTitle != null : !this$tvRecommendationArticleTitle.equals(other$tvRecommendationArticleTitle))
            return false;
        final Object this$flRecommendationSpace = this.flRecommendationSpace;
        final Object other$flRecommendationSpace = other.flRecommendationSpace;
        if (this$flRecommendationSpace == null ? other$flRecommendationSpace != null : !this$flRecommendationSpace.equals(other$flRecommendationSpace))
            return false;
        final Object this$tvRecommendationQuestionText = this.tvRecommendationQuestionText;
        final Object other$tvRecommendationQuestionText = other.tvRecommendationQuestionText;
        if (this$tvRecommendationQuestionText == null ? other$tvRecommendationQuestionText != null : !this$tvRecommendationQuestionText.equals(other$tvRecommendationQuestionText))
            return false;
        final Object this$tvRecommendationAnswerText = this.tvRecommendationAnswerText;
        final Object other$tvRecommendationAnswerText = other.tvRecommendationAnswerText;
        if (this$tvRecommendationAnswerText == null ? other$tvRecommendationAnswerText != null : !this$tvRecommendationAnswerText.equals(other$tvRecommendationAnswerText))
            return false;
        final Object this$tvRecommendationRisk = this.tvRecommendationRisk;
        final Object other$tvRecommendationRisk = other.tvRecommendationRisk;
        if (this$tvRecommendationRisk == null ? other$tvRecommendationRisk != null : !this$tvRecommendationRisk.equals(other$tvRecommendationRisk))
            return false;
        final Object this$tvRecommendationDetail = this.tvRecommendationDetail;
        final Object other$tvRecommendationDetail = other.tvRecommendationDetail;
        if (this$tvRecommendationDetail == null ? other$tvRecommendationDetail != null : !this$tvRecommendationDetail.equals(other$tvRecommendationDetail))
            return false;
        // Reached only when all fourteen comparisons passed.
        return true;
    }

    /**
     * Returns true for this class and any subclass. equals calls it on the other object, not on
     * this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RecommendationViewHolder;
    }

    public AppCompatTextView getTvRecommendationArticleTitle() {
        return tvRecommendationArticleTitle;
    }

    public AppCompatTextView getTvRecommendationDetail() {
        return tvRecommendationDetail;
    }

    public AppCompatTextView getTvRecommendationFrom() {
        return tvRecommendationFrom;
    }

    /**
     * Combines the same fourteen fields that equals compares, in the same order, so equal holders
     * get equal hashes. Each step multiplies the running result by 59 and adds the field's hash,
     * or 43 for a null field, and int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $flRecommendationSpace0 = this.flRecommendationSpace0;
        // With every field null, the first two steps give 1 * 59 + 43 = 102 and then 102 * 59 + 43
        // = 6061.
        result = result * PRIME + ($flRecommendationSpace0 == null ? 43 : $flRecommendationSpace0.hashCode());
        final Object $llRecommendationArticleMain = this.llRecommendationArticleMain;
        result = result * PRIME + ($llRecommendationArticleMain == null ? 43 : $llRecommendationArticleMain.hashCode());
        final Object $tvRecommendationQuestion = this.tvRecommendationQuestion;
        result = result * PRIME + ($tvRecommendationQuestion == null ? 43 : $tvRecommendationQuestion.hashCode());
        final Object $flRecommendationSpace1 = this.flRecommendationSpace1;
        result = result * PRIME + ($flRecommendationSpace1 == null ? 43 : $flRecommendationSpace1.hashCode());
        final Object $tvRecommendationAnswer = this.tvRecommendationAnswer;
        result = result * PRIME + ($tvRecommendationAnswer == null ? 43 : $tvRecommendationAnswer.hashCode());
        final Object $flRecommendationSpace2 = this.flRecommendationSpace2;
        result = result * PRIME + ($flRecommendationSpace2 == null ? 43 : $flRecommendationSpace2.hashCode());
        final Object $tvRecommendationFrom = this.tvRecommendationFrom;
        result = result * PRIME + ($tvRecommendationFrom == null ? 43 : $tvRecommendationFrom.hashCode());
        final Object $flRecommendationSpace3 = this.flRecommendationSpace3;
        result = result * PRIME + ($flRecommendationSpace3 == null ? 43 : $flRecommendationSpace3.hashCode());
        final Object $tvRecommendationArticleTitle = this.tvRecommendationArticleTitle;
        result = result * PRIME + ($tvRecommendationArticleTitle == null ? 43 : $tvRecommendationArticleTitle.hashCode());
        final Object $flRecommendationSpace = this.flRecommendationSpace;
        result = result * PRIME + ($flRecommendationSpace == null ? 43 : $flRecommendationSpace.hashCode());
        final Object $tvRecommendationQuestionText = this.tvRecommendationQuestionText;
        result = result * PRIME + ($tvRecommendationQuestionText == null ? 43 : $tvRecommendationQuestionText.hashCode());
        final Object $tvRecommendationAnswerText = this.tvRecommendationAnswerText;
        result = result * PRIME + ($tvRecommendationAnswerText == null ? 43 : $tvRecommendationAnswerText.hashCode());
        final Object $tvRecommendationRisk = this.tvRecommendationRisk;
        result = result * PRIME + ($tvRecommendationRisk == null ? 43 : $tvRecommendationRisk.hashCode());
        final Object $tvRecommendationDetail = this.tvRecommendationDetail;
        result = result * PRIME + ($tvRecommendationDetail == null ? 43 : $tvRecommendationDetail.hashCode());
        // After unbind every field is null, so all unbound holders share one hash value.
        return result;
    }

    public AppCompatTextView getTvRecommendationQuestion() {
        return tvRecommendationQuestion;
    }

    public AppCompatTextView getTvRecommendationQuestionText() {
        return tvRecommendationQuestionText;
    }

    public AppCompatTextView getTvRecommendationRisk() {
        return tvRecommendationRisk;
    }

    /**
     * Lists all fourteen fields in declaration order using each view's own toString. A null field,
     * for example after unbind, prints as the word null.
     */
    @Override
    public String toString() {
        return "RecommendationViewHolder(flRecommendationSpace0=" + this.flRecommendationSpace0 + ", llRecommendationArticleMain=" + this.llRecommendationArticleMain + ", tvRecommendationQuestion=" + this.tvRecommendationQuestion + ", flRecommendationSpace1=" + this.flRecommendationSpace1 + ", tvRecommendationAnswer=" + this.tvRecommendationAnswer + ", flRecommendationSpace2=" + this.flRecommendationSpace2 + ", tvRecommendationFrom=" + this.tvRecommendationFrom + ", flRecommendationSpace3=" + this.flRecommendationSpace3 + ", tvRecommendationArticleTitle=" + this.tvRecommendationArticleTitle + ", flRecommendationSpace=" + this.flRecommendationSpace + ", tvRecommendationQuestionText=" + this.tvRecommendationQuestionText + ", tvRecommendationAnswerText=" + this.tvRecommendationAnswerText + ", tvRecommendationRisk=" + this.tvRecommendationRisk + ", tvRecommendationDetail=" + this.tvRecommendationDetail + ")";
    }
}
