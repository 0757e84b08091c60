/*
 * Binds HomeShareChatRoomMain's back and search icons, SearchView, title, and the two FrameLayouts
 * whose heights setupToolbar sets, looking each one up by id in the source view. A missing view or
 * a wrong type makes the constructor throw, so the layout must contain all six. The fields are
 * assigned directly, which needs the activity to keep them non-private. unbind clears target
 * before nulling every field, so a second call throws IllegalStateException.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HomeShareChatRoomMain_ViewBinding implements Unbinder {
  private HomeShareChatRoomMain target;

  public HomeShareChatRoomMain_ViewBinding(HomeShareChatRoomMain target, View source) {
    this.target = target;

    target.ivHomeShareBack = Utils.findRequiredViewAsType(source, R.id.iv_homeShareBack, "field 'ivHomeShareBack'", AppCompatImageView.class);
    target.searchFamily = Utils.findRequiredViewAsType(source, R.id.searchFamily, "field 'searchFamily'", AppCompatImageView.class);
    target.svShareChat = Utils.findRequiredViewAsType(source, R.id.sv_shareChat, "field 'svShareChat'", SearchView.class);
    target.tvShareChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_shareChatTitle, "field 'tvShareChatTitle'", TextView.class);
    target.fraToolbarDefault = Utils.findRequiredViewAsType(source, R.id.fra_toolbar_default, "field 'fraToolbarDefault'", FrameLayout.class);
    target.flShareChatTab = Utils.findRequiredViewAsType(source, R.id.fl_shareChatTab, "field 'flShareChatTab'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeShareChatRoomMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeShareBack = null;
    target.searchFamily = null;
    target.svShareChat = null;
    target.tvShareChatTitle = null;
    target.fraToolbarDefault = null;
    target.flShareChatTab = null;
  }
}
