/*
 * Binds four views of the good-emotion layout into the fields of a FamilyEmotionGoodNoviceTask and
 * clears them again. Every field is filled from source by resource ID with a type check. unbind
 * nulls the fields and the stored target, so it can run only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyEmotionGoodNoviceTask_ViewBinding implements Unbinder {
  private FamilyEmotionGoodNoviceTask target;

  public FamilyEmotionGoodNoviceTask_ViewBinding(FamilyEmotionGoodNoviceTask target,
      View source) {
    // Stored for unbind. Nulling it there is what makes any repeat call throw
    // IllegalStateException.
    this.target = target;

    // This fails with an exception naming the field if the ID is absent or the view is not of the
    // expected class.
    target.ivEmotionNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_EmotionNoviceTaskAnimotion, "field 'ivEmotionNoviceTaskAnimotion'", ImageView.class);
    target.tvEmotionNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_EmotionNoviceTaskComfirm, "field 'tvEmotionNoviceTaskComfirm'", TextView.class);
    target.tvEmotionGoodNoviceTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_EmotionGoodNoviceTaskContent, "field 'tvEmotionGoodNoviceTaskContent'", TextView.class);
    target.llTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_textBackGround, "field 'llTextBackGround'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyEmotionGoodNoviceTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmotionNoviceTaskAnimotion = null;
    target.tvEmotionNoviceTaskComfirm = null;
    target.tvEmotionGoodNoviceTaskContent = null;
    target.llTextBackGround = null;
  }
}
