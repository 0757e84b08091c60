/*
 * Binds ExpertSearchResultActivity's views with ButterKnife. The constructor looks up each view by
 * id in the given root, stores it on the activity, and attaches click handlers to the back icon
 * and the filter area; both handlers forward to target.onViewClicked. unbind reverses this by
 * nulling every bound field and removing both listeners, and it may be called only once per
 * binding. The two clickable views are also kept in this object, so their listeners can still be
 * removed after the activity's fields are cleared.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ExpertSearchResultActivity_ViewBinding implements Unbinder {
    private ExpertSearchResultActivity target;

    private View ivBackView;

    private View linFilterContentView;

    public ExpertSearchResultActivity_ViewBinding(final ExpertSearchResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has another
        // type, and the quoted text names the field in that error. A layout that drops one of
        // these ids therefore fails here, at bind time.
        target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
        target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.fraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'fraContent'", FrameLayout.class);
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
        target.linSearchContent = Utils.findRequiredViewAsType(source, R.id.lin_search_content, "field 'linSearchContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        // Kept so unbind can detach this listener, because the target field is nulled first and
        // can't be used for that.
        ivBackView = view;
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvQuickSearch = Utils.findRequiredViewAsType(source, R.id.tv_quick_search, "field 'tvQuickSearch'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.lin_filter_content, "field 'linFilterContent' and method 'onViewClicked'");
        target.linFilterContent = Utils.castView(view, R.id.lin_filter_content, "field 'linFilterContent'", LinearLayout.class);
        linFilterContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", AppCompatTextView.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExpertSearchResultActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMain = null;
        target.tvEmptyHint = null;
        target.pbLoading = null;
        target.fraContent = null;
        target.svSearch = null;
        target.linSearchContent = null;
        target.ivBack = null;
        target.tvQuickSearch = null;
        target.linFilterContent = null;
        target.tvCategoryName = null;
        target.linContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        linFilterContentView.setOnClickListener(null);
        linFilterContentView = null;
    }
}
