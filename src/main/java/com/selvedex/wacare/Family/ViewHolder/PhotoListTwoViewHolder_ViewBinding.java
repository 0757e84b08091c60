/*
 * Resolves the two image views and the row container of a PhotoListTwoViewHolder from its layout
 * and writes them into the holder's fields, then releases them on unbind. Because unbind clears
 * target before the fields, a second call fails fast with an IllegalStateException and does not
 * touch the holder again.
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

public class PhotoListTwoViewHolder_ViewBinding implements Unbinder {
  private PhotoListTwoViewHolder target;

  @UiThread
  public PhotoListTwoViewHolder_ViewBinding(PhotoListTwoViewHolder target, View source) {
    this.target = target;

    // The quoted field names appear only in the exception thrown when a view is missing or has the
    // wrong type.
    target.ivPhotoListTwoFirst = Utils.findRequiredViewAsType(source, R.id.iv_photoListTwoFirst, "field 'ivPhotoListTwoFirst'", AppCompatImageView.class);
    target.ivPhotoListTwoSecond = Utils.findRequiredViewAsType(source, R.id.iv_photoListTwoSecond, "field 'ivPhotoListTwoSecond'", AppCompatImageView.class);
    target.llPhotoListTwoFirstRow = Utils.findRequiredViewAsType(source, R.id.ll_photoListTwoFirstRow, "field 'llPhotoListTwoFirstRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListTwoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.ivPhotoListTwoFirst = null;
    target.ivPhotoListTwoSecond = null;
    target.llPhotoListTwoFirstRow = null;
  }
}
