/*
 * Binds the four views of the bad-emotion layout into the fields of a FamilyEmotionBadNoviceTask
 * and clears them again. The constructor looks each one up by resource ID with a type check.
 * unbind nulls the fields together with the stored target, so it is valid only once per binding.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyEmotionBadNoviceTask_ViewBinding implements Unbinder {
  private FamilyEmotionBadNoviceTask target;

  public FamilyEmotionBadNoviceTask_ViewBinding(FamilyEmotionBadNoviceTask target,
      View source) {
    // Kept for unbind. Setting it null there is what turns a second unbind into an
    // IllegalStateException.
    this.target = target;

    // This throws when the ID is missing from source or its view has another class, and the
    // message names the field.
    target.ivEmotionNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_EmotionNoviceTaskAnimotion, "field 'ivEmotionNoviceTaskAnimotion'", ImageView.class);
    target.tvEmotionNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskComfirm, "field 'tvEmotionNoviceTaskComfirm'", TextView.class);
    target.tvEmotionBadNoviceTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_EmotionBadNoviceTaskContent, "field 'tvEmotionBadNoviceTaskContent'", TextView.class);
    target.llTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_textBackGround, "field 'llTextBackGround'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyEmotionBadNoviceTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmotionNoviceTaskAnimotion = null;
    target.tvEmotionNoviceTaskComfirm = null;
    target.tvEmotionBadNoviceTaskContent = null;
    target.llTextBackGround = null;
  }
}
