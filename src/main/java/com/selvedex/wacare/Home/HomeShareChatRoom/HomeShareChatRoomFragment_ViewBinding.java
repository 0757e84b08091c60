/*
 * Binds the fragment's share list and progress bar by id within the given root view, throwing if
 * either is missing or has the wrong type. unbind nulls both fields and clears target first, so it
 * can run once, and a second call throws IllegalStateException.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HomeShareChatRoomFragment_ViewBinding implements Unbinder {
  private HomeShareChatRoomFragment target;

  public HomeShareChatRoomFragment_ViewBinding(HomeShareChatRoomFragment target, View source) {
    this.target = target;

    target.rvHomeShareList = Utils.findRequiredViewAsType(source, R.id.rv_homeShareList, "field 'rvHomeShareList'", RecyclerView.class);
    target.pbHomeShareloading = Utils.findRequiredViewAsType(source, R.id.pb_homeShareloading, "field 'pbHomeShareloading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeShareChatRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeShareList = null;
    target.pbHomeShareloading = null;
  }
}
