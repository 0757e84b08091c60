/*
 * Binds the six views used by FamilyBloodPressureNotiveTask and later clears them. The constructor
 * looks up the confirm and skip texts, the add icon, the picture, the content text and its
 * background layout. unbind nulls the same six fields after clearing its own target reference, so
 * it works only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyBloodPressureNotiveTask_ViewBinding implements Unbinder {
  private FamilyBloodPressureNotiveTask target;

  public FamilyBloodPressureNotiveTask_ViewBinding(FamilyBloodPressureNotiveTask target,
      View source) {
    // Keeping the target lets unbind reach the same object that the constructor filled.
    this.target = target;

    // Each required lookup throws with the field name if the id is absent or the view has another
    // class. A layout that lacks the add icon or the skip text fails immediately, rather than with
    // a null field at click time.
    target.tvBloodPressureNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_BloodPressureNoviceTaskComfirm, "field 'tvBloodPressureNoviceTaskComfirm'", TextView.class);
    target.ivBloodPressureNoviceTaskAdd = Utils.findRequiredViewAsType(source, R.id.iv_BloodPressureNoviceTaskAdd, "field 'ivBloodPressureNoviceTaskAdd'", ImageView.class);
    target.ivBloodPressureNoviceTaskPic = Utils.findRequiredViewAsType(source, R.id.iv_BloodPressureNoviceTaskPic, "field 'ivBloodPressureNoviceTaskPic'", ImageView.class);
    target.tvBloodPressureNoviceTaskSkip = Utils.findRequiredViewAsType(source, R.id.tv_BloodPressureNoviceTaskSkip, "field 'tvBloodPressureNoviceTaskSkip'", TextView.class);
    target.tvBloodPressureTextContent = Utils.findRequiredViewAsType(source, R.id.tv_BloodPressureTextContent, "field 'tvBloodPressureTextContent'", TextView.class);
    target.llBloodPressureTextBackGround = Utils.findRequiredViewAsType(source, R.id.ll_BloodPressureTextBackGround, "field 'llBloodPressureTextBackGround'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyBloodPressureNotiveTask target = this.target;
    // A second unbind, or one after a failed bind cleared nothing, throws here because the
    // reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here; a field added to one list must be added
    // to the other.
    target.tvBloodPressureNoviceTaskComfirm = null;
    target.ivBloodPressureNoviceTaskAdd = null;
    target.ivBloodPressureNoviceTaskPic = null;
    target.tvBloodPressureNoviceTaskSkip = null;
    target.tvBloodPressureTextContent = null;
    target.llBloodPressureTextBackGround = null;
  }
}
