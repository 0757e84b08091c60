/*
 * Binds the header holder's text view and container from the row layout by id and clears them on
 * unbind. Both lookups throw if their id is missing or has another type, so the layout must
 * contain both views. unbind works once; after that target is null and any further call throws.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SelectAllHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind; it is the only state this class keeps.
   */
  private SelectAllHeaderViewHolder target;

  @UiThread
  public SelectAllHeaderViewHolder_ViewBinding(SelectAllHeaderViewHolder target, View source) {
    this.target = target;

    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    target.llSolreRoFriendHeader = Utils.findRequiredViewAsType(source, R.id.ll_solreRoFriendHeader, "field 'llSolreRoFriendHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAllHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled after the target reference is dropped, so the holder keeps no views
    // after unbinding.
    target.tvSelectAll = null;
    target.llSolreRoFriendHeader = null;
  }
}
