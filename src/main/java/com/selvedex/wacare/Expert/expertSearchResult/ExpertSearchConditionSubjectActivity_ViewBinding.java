/*
 * Connects ExpertSearchConditionSubjectActivity's annotated fields and click handler to views in
 * its inflated layout, in the shape ButterKnife expects. The constructor looks up each id in
 * source and assigns it to the target, failing when a required view is missing or of the wrong
 * type. The cancel and submit views route clicks to onViewClicked. unbind reverses all of this: it
 * nulls each field, detaches both listeners, and may run only once.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertSearchConditionSubjectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind is detected and rejected.
     */
    private ExpertSearchConditionSubjectActivity target;

    /**
     * Kept only so unbind can detach the click listeners set here.
     */
    private View submitView;
    private View cancelView;

    public ExpertSearchConditionSubjectActivity_ViewBinding(final ExpertSearchConditionSubjectActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message thrown when the id is not
        // in the layout.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled.
        // A fast double tap on submit therefore does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);

        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.pbNext = Utils.findRequiredViewAsType(source, R.id.pb_next, "field 'pbNext'", ProgressBar.class);
        target.fraNext = Utils.findRequiredViewAsType(source, R.id.fra_next, "field 'fraNext'", FrameLayout.class);
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
        target.fraScrollBody = Utils.findRequiredViewAsType(source, R.id.fra_scroll_body, "field 'fraScrollBody'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ExpertSearchConditionSubjectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCancel = null;
        target.fraToolbar = null;
        target.scroll = null;
        target.tvSubmit = null;
        target.pbNext = null;
        target.fraNext = null;
        target.rvMain = null;
        target.fraScrollBody = null;

        // Removing the listeners means the views no longer reference the activity after unbind.
        cancelView.setOnClickListener(null);
        cancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

}
