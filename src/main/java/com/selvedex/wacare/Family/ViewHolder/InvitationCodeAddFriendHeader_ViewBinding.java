/*
 * Connects an InvitationCodeAddFriendHeader to the views of its inflated layout. The constructor
 * looks up nine views in source by resource id and stores each in a field of the target, and
 * unbind later sets those same fields back to null. The constructor must run before the target
 * reads any of these fields, and unbind can succeed only once per binding.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class InvitationCodeAddFriendHeader_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as already cleared.
   */
  private InvitationCodeAddFriendHeader target;

  public InvitationCodeAddFriendHeader_ViewBinding(InvitationCodeAddFriendHeader target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.llAddFriendHeaderTop = Utils.findRequiredViewAsType(source, R.id.ll_addFriendHeaderTop, "field 'llAddFriendHeaderTop'", LinearLayout.class);
    target.ivFamilyPic = Utils.findRequiredViewAsType(source, R.id.iv_familyPic, "field 'ivFamilyPic'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", AppCompatTextView.class);
    target.tvAddFriendHeaderSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_addFriendHeaderSubscribe, "field 'tvAddFriendHeaderSubscribe'", AppCompatTextView.class);
    target.tvAddFriendHeaderContent = Utils.findRequiredViewAsType(source, R.id.tv_addFriendHeaderContent, "field 'tvAddFriendHeaderContent'", AppCompatTextView.class);
    target.tvAddFriendHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_addFriendHeaderTitle, "field 'tvAddFriendHeaderTitle'", AppCompatTextView.class);
    target.myPic = Utils.findRequiredViewAsType(source, R.id.iv_myPic, "field 'myPic'", CircleImageView.class);
    target.myNickName = Utils.findRequiredViewAsType(source, R.id.tv_myNickName, "field 'myNickName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    InvitationCodeAddFriendHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the check above instead of
    // running again.
    this.target = null;

    target.llHeader = null;
    target.llAddFriendHeaderTop = null;
    target.ivFamilyPic = null;
    target.tvNickName = null;
    target.tvAddFriendHeaderSubscribe = null;
    target.tvAddFriendHeaderContent = null;
    target.tvAddFriendHeaderTitle = null;
    target.myPic = null;
    target.myNickName = null;
  }
}
