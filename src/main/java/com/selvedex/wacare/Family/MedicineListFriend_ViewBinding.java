/*
 * Generated ButterKnife binder for MedicineListFriend. It wires nine views (toolbar buttons and
 * title, web container, progress bar, calendar icon and root) into the activity's fields and
 * clears them in unbind.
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

public class MedicineListFriend_ViewBinding implements Unbinder {
  private MedicineListFriend target;

  /**
   * Every id is required; a missing view or a view of another class makes ButterKnife throw with
   * the quoted field name, so the activity's layout must contain all nine.
   */
  public MedicineListFriend_ViewBinding(MedicineListFriend target, View source) {
    this.target = target;

    target.ivMedicineListBack = Utils.findRequiredViewAsType(source, R.id.iv_MedicineListBack, "field 'ivMedicineListBack'", ImageView.class);
    target.tvMedicineListCancel = Utils.findRequiredViewAsType(source, R.id.tv_MedicineListCancel, "field 'tvMedicineListCancel'", TextView.class);
    target.ivMedicineListAdd = Utils.findRequiredViewAsType(source, R.id.iv_MedicineListAdd, "field 'ivMedicineListAdd'", ImageView.class);
    target.tvMedicineListTitle = Utils.findRequiredViewAsType(source, R.id.tv_MedicineListTitle, "field 'tvMedicineListTitle'", TextView.class);
    target.flMedicineListToolBar = Utils.findRequiredViewAsType(source, R.id.fl_MedicineListToolBar, "field 'flMedicineListToolBar'", FrameLayout.class);
    target.flMedicineListWeb = Utils.findRequiredViewAsType(source, R.id.fl_MedicineListWeb, "field 'flMedicineListWeb'", FrameLayout.class);
    target.pbMedicineList = Utils.findRequiredViewAsType(source, R.id.pb_MedicineList, "field 'pbMedicineList'", ProgressBar.class);
    target.ivMedicineListCalendar = Utils.findRequiredViewAsType(source, R.id.iv_MedicineListCalendar, "field 'ivMedicineListCalendar'", ImageView.class);
    // root_view is cast to FrameLayout, so that layout element must be a FrameLayout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  /**
   * Single use: target is cleared first, so a second call throws IllegalStateException instead of
   * nulling the fields twice.
   */
  @Override
  public void unbind() {
    MedicineListFriend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer references the detached views.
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
