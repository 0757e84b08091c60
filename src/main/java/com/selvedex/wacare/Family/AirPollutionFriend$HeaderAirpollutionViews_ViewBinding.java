/*
 * Holds the chart header's two views on a header-view holder and clears them again. The
 * constructor looks up each view by id in the given source view and stores it on the target.
 * unbind releases those references, and it can run only once per binding.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.MPAndroidChart.charts.LineChart;
import com.selvedex.wacare.R;

public class AirPollutionFriend$HeaderAirpollutionViews_ViewBinding implements Unbinder {
  private AirPollutionFriend.HeaderAirpollutionViews target;

  public AirPollutionFriend$HeaderAirpollutionViews_ViewBinding(
      AirPollutionFriend.HeaderAirpollutionViews target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not of
    // the requested class, so a header layout without these views fails here at bind time.
    target.airPollutionChart = Utils.findRequiredViewAsType(source, R.id.airPollutionChart, "field 'airPollutionChart'", LineChart.class);
    target.headerAirPollutionChart = Utils.findRequiredViewAsType(source, R.id.headerAirPollutionChart, "field 'headerAirPollutionChart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AirPollutionFriend.HeaderAirpollutionViews target = this.target;
    // A second unbind call lands here, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airPollutionChart = null;
    target.headerAirPollutionChart = null;
  }
}
