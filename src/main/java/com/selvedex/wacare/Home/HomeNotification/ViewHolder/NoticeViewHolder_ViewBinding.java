/*
 * Looks up each of the seven notification-row views by id in a source view and assigns it to the
 * matching NoticeViewHolder field, keeping the holder as its target. unbind nulls those fields and
 * drops the target, so each binding can be cleared only once.
 */
package com.selvedex.wacare.Home.HomeNotification.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeViewHolder target;

  public NoticeViewHolder_ViewBinding(NoticeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source or the view is not of the
    // given class, and the quoted field description is used in that error.
    target.llHomeNotificationItem = Utils.findRequiredViewAsType(source, R.id.ll_homeNotificationItem, "field 'llHomeNotificationItem'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNotifyTime = Utils.findRequiredViewAsType(source, R.id.tv_notifyTime, "field 'tvNotifyTime'", AppCompatTextView.class);
    target.tvNotifyContent = Utils.findRequiredViewAsType(source, R.id.tv_notifyContent, "field 'tvNotifyContent'", AppCompatTextView.class);
    target.llItemList = Utils.findRequiredViewAsType(source, R.id.ll_itemList, "field 'llItemList'", LinearLayout.class);
    target.flNotifySpace0 = Utils.findRequiredViewAsType(source, R.id.fl_notifySpace0, "field 'flNotifySpace0'", FrameLayout.class);
    target.flNotifySpace1 = Utils.findRequiredViewAsType(source, R.id.fl_notifySpace1, "field 'flNotifySpace1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoticeViewHolder target = this.target;
    // A second unbind throws here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the state check above catches any repeat call
    // even if clearing the fields were interrupted.
    this.target = null;

    target.llHomeNotificationItem = null;
    target.ivHead = null;
    target.tvNotifyTime = null;
    target.tvNotifyContent = null;
    target.llItemList = null;
    target.flNotifySpace0 = null;
    target.flNotifySpace1 = null;
  }
}
