/*
 * Connects FamilyInformationActivity's four ButterKnife fields to its layout. The constructor
 * finds each id in the source view and casts it to the field's type; unbind sets the fields back
 * to null and drops the activity reference.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyInformationActivity_ViewBinding implements Unbinder {
  private FamilyInformationActivity target;

  public FamilyInformationActivity_ViewBinding(FamilyInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type, and the field name given
    // here appears in the message.
    target.tvSendShare = Utils.findRequiredViewAsType(source, R.id.tv_sendShare, "field 'tvSendShare'", TextView.class);
    target.tvAlreadyShare = Utils.findRequiredViewAsType(source, R.id.tv_alreadyShare, "field 'tvAlreadyShare'", TextView.class);
    target.vsShare = Utils.findRequiredViewAsType(source, R.id.vs_share, "field 'vsShare'", ViewSwitcher.class);
    target.llNoPermissionMain = Utils.findRequiredViewAsType(source, R.id.ll_noPermissionMain, "field 'llNoPermissionMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyInformationActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendShare = null;
    target.tvAlreadyShare = null;
    target.vsShare = null;
    target.llNoPermissionMain = null;
  }
}
