/*
 * Connects each of the activity's bound fields to its view in the layout and releases them again.
 * The constructor looks up every field's view by id in the source view, checks its class and
 * assigns it to the target. unbind nulls those same fields so the activity no longer holds the
 * views. It can run only once.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class AirPollutionFriend_ViewBinding implements Unbinder {
  private AirPollutionFriend target;

  public AirPollutionFriend_ViewBinding(AirPollutionFriend target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is not present in source or the view has a
    // different class, so a layout change that drops any of these views fails when the binding is
    // created.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.airPollutionBack = Utils.findRequiredViewAsType(source, R.id.airPollutionBack, "field 'airPollutionBack'", ImageView.class);
    target.airPollutionDateTime = Utils.findRequiredViewAsType(source, R.id.airPollutionDateTime, "field 'airPollutionDateTime'", TextView.class);
    target.airPollutionRecyclerView = Utils.findRequiredViewAsType(source, R.id.airPollutionRecyclerView, "field 'airPollutionRecyclerView'", RecyclerView.class);
    target.minusCalendar = Utils.findRequiredViewAsType(source, R.id.minusCalendar, "field 'minusCalendar'", ImageView.class);
    target.addCalendar = Utils.findRequiredViewAsType(source, R.id.addCalendar, "field 'addCalendar'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.flNoData = Utils.findRequiredViewAsType(source, R.id.fl_noData, "field 'flNoData'", FrameLayout.class);
    target.airPollutionFriendTitle = Utils.findRequiredViewAsType(source, R.id.airPollutionFriendTitle, "field 'airPollutionFriendTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AirPollutionFriend target = this.target;
    // Guards against double unbinding: the first call sets this.target to null, so a second call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the activity keeps no view
    // references after unbinding.
    target.pbLoading = null;
    target.airPollutionBack = null;
    target.airPollutionDateTime = null;
    target.airPollutionRecyclerView = null;
    target.minusCalendar = null;
    target.addCalendar = null;
    target.tvNoData = null;
    target.flNoData = null;
    target.airPollutionFriendTitle = null;
  }
}
