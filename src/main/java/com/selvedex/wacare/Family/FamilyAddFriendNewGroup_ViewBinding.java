/*
 * Binds the four annotated views of FamilyAddFriendNewGroup by id into its fields, failing through
 * findRequiredViewAsType if one is missing or of the wrong type; unbind nulls those fields and can
 * run only once.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyAddFriendNewGroup_ViewBinding implements Unbinder {
  private FamilyAddFriendNewGroup target;

  public FamilyAddFriendNewGroup_ViewBinding(FamilyAddFriendNewGroup target, View source) {
    this.target = target;

    target.ivFamilyAddFriendNewGroupBack = Utils.findRequiredViewAsType(source, R.id.iv_familyAddFriendNewGroup_back, "field 'ivFamilyAddFriendNewGroupBack'", ImageView.class);
    target.etFamilyAddFriendNewGroupGroupName = Utils.findRequiredViewAsType(source, R.id.et_familyAddFriendNewGroup_GroupName, "field 'etFamilyAddFriendNewGroupGroupName'", EditText.class);
    target.tvFamilyAddFriendNewGroupDialog = Utils.findRequiredViewAsType(source, R.id.tv_familyAddFriendNewGroup_dialog, "field 'tvFamilyAddFriendNewGroupDialog'", TextView.class);
    target.tvFamilyAddFriendNewFriendAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_FamilyAddFriendNewFriend_addFriend, "field 'tvFamilyAddFriendNewFriendAddFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyAddFriendNewGroup target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFamilyAddFriendNewGroupBack = null;
    target.etFamilyAddFriendNewGroupGroupName = null;
    target.tvFamilyAddFriendNewGroupDialog = null;
    target.tvFamilyAddFriendNewFriendAddFriend = null;
  }
}
