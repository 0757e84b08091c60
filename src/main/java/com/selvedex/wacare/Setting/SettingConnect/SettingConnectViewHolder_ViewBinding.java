/*
 * Binds a SettingConnectViewHolder to its row views. The constructor looks up six views by
 * resource id inside the given source view and stores each one in the holder's field, and unbind
 * sets those fields back to null. Utils.findRequiredViewAsType throws when a view is missing or
 * has another type, so the row layout must contain every id. unbind may run only once per binding,
 * because the first call drops the target reference.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.ClickImageView;

public class SettingConnectViewHolder_ViewBinding implements Unbinder {
  private SettingConnectViewHolder target;

  public SettingConnectViewHolder_ViewBinding(SettingConnectViewHolder target, View source) {
    this.target = target;

    target.tvSuccessConnect = Utils.findRequiredViewAsType(source, R.id.tv_successConnect, "field 'tvSuccessConnect'", AppCompatTextView.class);
    target.tvMainDevice = Utils.findRequiredViewAsType(source, R.id.tv_mainDevice, "field 'tvMainDevice'", AppCompatTextView.class);
    target.ivConnectLogin = Utils.findRequiredViewAsType(source, R.id.iv_connectLogin, "field 'ivConnectLogin'", ClickImageView.class);
    target.ivConnectDot = Utils.findRequiredViewAsType(source, R.id.iv_connectDot, "field 'ivConnectDot'", AppCompatImageView.class);
    target.llConnectMenu = Utils.findRequiredViewAsType(source, R.id.ll_ConnectMenu, "field 'llConnectMenu'", LinearLayout.class);
    target.llConnectItem = Utils.findRequiredViewAsType(source, R.id.ll_connectItem, "field 'llConnectItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingConnectViewHolder target = this.target;
    // On a second unbind the target is already null, so this throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccessConnect = null;
    target.tvMainDevice = null;
    target.ivConnectLogin = null;
    target.ivConnectDot = null;
    target.llConnectMenu = null;
    target.llConnectItem = null;
  }
}
