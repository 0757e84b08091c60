/*
 * Binds the activity's frame and progress bar by id, and clears both again on unbind.
 */
package com.selvedex.wacare.Setting.GTechScanningDevice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class GTechScanningDevice_ViewBinding implements Unbinder {
    private GTechScanningDevice target;

    /**
     * findRequiredViewAsType fails if either id is missing from the layout or names another view
     * type, so the layout must provide both.
     */
    public GTechScanningDevice_ViewBinding(GTechScanningDevice target, View source) {
        this.target = target;

        target.flGtechDeviceMain = Utils.findRequiredViewAsType(source, R.id.fl_gtechDeviceMain, "field 'flGtechDeviceMain'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GTechScanningDevice target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flGtechDeviceMain = null;
        target.progressBar = null;
    }
}
