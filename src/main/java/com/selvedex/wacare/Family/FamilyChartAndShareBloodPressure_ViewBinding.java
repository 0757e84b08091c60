/*
 * Binds the views of a FamilyChartAndShareBloodPressure screen through ButterKnife. The
 * constructor looks up each view by id in the given root and assigns it to the matching field on
 * the target. unbind clears those fields and the target reference so the views are no longer held.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartAndShareBloodPressure_ViewBinding implements Unbinder {
  private FamilyChartAndShareBloodPressure target;

  public FamilyChartAndShareBloodPressure_ViewBinding(FamilyChartAndShareBloodPressure target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, and the quoted field
    // name is used in that error message.
    target.ivMyBloodPressureBack = Utils.findRequiredViewAsType(source, R.id.iv_myBloodPressure_Back, "field 'ivMyBloodPressureBack'", ImageView.class);
    target.tvMyBloodPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_myBloodPressure_title, "field 'tvMyBloodPressureTitle'", TextView.class);
    target.ivMybloodPressurePlus = Utils.findRequiredViewAsType(source, R.id.iv_mybloodPressure_Plus, "field 'ivMybloodPressurePlus'", ImageView.class);
    target.flMyBloodPressureTitle = Utils.findRequiredViewAsType(source, R.id.fl_myBloodPressure_title, "field 'flMyBloodPressureTitle'", FrameLayout.class);
    target.spMyBloodPressure = Utils.findRequiredViewAsType(source, R.id.sp_myBloodPressure, "field 'spMyBloodPressure'", Spinner.class);
    target.myBloodPressureRecyclerView = Utils.findRequiredViewAsType(source, R.id.myBloodPressureRecyclerView, "field 'myBloodPressureRecyclerView'", RecyclerView.class);
    target.flToBuildData = Utils.findRequiredViewAsType(source, R.id.fl_toBuildData, "field 'flToBuildData'", FrameLayout.class);
    target.stubImport = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'stubImport'", ViewStub.class);
    target.backGround = Utils.findRequiredViewAsType(source, R.id.backGround, "field 'backGround'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareBloodPressure target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, matching the constructor's assignments one for one.
    target.ivMyBloodPressureBack = null;
    target.tvMyBloodPressureTitle = null;
    target.ivMybloodPressurePlus = null;
    target.flMyBloodPressureTitle = null;
    target.spMyBloodPressure = null;
    target.myBloodPressureRecyclerView = null;
    target.flToBuildData = null;
    target.stubImport = null;
    target.backGround = null;
  }
}
