/*
 * Connects the four annotated view fields of ChatRoomShareLightActivity to views under a layout
 * root, and clears them again. The constructor finds each view by id and checks its type; unbind
 * can succeed only once per instance.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ChatRoomShareLightActivity_ViewBinding implements Unbinder {
  private ChatRoomShareLightActivity target;

  public ChatRoomShareLightActivity_ViewBinding(ChatRoomShareLightActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the quoted field name is used
    // in the error message.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.familyChatroomBackPage = Utils.findRequiredViewAsType(source, R.id.family_chatroom_back_page, "field 'familyChatroomBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRoomShareLightActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbinding is done.
    target.rvMain = null;
    target.fraToolbar = null;
    target.tvTitleName = null;
    target.familyChatroomBackPage = null;
  }
}
