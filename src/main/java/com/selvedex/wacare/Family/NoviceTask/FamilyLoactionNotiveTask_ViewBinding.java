/*
 * Attaches four views of FamilyLoactionNotiveTask by id from the inflated layout and nulls them
 * again on unbind. A second unbind throws IllegalStateException.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyLoactionNotiveTask_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private FamilyLoactionNotiveTask target;

    public FamilyLoactionNotiveTask_ViewBinding(FamilyLoactionNotiveTask target, View source) {
        this.target = target;

        // Each lookup fails if source has no view with that id, and the quoted text names the
        // field in the error.
        target.ivLocationNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_LocationNoviceTaskAnimotion, "field 'ivLocationNoviceTaskAnimotion'", ImageView.class);
        target.tvLocationNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_LocationNoviceTaskComfirm, "field 'tvLocationNoviceTaskComfirm'", TextView.class);
        target.tvLocationTextContent = Utils.findRequiredViewAsType(source, R.id.tv_LocationTextContent, "field 'tvLocationTextContent'", TextView.class);
        target.llLocationBackGround = Utils.findRequiredViewAsType(source, R.id.ll_LocationBackGround, "field 'llLocationBackGround'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FamilyLoactionNotiveTask target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so that a repeated call reaches the null check and throws.
            this.target = null;
        target.ivLocationNoviceTaskAnimotion = null;
        target.tvLocationNoviceTaskComfirm = null;
        target.tvLocationTextContent = null;
        target.llLocationBackGround = null;
        }
    }
}
