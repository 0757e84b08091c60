/*
 * Attaches six views from an inflated hierarchy to fields of a FamilyEmotionNoviceTask and later
 * detaches them. The constructor looks up each view by id with Utils.findRequiredViewAsType, which
 * fails when the id is not found in source. unbind nulls the same fields and works once, because
 * it clears its own reference first.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyEmotionNoviceTask_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the same activity; null after unbind marks the binding as cleared.
     */
    private FamilyEmotionNoviceTask target;

    public FamilyEmotionNoviceTask_ViewBinding(FamilyEmotionNoviceTask target, View source) {
        this.target = target;

        // The quoted field name goes into the failure message, so a missing view can be traced to
        // its field.
        target.tvEmotionNoviceTaskNextStep = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskNextStep, "field 'tvEmotionNoviceTaskNextStep'", TextView.class);
        target.ivEmotionTaskPic = Utils.findRequiredViewAsType(source, R.id.iv_emotionTaskPic, "field 'ivEmotionTaskPic'", ImageView.class);
        target.tvEmotionTaskText = Utils.findRequiredViewAsType(source, R.id.tv_emotionTaskText, "field 'tvEmotionTaskText'", TextView.class);
        target.llTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_textBackGround, "field 'llTextBackGround'", LinearLayout.class);
        target.ivEmotionNoviceTaskEdit = Utils.findRequiredViewAsType(source, R.id.iv_EmotionNoviceTaskEdit, "field 'ivEmotionNoviceTaskEdit'", ImageView.class);
        target.tvEmotionNoviceTaskSkip = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskSkip, "field 'tvEmotionNoviceTaskSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyEmotionNoviceTask target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this first makes a second unbind hit the null check above and throw instead
            // of running again.
            this.target = null;
        target.tvEmotionNoviceTaskNextStep = null;
        target.ivEmotionTaskPic = null;
        target.tvEmotionTaskText = null;
        target.llTextBackGround = null;
        target.ivEmotionNoviceTaskEdit = null;
        target.tvEmotionNoviceTaskSkip = null;
        }
    }
}
