/*
 * Binds the views of a Home screen to its fields and later releases them. The constructor looks up
 * each view by resource id in the source view, casts it to the declared type and assigns it to the
 * matching field on the target. unbind clears the stored target and then sets every field it bound
 * back to null, so the fields must not be used after it runs. The two methods work as a pair:
 * construct once per inflated view, then unbind once.
 */
package com.selvedex.wacare.Home.HomeFragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.widget.SpringView;

public class Home_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind runs. The null value afterwards marks the binding as
   * already released.
   */
  private Home target;

  /**
   * Each lookup is required. If an id is missing from the source view, or the view has a different
   * type, the binding fails. The quoted field name is used in that error message.
   */
  public Home_ViewBinding(Home target, View source) {
    this.target = target;

    // The order of these assignments does not matter, because each lookup is independent.
    target.homeNotification = Utils.findRequiredViewAsType(source, R.id.home_notification, "field 'homeNotification'", AppCompatImageView.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_unReadCount, "field 'tvUnReadCount'", AppCompatTextView.class);
    target.tvHealthNewsNoHeadLines = Utils.findRequiredViewAsType(source, R.id.tv_healthNewsNoHeadLines, "field 'tvHealthNewsNoHeadLines'", AppCompatTextView.class);
    target.linFollowedMission = Utils.findRequiredViewAsType(source, R.id.linFollowedMission, "field 'linFollowedMission'", LinearLayout.class);
    target.healthNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.healthNewsRecyclerView, "field 'healthNewsRecyclerView'", RecyclerView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecyclerView, "field 'homeRecyclerView'", RecyclerView.class);
    target.recyclerViewNestedScrollView = Utils.findRequiredViewAsType(source, R.id.recyclerViewNestedScrollView, "field 'recyclerViewNestedScrollView'", NestedScrollView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.homeSpringview = Utils.findRequiredViewAsType(source, R.id.homeSpringview, "field 'homeSpringview'", SpringView.class);
    target.flHomeTitle = Utils.findRequiredViewAsType(source, R.id.fl_homeTitle, "field 'flHomeTitle'", FrameLayout.class);
    target.flHomeNotify = Utils.findRequiredViewAsType(source, R.id.fl_homeNotify, "field 'flHomeNotify'", FrameLayout.class);
    target.flSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_space2, "field 'flSpace2'", FrameLayout.class);
    target.flVideoBottonSpace = Utils.findRequiredViewAsType(source, R.id.fl_videoBottonSpace, "field 'flVideoBottonSpace'", FrameLayout.class);
    target.llHomeNews = Utils.findRequiredViewAsType(source, R.id.ll_homeNews, "field 'llHomeNews'", LinearLayout.class);
    target.flHomeHealthVideoTitle = Utils.findRequiredViewAsType(source, R.id.fl_homeHealthVideoTitle, "field 'flHomeHealthVideoTitle'", FrameLayout.class);
    target.flKeywords = Utils.findRequiredViewAsType(source, R.id.fl_keywords, "field 'flKeywords'", FrameLayout.class);
    target.tvHomeHealthKeywords = Utils.findRequiredViewAsType(source, R.id.tv_homeHealthKeywords, "field 'tvHomeHealthKeywords'", AppCompatTextView.class);
    target.rvHomeVideo = Utils.findRequiredViewAsType(source, R.id.rv_homeVideo, "field 'rvHomeVideo'", RecyclerView.class);
    target.flVideoSpace = Utils.findRequiredViewAsType(source, R.id.fl_videoSpace, "field 'flVideoSpace'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Home target = this.target;
    // A second call to unbind finds target already null and throws instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even an interrupted unbind counts as done.
    this.target = null;

    // Setting each field to null lets the released views be garbage-collected while the Home
    // instance lives on. The fields cleared here are the same ones assigned in the constructor.
    target.homeNotification = null;
    target.tvUnReadCount = null;
    target.tvHealthNewsNoHeadLines = null;
    target.linFollowedMission = null;
    target.healthNewsRecyclerView = null;
    target.toolbarLayout = null;
    target.appBarLayout = null;
    target.homeRecyclerView = null;
    target.recyclerViewNestedScrollView = null;
    target.pbLoading = null;
    target.homeSpringview = null;
    target.flHomeTitle = null;
    target.flHomeNotify = null;
    target.flSpace2 = null;
    target.flVideoBottonSpace = null;
    target.llHomeNews = null;
    target.flHomeHealthVideoTitle = null;
    target.flKeywords = null;
    target.tvHomeHealthKeywords = null;
    target.rvHomeVideo = null;
    target.flVideoSpace = null;
  }
}
