/*
 * Looks up the activity's thirteen views by id from the root view and stores each one in its
 * field. On unbind it nulls them all and drops its reference to the activity.
 */
package com.selvedex.wacare.Setting.PelvoLixContract;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binds fields only. Click listeners are attached in PelvoLixContract.setListeners, so unbind
 * has none to detach.
 */
public class PelvoLixContract_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, and unbind uses null to detect a second call.
     */
    private PelvoLixContract target;

    /**
     * Runs once per bind, after setContentView has inflated the layout whose ids are looked up
     * here.
     */
    public PelvoLixContract_ViewBinding(PelvoLixContract target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type. Assigning these fields from this class needs them to be non-private and this class
        // to share the activity's package.
        target.ivContractBack = Utils.findRequiredViewAsType(source, R.id.iv_contractBack,
                "field 'ivContractBack'", AppCompatImageView.class);
        target.ivCanvasPDF = Utils.findRequiredViewAsType(source, R.id.iv_canvasPDF,
                "field 'ivCanvasPDF'", AppCompatImageView.class);
        target.llContractContent = Utils.findRequiredViewAsType(source, R.id.ll_contractContent,
                "field 'llContractContent'", LinearLayout.class);
        target.cbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm,
                "field 'cbConfirm'", CheckBox.class);
        target.tvDigitalSign = Utils.findRequiredViewAsType(source, R.id.tv_digitalSign,
                "field 'tvDigitalSign'", TextView.class);
        target.tvContractContinue = Utils.findRequiredViewAsType(source,
                R.id.tv_contractContinue, "field 'tvContractContinue'", TextView.class);
        target.llContractMain = Utils.findRequiredViewAsType(source, R.id.ll_contractMain,
                "field 'llContractMain'", LinearLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading,
                "field 'pbLoading'", ProgressBar.class);
        target.llTermCheck = Utils.findRequiredViewAsType(source, R.id.ll_termCheck,
                "field 'llTermCheck'", LinearLayout.class);
        target.flPutSign = Utils.findRequiredViewAsType(source, R.id.fl_putSign,
                "field 'flPutSign'", FrameLayout.class);
        target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'",
                FrameLayout.class);
        target.flSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_space2, "field 'flSpace2'",
                FrameLayout.class);
        target.flSpace3 = Utils.findRequiredViewAsType(source, R.id.fl_space3, "field 'flSpace3'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        PelvoLixContract target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its hold on the views. Any later access to them
        // in the activity then gets null.
        target.ivContractBack = null;
        target.ivCanvasPDF = null;
        target.llContractContent = null;
        target.cbConfirm = null;
        target.tvDigitalSign = null;
        target.tvContractContinue = null;
        target.llContractMain = null;
        target.pbLoading = null;
        target.llTermCheck = null;
        target.flPutSign = null;
        target.flSpace1 = null;
        target.flSpace2 = null;
        target.flSpace3 = null;
    }
}
