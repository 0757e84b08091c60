/*
 * Binds four views of a FamilyBloodPressureGoodNotiveTask by resource id and releases them in
 * unbind. The constructor assigns the image, two text views and the background layout, and unbind
 * nulls the same four. It also nulls its own target reference, so a repeated unbind throws.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyBloodPressureGoodNotiveTask_ViewBinding implements Unbinder {
  private FamilyBloodPressureGoodNotiveTask target;

  public FamilyBloodPressureGoodNotiveTask_ViewBinding(
      FamilyBloodPressureGoodNotiveTask target, View source) {
    // The target is kept only so that unbind can clear the same fields later.
    this.target = target;

    // A missing id or a view of the wrong class throws right here, with the field name in the
    // message, instead of leaving a null field.
    target.ivBloodPressureNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_BloodPressureNoviceTaskAnimotion, "field 'ivBloodPressureNoviceTaskAnimotion'", ImageView.class);
    target.tvBloodPressureNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_BloodPressureNoviceTaskComfirm, "field 'tvBloodPressureNoviceTaskComfirm'", TextView.class);
    target.tvBloodPressureTextContent = Utils.findRequiredViewAsType(source, R.id.tv_BloodPressureTextContent, "field 'tvBloodPressureTextContent'", TextView.class);
    target.llBloodPressureTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_BloodPressureTextBackGround, "field 'llBloodPressureTextBackGround'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyBloodPressureGoodNotiveTask target = this.target;
    // Throws on the second call, because the line below has already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its references to views from a destroyed
    // layout.
    target.ivBloodPressureNoviceTaskAnimotion = null;
    target.tvBloodPressureNoviceTaskComfirm = null;
    target.tvBloodPressureTextContent = null;
    target.llBloodPressureTextBackGround = null;
  }
}
