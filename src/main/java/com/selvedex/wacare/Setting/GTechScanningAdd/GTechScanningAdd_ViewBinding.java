/*
 * Looks up the six views of GTechScanningAdd in a source view and assigns them to the activity's
 * fields, then clears those fields on unbind. findRequiredViewAsType fails if an id is missing or
 * the view has another type, so the layout must contain all six ids with matching classes. unbind
 * may run only once per binding.
 */
package com.selvedex.wacare.Setting.GTechScanningAdd;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * GTech Whiz Scanning Detail Page View Binding
 *
 * <p>@Usage: Used to bind UI component (for Activity)
 */
public class GTechScanningAdd_ViewBinding implements Unbinder {
    private GTechScanningAdd target;

    public GTechScanningAdd_ViewBinding(GTechScanningAdd target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails.
        target.ivGtechAddBack = Utils.findRequiredViewAsType(source, R.id.iv_gtechAddBack, "field 'ivGtechAddBack'", AppCompatImageView.class);
        target.tvGtechName = Utils.findRequiredViewAsType(source, R.id.tv_gtechName, "field 'tvGtechName'", AppCompatTextView.class);
        target.tvGtechId = Utils.findRequiredViewAsType(source, R.id.tv_gtechId, "field 'tvGtechId'", AppCompatTextView.class);
        target.tvGtechType = Utils.findRequiredViewAsType(source, R.id.tv_gtechType, "field 'tvGtechType'", AppCompatTextView.class);
        target.tvGtechAgree = Utils.findRequiredViewAsType(source, R.id.tv_gtechAgree, "field 'tvGtechAgree'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GTechScanningAdd target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are reset, so the binding stops holding the
        // activity.
        this.target = null;

        target.ivGtechAddBack = null;
        target.tvGtechName = null;
        target.tvGtechId = null;
        target.tvGtechType = null;
        target.tvGtechAgree = null;
        target.pbLoading = null;
    }
}
