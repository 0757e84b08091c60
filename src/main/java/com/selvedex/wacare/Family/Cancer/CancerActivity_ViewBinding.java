/*
 * Binds CancerActivity's three view fields by looking up each required id in source and casting
 * the view to its declared type; unbind sets them back to null. The target reference is cleared on
 * unbind, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.selvedex.wacare.Family.Cancer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class CancerActivity_ViewBinding implements Unbinder {
    private CancerActivity target;

    public CancerActivity_ViewBinding(CancerActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the error message raised when a required view is missing
        // from the layout.
        target.pbCancer = Utils.findRequiredViewAsType(source, R.id.pb_cancer, "field 'pbCancer'", ProgressBar.class);
        target.flCancerMain = Utils.findRequiredViewAsType(source, R.id.fl_cancerMain, "field 'flCancerMain'", FrameLayout.class);
        target.flCancerRootview = Utils.findRequiredViewAsType(source, R.id.fl_cancerRootview, "field 'flCancerRootview'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CancerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbCancer = null;
        target.flCancerMain = null;
        target.flCancerRootview = null;
    }
}
