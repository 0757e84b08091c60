/*
 * Binds the three header views of the blood sugar chart: the ViewPager, the CirclePageIndicator
 * and the header LinearLayout. It fills the fields of a HeaderBloodSugarViews holder, and unbind()
 * clears them again. ButterKnife.bind(headerViews, headerView) in the blood sugar screen resolves
 * to this class, with source being the separately inflated header layout rather than the activity.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;

public class FamilyChartFriendBloodSugar$HeaderBloodSugarViews_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is what turns a repeated unbind() into an exception.
   */
  private FamilyChartFriendBloodSugar.HeaderBloodSugarViews target;

  public FamilyChartFriendBloodSugar$HeaderBloodSugarViews_ViewBinding(
      FamilyChartFriendBloodSugar.HeaderBloodSugarViews target, View source) {
    this.target = target;

    // The lookups search only the inflated header tree, so these ids must exist in that layout and
    // not only in the activity's layout.
    target.vpMyBloodSugar = Utils.findRequiredViewAsType(source, R.id.vp_myBloodSugar, "field 'vpMyBloodSugar'", ViewPager.class);
    target.qualityViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.quality_viewPager_indicator, "field 'qualityViewPagerIndicator'", CirclePageIndicator.class);
    target.llMyBloodSugarHeader = Utils.findRequiredViewAsType(source, R.id.ll_myBloodSugar_header, "field 'llMyBloodSugarHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyChartFriendBloodSugar.HeaderBloodSugarViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the holder before clearing its fields, which marks it as spent.
    this.target = null;

    target.vpMyBloodSugar = null;
    target.qualityViewPagerIndicator = null;
    target.llMyBloodSugarHeader = null;
  }
}
