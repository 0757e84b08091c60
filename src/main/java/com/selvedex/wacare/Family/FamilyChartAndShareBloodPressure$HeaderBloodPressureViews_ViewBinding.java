/*
 * Wires the three fields of the chart header's view holder to views looked up by id in an inflated
 * header layout, and clears them again on unbind. The constructor must run before the holder's
 * views are used. The target is dropped on the first unbind, so a second call throws instead of
 * clearing twice.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;

public class FamilyChartAndShareBloodPressure$HeaderBloodPressureViews_ViewBinding implements Unbinder {
  private FamilyChartAndShareBloodPressure.HeaderBloodPressureViews target;

  public FamilyChartAndShareBloodPressure$HeaderBloodPressureViews_ViewBinding(
      FamilyChartAndShareBloodPressure.HeaderBloodPressureViews target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type, so the header layout must hold all three ids.
    target.vpMyBloodPressure = Utils.findRequiredViewAsType(source, R.id.vp_myBloodPressure, "field 'vpMyBloodPressure'", ViewPager.class);
    target.qualityViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.quality_viewPager_indicator, "field 'qualityViewPagerIndicator'", CirclePageIndicator.class);
    target.llMyBloodPressureHeader = Utils.findRequiredViewAsType(source, R.id.ll_myBloodPressure_header, "field 'llMyBloodPressureHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyChartAndShareBloodPressure.HeaderBloodPressureViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMyBloodPressure = null;
    target.qualityViewPagerIndicator = null;
    target.llMyBloodPressureHeader = null;
  }
}
