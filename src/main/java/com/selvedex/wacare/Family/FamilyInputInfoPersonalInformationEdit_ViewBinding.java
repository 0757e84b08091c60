/*
 * Connects 23 view fields of FamilyInputInfoPersonalInformationEdit to its layout and later
 * releases them. The constructor resolves each id inside the given source view and casts it to the
 * field's declared type. unbind nulls the same 23 fields in the same order and clears the stored
 * activity, so the activity must not touch these views after unbinding. Constructor and unbind
 * must stay in step: a field added to one has to be added to the other.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyInputInfoPersonalInformationEdit_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private FamilyInputInfoPersonalInformationEdit target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds one with a
   * different view type, fails here instead of leaving a null field.
   */
  public FamilyInputInfoPersonalInformationEdit_ViewBinding(FamilyInputInfoPersonalInformationEdit target,
      View source) {
    this.target = target;

    // Share title and content containers come first, followed by the permission radio buttons,
    // their group and the layouts around them.
    target.llShareTitle = Utils.findRequiredViewAsType(source, R.id.ll_ShareTitle, "field 'llShareTitle'", LinearLayout.class);
    target.llShareContent = Utils.findRequiredViewAsType(source, R.id.ll_ShareContent, "field 'llShareContent'", LinearLayout.class);
    target.rbSolreRoEditPrivate = Utils.findRequiredViewAsType(source, R.id.rb_solreRoEditPrivate, "field 'rbSolreRoEditPrivate'", RadioButton.class);
    target.rbSolreRoEditPecific = Utils.findRequiredViewAsType(source, R.id.rb_solreRoEditPecific, "field 'rbSolreRoEditPecific'", RadioButton.class);
    // The two radio buttons and their RadioGroup are bound as separate fields, giving access to
    // each button as well as to the group.
    target.rgSolreRoEditPermission = Utils.findRequiredViewAsType(source, R.id.rg_solreRoEditPermission, "field 'rgSolreRoEditPermission'", RadioGroup.class);
    target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    target.llShareInfo = Utils.findRequiredViewAsType(source, R.id.ll_shareInfo, "field 'llShareInfo'", LinearLayout.class);
    target.llRadioMain = Utils.findRequiredViewAsType(source, R.id.ll_radioMain, "field 'llRadioMain'", LinearLayout.class);
    // ViewSwitcher whose two children can be flipped between.
    target.vsPermissionType = Utils.findRequiredViewAsType(source, R.id.vs_permissionType, "field 'vsPermissionType'", ViewSwitcher.class);
    // Read-only basic-info blocks: a title row, a name text and a list container for the family
    // side and again for the expert side, plus the share-type row.
    target.llBasicInfoFamilyTitle = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoFamilyTitle, "field 'llBasicInfoFamilyTitle'", LinearLayout.class);
    target.tvBasicInfoFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_basicInfoFamilyName, "field 'tvBasicInfoFamilyName'", AppCompatTextView.class);
    target.llBasicInfoFamilyList = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoFamilyList, "field 'llBasicInfoFamilyList'", LinearLayout.class);
    target.llBasicInfoExpertTitle = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoExpertTitle, "field 'llBasicInfoExpertTitle'", LinearLayout.class);
    target.tvBasicInfoExpertName = Utils.findRequiredViewAsType(source, R.id.tv_basicInfoExpertName, "field 'tvBasicInfoExpertName'", AppCompatTextView.class);
    target.llBasicInfoExpertList = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoExpertList, "field 'llBasicInfoExpertList'", LinearLayout.class);
    target.llBasicInfoShareType = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoShareType, "field 'llBasicInfoShareType'", LinearLayout.class);
    // The Edit blocks repeat the same title, name, list and share-type structure under separate
    // ids, so both sets must exist in the layout at once.
    target.llBasicInfoEditFamilyTitle = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoEditFamilyTitle, "field 'llBasicInfoEditFamilyTitle'", LinearLayout.class);
    target.tvBasicInfoEditFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_basicInfoEditFamilyName, "field 'tvBasicInfoEditFamilyName'", AppCompatTextView.class);
    target.llBasicInfoEditFamilyList = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoEditFamilyList, "field 'llBasicInfoEditFamilyList'", LinearLayout.class);
    target.llBasicInfoEditExpertTitle = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoEditExpertTitle, "field 'llBasicInfoEditExpertTitle'", LinearLayout.class);
    target.tvBasicInfoEditExpertName = Utils.findRequiredViewAsType(source, R.id.tv_basicInfoEditExpertName, "field 'tvBasicInfoEditExpertName'", AppCompatTextView.class);
    target.llBasicInfoEditExpertList = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoEditExpertList, "field 'llBasicInfoEditExpertList'", LinearLayout.class);
    target.llBasicInfoEditShareType = Utils.findRequiredViewAsType(source, R.id.ll_basicInfoEditShareType, "field 'llBasicInfoEditShareType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference before clearing the field, so the nulling below still reaches the
    // activity.
    FamilyInputInfoPersonalInformationEdit target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareTitle = null;
    target.llShareContent = null;
    target.rbSolreRoEditPrivate = null;
    target.rbSolreRoEditPecific = null;
    target.rgSolreRoEditPermission = null;
    target.llSpecial = null;
    target.llShareInfo = null;
    target.llRadioMain = null;
    target.vsPermissionType = null;
    target.llBasicInfoFamilyTitle = null;
    target.tvBasicInfoFamilyName = null;
    target.llBasicInfoFamilyList = null;
    target.llBasicInfoExpertTitle = null;
    target.tvBasicInfoExpertName = null;
    target.llBasicInfoExpertList = null;
    target.llBasicInfoShareType = null;
    target.llBasicInfoEditFamilyTitle = null;
    target.tvBasicInfoEditFamilyName = null;
    target.llBasicInfoEditFamilyList = null;
    target.llBasicInfoEditExpertTitle = null;
    target.tvBasicInfoEditExpertName = null;
    target.llBasicInfoEditExpertList = null;
    target.llBasicInfoEditShareType = null;
  }
}
