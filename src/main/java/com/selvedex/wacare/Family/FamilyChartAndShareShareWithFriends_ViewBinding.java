/*
 * Binds the four views of the share-with-friends screen to its fields by id and clears them again;
 * each binding can be unbound only once.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyChartAndShareShareWithFriends_ViewBinding implements Unbinder {
  private FamilyChartAndShareShareWithFriends target;

  public FamilyChartAndShareShareWithFriends_ViewBinding(
      FamilyChartAndShareShareWithFriends target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so all four views must
    // be in the layout.
    target.shareBack = Utils.findRequiredViewAsType(source, R.id.shareBack, "field 'shareBack'", ImageView.class);
    target.FamilyChartAndShareShareWithFriendsRecyclerView = Utils.findRequiredViewAsType(source, R.id.FamilyChartAndShareShareWithFriendsRecyclerView, "field 'FamilyChartAndShareShareWithFriendsRecyclerView'", RecyclerView.class);
    target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_noFriend, "field 'tvNoFriend'", TextView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareShareWithFriends target = this.target;
    // Clearing the target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBack = null;
    target.FamilyChartAndShareShareWithFriendsRecyclerView = null;
    target.tvNoFriend = null;
    target.viewSwitcher = null;
  }
}
