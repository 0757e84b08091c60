/*
 * Wires the quick-search result screen's views into its fields and sends taps on the back button
 * and the two search-mode texts to one click handler. The constructor looks up each view by id
 * inside the given root and assigns it to the activity. It also keeps the three clickable views
 * here so unbind can detach their listeners. unbind must run once: afterwards the activity's view
 * fields are null and the listeners are gone, and a second call throws.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.R;

public class ExpertQuickSearchResultActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private ExpertQuickSearchResultActivity target;

    /**
     * Clickable views are held apart from the activity's fields, so their listeners can still be
     * removed after those fields are nulled.
     */
    private View backClickView;
    private View quickSearchClickView;
    private View nearSearchClickView;

    public ExpertQuickSearchResultActivity_ViewBinding(ExpertQuickSearchResultActivity target, View source) {
        this.target = target;

        // Each required lookup fails at bind time with an exception naming the field if the id is
        // absent from the layout or the view has another type, so layout mismatches show up at
        // once.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
        target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.fraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'fraContent'", FrameLayout.class);
        target.linFilterContent = Utils.findRequiredViewAsType(source, R.id.lin_filter_content, "field 'linFilterContent'", LinearLayout.class);
        target.ivQuickSearch = Utils.findRequiredViewAsType(source, R.id.iv_quickSearch, "field 'ivQuickSearch'", AppCompatImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'mTabLayout'", TabLayout.class);

        // Found as a plain View first so the same instance serves both the typed field and the
        // listener; the description string goes into the error if the id is missing.
        var initialBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(initialBackView, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        backClickView = initialBackView;
        // The debouncing listener ignores a tap that arrives before the main thread's next
        // message, so a quick double tap yields one onViewClicked call.
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.etQuickSearch = Utils.findRequiredViewAsType(source, R.id.et_quickSearchText, "field 'etQuickSearch'", AppCompatEditText.class);
        target.linSearchContent = Utils.findRequiredViewAsType(source, R.id.lin_search_content, "field 'linSearchContent'", LinearLayout.class);

        var initialQuickView = Utils.findRequiredView(source, R.id.tv_quick_search, "field 'tvQuickSearch' and method 'onViewClicked'");
        target.tvQuickSearch = Utils.castView(initialQuickView, R.id.tv_quick_search, "field 'tvQuickSearch'", AppCompatTextView.class);
        quickSearchClickView = initialQuickView;
        // All three listeners funnel into the same onViewClicked, which must tell the views apart
        // by id.
        quickSearchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        var initialNearView = Utils.findRequiredView(source, R.id.tv_near_search, "field 'tvNearSearch' and method 'onViewClicked'");
        target.tvNearSearch = Utils.castView(initialNearView, R.id.tv_near_search, "field 'tvNearSearch'", AppCompatTextView.class);
        nearSearchClickView = initialNearView;
        nearSearchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before anything else, so a repeated unbind hits the null
        // check and throws instead of touching released views.
        var boundTarget = target;
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        boundTarget.rootView = null;
        boundTarget.rvMain = null;
        boundTarget.tvEmptyHint = null;
        boundTarget.pbLoading = null;
        boundTarget.fraContent = null;
        boundTarget.linFilterContent = null;
        boundTarget.ivQuickSearch = null;
        boundTarget.mTabLayout = null;
        boundTarget.ivBack = null;
        boundTarget.etQuickSearch = null;
        boundTarget.linSearchContent = null;
        boundTarget.tvQuickSearch = null;
        boundTarget.tvNearSearch = null;
        boundTarget.linContent = null;

        // Removing the listeners drops their reference to the activity through the anonymous
        // classes, and nulling the holders lets the views be collected.
        backClickView.setOnClickListener(null);
        backClickView = null;
        quickSearchClickView.setOnClickListener(null);
        quickSearchClickView = null;
        nearSearchClickView.setOnClickListener(null);
        nearSearchClickView = null;
    }
}
