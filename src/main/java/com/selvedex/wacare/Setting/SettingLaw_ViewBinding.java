/*
 * ButterKnife binding for SettingLaw. The constructor looks up each required view in source,
 * assigns it to the matching SettingLaw field, and routes taps on the back icon to
 * SettingLaw.onClick through a DebouncingOnClickListener. unbind reverses this by clearing the
 * fields and the click listener; it may run only once.
 */
package com.selvedex.wacare.Setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingLaw_ViewBinding implements Unbinder {
    private SettingLaw target;
    /**
     * The back view is kept so unbind can remove the click listener it set.
     */
    private View ivBackView;

    @Override
    public void unbind() {
        SettingLaw target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.tvToolbar = null;
        target.pbWebLoading = null;
        target.fraWebContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }

    public SettingLaw_ViewBinding(SettingLaw target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores taps that come in quick succession, so one press calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.pbWebLoading = Utils.findRequiredViewAsType(source, R.id.pb_web_loading, "field 'pbWebLoading'", ProgressBar.class);
        target.fraWebContent = Utils.findRequiredViewAsType(source, R.id.fra_web_contain, "field 'fraWebContent'", FrameLayout.class);
    }
}
