/*
 * Connects the activity's @BindView fields to views in a given root: the constructor looks up each
 * view by id and checks its type before assigning it, and unbind clears the same fields again.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

/**
 * ButterKnife.bind in FamilySettingActivity.onCreate goes through this Unbinder, so its id list
 * must match the activity's annotated fields.
 */
public class FamilySettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private FamilySettingActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or has the wrong view
   * type, and its message names the field using the quoted description.
   */
  public FamilySettingActivity_ViewBinding(FamilySettingActivity target, View source) {
    this.target = target;

    // Each field gets the view with its matching id, so renaming a field or id means changing both
    // the annotation and this assignment.
    target.ivFamilySettingBack =
        Utils.findRequiredViewAsType(
            source, R.id.iv_familySettingBack, "field 'ivFamilySettingBack'",
            ImageView.class);
    target.flFamilySettingToolbar =
        Utils.findRequiredViewAsType(
            source, R.id.fl_familySettingToolbar, "field 'flFamilySettingToolbar'",
            FrameLayout.class);
    target.civFamilySettingHead =
        Utils.findRequiredViewAsType(
            source, R.id.civ_familySettingHead, "field 'civFamilySettingHead'",
            CircleImageView.class);
    target.tvFamilySettingName =
        Utils.findRequiredViewAsType(
            source, R.id.tv_familySettingName, "field 'tvFamilySettingName'",
            AppCompatTextView.class);
    target.llFamilySettingInfo =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingInfo, "field 'llFamilySettingInfo'",
            LinearLayout.class);
    target.swFamilySettingConcern =
        Utils.findRequiredViewAsType(
            source, R.id.sw_familySettingConcern, "field 'swFamilySettingConcern'",
            SwitchCompat.class);
    target.llFamilySettingCare =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingCare, "field 'llFamilySettingCare'",
            LinearLayout.class);
    target.tvFamilySettingDelete =
        Utils.findRequiredViewAsType(
            source, R.id.tv_familySettingDelete, "field 'tvFamilySettingDelete'",
            AppCompatTextView.class);
    target.ivFamilySettingEdit =
        Utils.findRequiredViewAsType(
            source, R.id.iv_familySettingEdit, "field 'ivFamilySettingEdit'",
            AppCompatImageView.class);
    target.ivFamilySettingHeart =
        Utils.findRequiredViewAsType(
            source, R.id.iv_familySettingHeart, "field 'ivFamilySettingHeart'",
            AppCompatImageView.class);
    target.tvFamilySettingShareType =
        Utils.findRequiredViewAsType(
            source, R.id.tv_familySettingShareType, "field 'tvFamilySettingShareType'",
            AppCompatTextView.class);
    target.llFamilySettingShareContent =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingShareContent,
            "field 'llFamilySettingShareContent'", LinearLayout.class);
    target.llFamilySettingSharePersonal =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingSharePersonal,
            "field 'llFamilySettingSharePersonal'", LinearLayout.class);
    target.llFamilySettingShareLocation =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingShareLocation,
            "field 'llFamilySettingShareLocation'", LinearLayout.class);
    target.tvFamilySettingShareLight =
        Utils.findRequiredViewAsType(
            source, R.id.tv_familySettingShareLight,
            "field 'tvFamilySettingShareLight'", AppCompatTextView.class);
    target.llFamilySettingShareLight =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingShareLight,
            "field 'llFamilySettingShareLight'", LinearLayout.class);
    target.tvFamilySettingShareAlbum =
        Utils.findRequiredViewAsType(
            source, R.id.tv_familySettingShareAlbum,
            "field 'tvFamilySettingShareAlbum'", AppCompatTextView.class);
    target.llFamilySettingShareAlbum =
        Utils.findRequiredViewAsType(
            source, R.id.ll_familySettingShareAlbum,
            "field 'llFamilySettingShareAlbum'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilySettingActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binder no longer points at the activity.
    this.target = null;

    // Nulling every view field drops the activity's references to the layout's views.
    target.ivFamilySettingBack = null;
    target.flFamilySettingToolbar = null;
    target.civFamilySettingHead = null;
    target.tvFamilySettingName = null;
    target.llFamilySettingInfo = null;
    target.swFamilySettingConcern = null;
    target.llFamilySettingCare = null;
    target.tvFamilySettingDelete = null;
    target.ivFamilySettingEdit = null;
    target.ivFamilySettingHeart = null;
    target.tvFamilySettingShareType = null;
    target.llFamilySettingShareContent = null;
    target.llFamilySettingSharePersonal = null;
    target.llFamilySettingShareLocation = null;
    target.tvFamilySettingShareLight = null;
    target.llFamilySettingShareLight = null;
    target.tvFamilySettingShareAlbum = null;
    target.llFamilySettingShareAlbum = null;
  }
}
