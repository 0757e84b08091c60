/*
 * Binds and clears the four annotated view fields of FamilyAddFriendAddGroup against a layout
 * root. The constructor looks up each id and checks the view's type, and unbind may be called only
 * once.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyAddFriendAddGroup_ViewBinding implements Unbinder {
  private FamilyAddFriendAddGroup target;

  public FamilyAddFriendAddGroup_ViewBinding(FamilyAddFriendAddGroup target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, naming the quoted
    // field in the message.
    target.ivFamilyAddFriendAddGroupBack = Utils.findRequiredViewAsType(source, R.id.iv_FamilyAddFriendAddGroup_back, "field 'ivFamilyAddFriendAddGroupBack'", ImageView.class);
    target.FamilyAddFriendAddGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.FamilyAddFriendAddGroupRecyclerView, "field 'FamilyAddFriendAddGroupRecyclerView'", RecyclerView.class);
    target.llFamilyAddFriendAddGroup = Utils.findRequiredViewAsType(source, R.id.ll_FamilyAddFriendAddGroup, "field 'llFamilyAddFriendAddGroup'", LinearLayout.class);
    target.vsLoadingORText = Utils.findRequiredViewAsType(source, R.id.vs_loadingORText, "field 'vsLoadingORText'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FamilyAddFriendAddGroup target = this.target;
    // Since target is cleared on the first call, calling unbind again throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled through the local copy, so the activity no longer holds these views
    // after unbinding.
    target.ivFamilyAddFriendAddGroupBack = null;
    target.FamilyAddFriendAddGroupRecyclerView = null;
    target.llFamilyAddFriendAddGroup = null;
    target.vsLoadingORText = null;
  }
}
