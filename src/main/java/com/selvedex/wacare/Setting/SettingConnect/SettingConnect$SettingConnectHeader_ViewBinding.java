/*
 * Binds the connect-screen header's single view and clears it again. The constructor looks up
 * ll_connectHeader in the source view and stores it on the target. unbind nulls that field and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingConnect$SettingConnectHeader_ViewBinding implements Unbinder {
  private SettingConnect.SettingConnectHeader target;

  public SettingConnect$SettingConnectHeader_ViewBinding(SettingConnect.SettingConnectHeader target,
      View source) {
    this.target = target;

    target.llConnectHeader = Utils.findRequiredViewAsType(source, R.id.ll_connectHeader, "field 'llConnectHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingConnect.SettingConnectHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llConnectHeader = null;
  }
}
