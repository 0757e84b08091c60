/*
 * Generated ButterKnife binder for MedicineList; it binds the same nine view ids and classes as
 * the MedicineListFriend binder, so both activities need layouts with those ids and view types.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class MedicineList_ViewBinding implements Unbinder {
  private MedicineList target;

  /**
   * Each findRequiredViewAsType call throws an exception naming the quoted field when the id is
   * absent or the view has another class.
   */
  public MedicineList_ViewBinding(MedicineList target, View source) {
    this.target = target;

    target.ivMedicineListBack = Utils.findRequiredViewAsType(source, R.id.iv_MedicineListBack, "field 'ivMedicineListBack'", ImageView.class);
    target.tvMedicineListCancel = Utils.findRequiredViewAsType(source, R.id.tv_MedicineListCancel, "field 'tvMedicineListCancel'", TextView.class);
    target.ivMedicineListAdd = Utils.findRequiredViewAsType(source, R.id.iv_MedicineListAdd, "field 'ivMedicineListAdd'", ImageView.class);
    target.tvMedicineListTitle = Utils.findRequiredViewAsType(source, R.id.tv_MedicineListTitle, "field 'tvMedicineListTitle'", TextView.class);
    target.flMedicineListToolBar = Utils.findRequiredViewAsType(source, R.id.fl_MedicineListToolBar, "field 'flMedicineListToolBar'", FrameLayout.class);
    target.flMedicineListWeb = Utils.findRequiredViewAsType(source, R.id.fl_MedicineListWeb, "field 'flMedicineListWeb'", FrameLayout.class);
    // pb_MedicineList must be a ProgressBar in the layout for this cast to succeed.
    target.pbMedicineList = Utils.findRequiredViewAsType(source, R.id.pb_MedicineList, "field 'pbMedicineList'", ProgressBar.class);
    target.ivMedicineListCalendar = Utils.findRequiredViewAsType(source, R.id.iv_MedicineListCalendar, "field 'ivMedicineListCalendar'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  /**
   * target is cleared before the fields, so a second call to unbind throws instead of running
   * again.
   */
  @Override
  public void unbind() {
    MedicineList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, and any later access gets
    // null.
    target.ivMedicineListBack = null;
    target.tvMedicineListCancel = null;
    target.ivMedicineListAdd = null;
    target.tvMedicineListTitle = null;
    target.flMedicineListToolBar = null;
    target.flMedicineListWeb = null;
    target.pbMedicineList = null;
    target.ivMedicineListCalendar = null;
    target.rootView = null;
  }
}
