/*
 * Binds the header views of the air pollution detail screen. The constructor finds each required
 * view inside the given source view and stores it in the matching field of a HeaderViews object.
 * unbind clears those fields again. A second unbind call throws, because the first call drops the
 * target reference.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class AirPollutionDetail$HeaderViews_ViewBinding implements Unbinder {
  private AirPollutionDetail.HeaderViews target;

  /**
   * The source is the inflated header layout, not the activity content. Each lookup fails through
   * the library helper if the id is missing or the view has a different type, and the quoted
   * string names the field in that error.
   */
  public AirPollutionDetail$HeaderViews_ViewBinding(AirPollutionDetail.HeaderViews target,
      View source) {
    this.target = target;

    target.tvAirPollutionLevel = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionLevel, "field 'tvAirPollutionLevel'", TextView.class);
    target.airPollutionDetailDateTime = Utils.findRequiredViewAsType(source, R.id.airPollutionDetail_dateTime, "field 'airPollutionDetailDateTime'", TextView.class);
    target.headerAirPollutionDetail = Utils.findRequiredViewAsType(source, R.id.headerAirPollutionDetail, "field 'headerAirPollutionDetail'", LinearLayout.class);
    target.tvAQIValue = Utils.findRequiredViewAsType(source, R.id.tv_AQIValue, "field 'tvAQIValue'", TextView.class);
    target.levelGreen = Utils.findRequiredViewAsType(source, R.id.levelGreen, "field 'levelGreen'", LinearLayout.class);
    target.levelYellow = Utils.findRequiredViewAsType(source, R.id.levelYellow, "field 'levelYellow'", LinearLayout.class);
    target.levelOrange = Utils.findRequiredViewAsType(source, R.id.levelOrange, "field 'levelOrange'", LinearLayout.class);
    target.levelRed = Utils.findRequiredViewAsType(source, R.id.levelRed, "field 'levelRed'", LinearLayout.class);
    target.levelPurple = Utils.findRequiredViewAsType(source, R.id.levelPurple, "field 'levelPurple'", LinearLayout.class);
    target.llAQIValue = Utils.findRequiredViewAsType(source, R.id.ll_AQIValue, "field 'llAQIValue'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AirPollutionDetail.HeaderViews target = this.target;
    // This guard makes unbind usable only once. The target reference is cleared before its fields
    // are nulled, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAirPollutionLevel = null;
    target.airPollutionDetailDateTime = null;
    target.headerAirPollutionDetail = null;
    target.tvAQIValue = null;
    target.levelGreen = null;
    target.levelYellow = null;
    target.levelOrange = null;
    target.levelRed = null;
    target.levelPurple = null;
    target.llAQIValue = null;
  }
}
