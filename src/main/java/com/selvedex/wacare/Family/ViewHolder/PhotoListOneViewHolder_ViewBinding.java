/*
 * Looks up the single image view of a PhotoListOneViewHolder row by id and stores it in the
 * holder, then clears it again on unbind, which throws if the bindings were already cleared.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class PhotoListOneViewHolder_ViewBinding implements Unbinder {
  private PhotoListOneViewHolder target;

  @UiThread
  public PhotoListOneViewHolder_ViewBinding(PhotoListOneViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not an AppCompatImageView.
    target.ivPhotoListOne = Utils.findRequiredViewAsType(source, R.id.iv_photoListOne, "field 'ivPhotoListOne'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListOneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoListOne = null;
  }
}
