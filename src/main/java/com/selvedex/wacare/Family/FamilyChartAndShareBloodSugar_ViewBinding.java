/*
 * Binds the views of the FamilyChartAndShareBloodSugar screen to its fields by id and clears them
 * again. The constructor looks up each view in the given root and assigns it to the matching field
 * of the target; unbind drops the target and nulls those same fields. Each binding can be unbound
 * only once.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartAndShareBloodSugar_ViewBinding implements Unbinder {
  private FamilyChartAndShareBloodSugar target;

  public FamilyChartAndShareBloodSugar_ViewBinding(FamilyChartAndShareBloodSugar target,
                                                   View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the stated type, so the layout must contain all nine views.
    target.ivMyBloodSugarBack = Utils.findRequiredViewAsType(source, R.id.iv_myBloodSugar_Back, "field 'ivMyBloodSugarBack'", ImageView.class);
    target.tvMyBloodSugarTitle = Utils.findRequiredViewAsType(source, R.id.tv_myBloodSugar_title, "field 'tvMyBloodSugarTitle'", TextView.class);
    target.ivMyBloodSugarPlus = Utils.findRequiredViewAsType(source, R.id.iv_mybloodSugar_Plus, "field 'ivMyBloodSugarPlus'", ImageView.class);
    target.spMyBloodSugar = Utils.findRequiredViewAsType(source, R.id.sp_myBloodSugar, "field 'spMyBloodSugar'", Spinner.class);
    target.myBloodSugarRecyclerView = Utils.findRequiredViewAsType(source, R.id.myBloodSugarRecyclerView, "field 'myBloodSugarRecyclerView'", RecyclerView.class);
    target.flToBuildData = Utils.findRequiredViewAsType(source, R.id.fl_toBuildData, "field 'flToBuildData'", FrameLayout.class);
    target.flMyBloodSugarTitle = Utils.findRequiredViewAsType(source, R.id.fl_myBloodSugar_title, "field 'flMyBloodSugarTitle'", FrameLayout.class);
    target.stubImport = Utils.findRequiredViewAsType(source, R.id.stub_import, "field 'stubImport'", ViewStub.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.ivBluetooth, "field 'ivBluetooth'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareBloodSugar target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the target drop its references to the views.
    target.ivMyBloodSugarBack = null;
    target.tvMyBloodSugarTitle = null;
    target.ivMyBloodSugarPlus = null;
    target.spMyBloodSugar = null;
    target.myBloodSugarRecyclerView = null;
    target.flToBuildData = null;
    target.flMyBloodSugarTitle = null;
    target.stubImport = null;
    target.ivBluetooth = null;
  }
}
