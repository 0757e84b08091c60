/*
 * Generated ButterKnife binder for LocationPermmision: the constructor finds each annotated view
 * in the given root and assigns it to the activity's field, and unbind clears those fields.
 * ButterKnife.bind(this) in the activity creates it after setContentView, so every id must exist
 * in that layout.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class LocationPermmision_ViewBinding implements Unbinder {
  private LocationPermmision target;

  /**
   * Each lookup is required: ButterKnife throws if the id is missing from the view tree or the
   * view has another class, and it uses the quoted field description in the message.
   */
  public LocationPermmision_ViewBinding(LocationPermmision target, View source) {
    this.target = target;

    target.tvEditBack = Utils.findRequiredViewAsType(source, R.id.tv_EditBack, "field 'tvEditBack'", TextView.class);
    target.tvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_EditTitle, "field 'tvEditTitle'", TextView.class);
    target.rbEditPrivate = Utils.findRequiredViewAsType(source, R.id.rb_EditPrivate, "field 'rbEditPrivate'", RadioButton.class);
    target.rbEditPecific = Utils.findRequiredViewAsType(source, R.id.rb_EditPecific, "field 'rbEditPecific'", RadioButton.class);
    target.rgEditPermission = Utils.findRequiredViewAsType(source, R.id.rg_EditPermission, "field 'rgEditPermission'", RadioGroup.class);
    target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    target.flSpace = Utils.findRequiredViewAsType(source, R.id.fl_space, "field 'flSpace'", FrameLayout.class);
    target.tvEditSave = Utils.findRequiredViewAsType(source, R.id.tv_EditSave, "field 'tvEditSave'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.llEditMain = Utils.findRequiredViewAsType(source, R.id.ll_EditMain, "field 'llEditMain'", LinearLayout.class);
    target.llLocationPermissionTitle = Utils.findRequiredViewAsType(source, R.id.ll_locationPermissionTitle, "field 'llLocationPermissionTitle'", LinearLayout.class);
    target.llLocationPermissionShareType = Utils.findRequiredViewAsType(source, R.id.ll_locationPermissionShareType, "field 'llLocationPermissionShareType'", LinearLayout.class);
    // Looked up as an AppCompatTextView, so the layout view must be that type or a subclass.
    target.tvLocationPermissionFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_locationPermissionFamilyName, "field 'tvLocationPermissionFamilyName'", AppCompatTextView.class);
    target.llLocationPermissionFamilyList = Utils.findRequiredViewAsType(source, R.id.ll_locationPermissionFamilyList, "field 'llLocationPermissionFamilyList'", LinearLayout.class);
  }

  /**
   * Works once per binding; a second call finds target null and throws, because the reference is
   * cleared before the fields.
   */
  @Override
  public void unbind() {
    LocationPermmision target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the activity object lives on; after
    // this the activity must not use them.
    target.tvEditBack = null;
    target.tvEditTitle = null;
    target.rbEditPrivate = null;
    target.rbEditPecific = null;
    target.rgEditPermission = null;
    target.llSpecial = null;
    target.flSpace = null;
    target.tvEditSave = null;
    target.llSave = null;
    target.llEditMain = null;
    target.llLocationPermissionTitle = null;
    target.llLocationPermissionShareType = null;
    target.tvLocationPermissionFamilyName = null;
    target.llLocationPermissionFamilyList = null;
  }
}
