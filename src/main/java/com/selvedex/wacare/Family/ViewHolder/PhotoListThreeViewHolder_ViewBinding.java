/*
 * Fills the four view fields of a PhotoListThreeViewHolder from its row layout and empties them
 * again. The constructor keeps the holder as target and resolves each id against the source view,
 * so every listed id must be present in the layout. unbind nulls the fields and the target, and a
 * second call throws an IllegalStateException.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class PhotoListThreeViewHolder_ViewBinding implements Unbinder {
  private PhotoListThreeViewHolder target;

  @UiThread
  public PhotoListThreeViewHolder_ViewBinding(PhotoListThreeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another type, so a layout edit that drops or
    // retypes one of these views fails as soon as the holder is created.
    target.ivPhotoListThreeFirst = Utils.findRequiredViewAsType(source, R.id.iv_photoListThreeFirst, "field 'ivPhotoListThreeFirst'", AppCompatImageView.class);
    target.ivPhotoListThreeSecond = Utils.findRequiredViewAsType(source, R.id.iv_photoListThreeSecond, "field 'ivPhotoListThreeSecond'", AppCompatImageView.class);
    target.ivPhotoListThreeThird = Utils.findRequiredViewAsType(source, R.id.iv_photoListThreeThird, "field 'ivPhotoListThreeThird'", AppCompatImageView.class);
    target.llPhotoListThreeSecondRow = Utils.findRequiredViewAsType(source, R.id.ll_photoListThreeSecondRow, "field 'llPhotoListThreeSecondRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListThreeViewHolder target = this.target;
    // target doubles as the bound/unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoListThreeFirst = null;
    target.ivPhotoListThreeSecond = null;
    target.ivPhotoListThreeThird = null;
    target.llPhotoListThreeSecondRow = null;
  }
}
