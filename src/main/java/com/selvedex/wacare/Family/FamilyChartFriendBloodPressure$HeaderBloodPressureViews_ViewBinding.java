/*
 * Binds the three header views of FamilyChartFriendBloodPressure.HeaderBloodPressureViews to views
 * in an inflated header layout, and later clears them. The constructor looks up each view by id
 * inside the given source view and assigns it to the matching field on the target. unbind drops
 * the target and nulls those fields, and it can succeed only once per binding object.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;

public class FamilyChartFriendBloodPressure$HeaderBloodPressureViews_ViewBinding implements Unbinder {
  private FamilyChartFriendBloodPressure.HeaderBloodPressureViews target;

  public FamilyChartFriendBloodPressure$HeaderBloodPressureViews_ViewBinding(FamilyChartFriendBloodPressure.HeaderBloodPressureViews target, View source) {
    this.target = target;
    // findRequiredViewAsType fails if the id is missing under source or the view has a different
    // type, and the quoted field name goes into that failure message.
    target.vpMyBloodPressure = Utils.findRequiredViewAsType(source, R.id.vp_myBloodPressure, "field 'vpMyBloodPressure'", ViewPager.class);
    target.qualityViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.quality_viewPager_indicator, "field 'qualityViewPagerIndicator'", CirclePageIndicator.class);
    target.llMyBloodPressureHeader = Utils.findRequiredViewAsType(source, R.id.ll_myBloodPressure_header, "field 'llMyBloodPressureHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, because the field itself is cleared before the views
    // are nulled.
    FamilyChartFriendBloodPressure.HeaderBloodPressureViews target = this.target;
    if (target != null) {
      this.target = null;
      target.vpMyBloodPressure = null;
      target.qualityViewPagerIndicator = null;
      target.llMyBloodPressureHeader = null;
      return;
    } 
    // Reached only on a second unbind call, since the first call sets target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
