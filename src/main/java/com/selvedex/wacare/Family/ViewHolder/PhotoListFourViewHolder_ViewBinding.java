/*
 * Connects a PhotoListFourViewHolder to the views of its row layout and releases them again. The
 * constructor looks up each of the six ids in the source view and writes the result straight into
 * the holder's fields, so those fields must stay non-private for these assignments to compile.
 * ButterKnife.bind in the holder constructs this class. unbind clears the fields and drops the
 * target, and it may run only once.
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

public class PhotoListFourViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, after which null marks the bindings as already
   * cleared.
   */
  private PhotoListFourViewHolder target;

  @UiThread
  public PhotoListFourViewHolder_ViewBinding(PhotoListFourViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given type. The quoted field name is used only in that error message.
    target.ivPhotoListFourFirst = Utils.findRequiredViewAsType(source, R.id.iv_photoListFourFirst, "field 'ivPhotoListFourFirst'", AppCompatImageView.class);
    target.ivPhotoListFourSecond = Utils.findRequiredViewAsType(source, R.id.iv_photoListFourSecond, "field 'ivPhotoListFourSecond'", AppCompatImageView.class);
    target.llPhotoListFourFirstRow = Utils.findRequiredViewAsType(source, R.id.ll_photoListFourFirstRow, "field 'llPhotoListFourFirstRow'", LinearLayout.class);
    target.ivPhotoListFourThird = Utils.findRequiredViewAsType(source, R.id.iv_photoListFourThird, "field 'ivPhotoListFourThird'", AppCompatImageView.class);
    target.ivPhotoListFourFourth = Utils.findRequiredViewAsType(source, R.id.iv_photoListFourFourth, "field 'ivPhotoListFourFourth'", AppCompatImageView.class);
    target.llPhotoListFourSecondRow = Utils.findRequiredViewAsType(source, R.id.ll_photoListFourSecondRow, "field 'llPhotoListFourSecondRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListFourViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the row's views after unbind.
    target.ivPhotoListFourFirst = null;
    target.ivPhotoListFourSecond = null;
    target.llPhotoListFourFirstRow = null;
    target.ivPhotoListFourThird = null;
    target.ivPhotoListFourFourth = null;
    target.llPhotoListFourSecondRow = null;
  }
}
