/*
 * Binds a SettingConnect screen to its views. The constructor finds the title frame, the
 * back-button area, the progress bar, the device RecyclerView, a frame layout and the title text
 * by id, and assigns each to the target's field; unbind nulls them again. A missing or differently
 * typed view makes the lookup throw. unbind may run only once, because the first call clears the
 * target reference.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SettingConnect_ViewBinding implements Unbinder {
  private SettingConnect target;

  public SettingConnect_ViewBinding(SettingConnect target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", FrameLayout.class);
    target.llSettingConnectBack = Utils.findRequiredViewAsType(source, R.id.ll_settingConnectBack, "field 'llSettingConnectBack'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rvConnectDevice = Utils.findRequiredViewAsType(source, R.id.rv_connectDevice, "field 'rvConnectDevice'", RecyclerView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.settingTitle, "field 'settingTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SettingConnect target = this.target;
    // A repeated unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.llSettingConnectBack = null;
    target.progressBar = null;
    target.rvConnectDevice = null;
    target.flLayout = null;
    target.settingTitle = null;
  }
}
