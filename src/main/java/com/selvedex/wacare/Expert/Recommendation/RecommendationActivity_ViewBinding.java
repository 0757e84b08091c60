/*
 * Binds RecommendationActivity's views to its fields and routes clicks on Skip, Help and Next to
 * its onViewClicked method. The constructor runs once per layout and looks up each view by id,
 * casting it to the widget type of its field. The three clickable views are also kept here, so
 * unbind can detach their listeners after nulling the activity's fields. unbind may be called only
 * once.
 */
package com.selvedex.wacare.Expert.Recommendation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class RecommendationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; used to reject a second unbind.
     */
    private RecommendationActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the target's fields are nulled first, so
     * these are the remaining references.
     */
    private View skipView;
    private View helpView;
    private View nextView;

    public RecommendationActivity_ViewBinding(final RecommendationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView is used instead of findRequiredViewAsType because the same untyped View
        // also receives the click listener; castView then checks the type for the field.
        view = Utils.findRequiredView(source, R.id.tv_recommendationSkip, "field 'tvRecommendationSkip' and method 'onViewClicked'");
        target.tvRecommendationSkip = Utils.castView(view, R.id.tv_recommendationSkip, "field 'tvRecommendationSkip'", AppCompatTextView.class);
        skipView = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
        // click's reset has run on the main thread, so a double tap on Skip calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three listeners call the same method, which branches on the clicked view's
                // id.
                target.onViewClicked(clickedView);
            }
        });
        // Any missing id or mismatched type throws IllegalStateException while the activity is
        // being created.
        target.tvRecommendationQuestion = Utils.findRequiredViewAsType(source, R.id.tv_recommendationQuestion, "field 'tvRecommendationQuestion'", AppCompatTextView.class);
        target.tvRecommendationInfo = Utils.findRequiredViewAsType(source, R.id.tv_recommendationInfo, "field 'tvRecommendationInfo'", AppCompatTextView.class);
        target.flRecommendationSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace1, "field 'flRecommendationSpace1'", FrameLayout.class);
        target.tvRecommendationAnswer = Utils.findRequiredViewAsType(source, R.id.tv_recommendationAnswer, "field 'tvRecommendationAnswer'", AppCompatTextView.class);
        target.flRecommendationSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace2, "field 'flRecommendationSpace2'", FrameLayout.class);
        target.tvRecommendationFrom = Utils.findRequiredViewAsType(source, R.id.tv_recommendationFrom, "field 'tvRecommendationFrom'", AppCompatTextView.class);
        target.flRecommendationSpace3 = Utils.findRequiredViewAsType(source, R.id.fl_recommendationSpace3, "field 'flRecommendationSpace3'", FrameLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.flRecommendationMainLayout = Utils.findRequiredViewAsType(source, R.id.fl_recommendationMainLayout, "field 'flRecommendationMainLayout'", FrameLayout.class);
        // Help gets the same findRequiredView, castView and debounced-listener pattern as Skip.
        view = Utils.findRequiredView(source, R.id.tv_recommendationHelp, "field 'tvRecommendationHelp' and method 'onViewClicked'");
        target.tvRecommendationHelp = Utils.castView(view, R.id.tv_recommendationHelp, "field 'tvRecommendationHelp'", AppCompatTextView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Next is the last clickable view; the remaining lookups are plain typed fields.
        view = Utils.findRequiredView(source, R.id.tv_recommendationNext, "field 'tvRecommendationNext' and method 'onViewClicked'");
        target.tvRecommendationNext = Utils.castView(view, R.id.tv_recommendationNext, "field 'tvRecommendationNext'", AppCompatTextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.flRecommendationBottom = Utils.findRequiredViewAsType(source, R.id.fl_recommendationBottom, "field 'flRecommendationBottom'", FrameLayout.class);
        target.tvRecommendationHelpLayout = Utils.findRequiredViewAsType(source, R.id.tv_recommendationHelpLayout, "field 'tvRecommendationHelpLayout'", AppCompatTextView.class);
        target.llRecommendationFooterView = Utils.findRequiredViewAsType(source, R.id.ll_recommendationFooterView, "field 'llRecommendationFooterView'", LinearLayout.class);
    }

    /**
     * Must be called at most once; it nulls the activity's fields and detaches all three
     * listeners.
     */
    @Override
    public void unbind() {
        RecommendationActivity target = this.target;
        // Throws on a second call instead of dereferencing the now-null click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendationSkip = null;
        target.tvRecommendationQuestion = null;
        target.tvRecommendationInfo = null;
        target.flRecommendationSpace1 = null;
        target.tvRecommendationAnswer = null;
        target.flRecommendationSpace2 = null;
        target.tvRecommendationFrom = null;
        target.flRecommendationSpace3 = null;
        target.pbLoading = null;
        target.flRecommendationMainLayout = null;
        target.tvRecommendationHelp = null;
        target.tvRecommendationNext = null;
        target.flRecommendationBottom = null;
        target.tvRecommendationHelpLayout = null;
        target.llRecommendationFooterView = null;

        // The listeners are cleared so they, and the target they capture, drop their references to
        // the activity.
        skipView.setOnClickListener(null);
        skipView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
