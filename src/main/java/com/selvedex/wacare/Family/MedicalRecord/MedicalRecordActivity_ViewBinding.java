/*
 * Binds and clears the activity's three views: the constructor finds the progress bar and both
 * frame layouts in the source view by id, and unbind sets them to null once.
 */
package com.selvedex.wacare.Family.MedicalRecord;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class MedicalRecordActivity_ViewBinding implements Unbinder {
    private MedicalRecordActivity target;

    public MedicalRecordActivity_ViewBinding(MedicalRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and names the field in the error.
        target.pbMedicalRecord = Utils.findRequiredViewAsType(source, R.id.pb_medicalRecord, "field 'pbMedicalRecord'", ProgressBar.class);
        target.flMedicalRecordMain = Utils.findRequiredViewAsType(source, R.id.fl_medicalRecordMain, "field 'flMedicalRecordMain'", FrameLayout.class);
        target.flMedicalRecordRootview = Utils.findRequiredViewAsType(source, R.id.fl_medicalRecordRootview, "field 'flMedicalRecordRootview'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MedicalRecordActivity target = this.target;
        // A second unbind throws, because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbMedicalRecord = null;
        target.flMedicalRecordMain = null;
        target.flMedicalRecordRootview = null;
    }
}
