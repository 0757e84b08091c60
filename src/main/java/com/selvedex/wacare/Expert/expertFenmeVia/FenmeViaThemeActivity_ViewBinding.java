/*
 * Binds a FenmeViaThemeActivity's view fields to views in a layout and detaches them again, in
 * ButterKnife's pattern. The constructor looks up each field by resource id. For the three ask
 * views it also attaches a debounced click listener that calls target.onViewClicked. Those three
 * views are kept in this object's own fields, so unbind can remove their listeners after nulling
 * the activity's fields. Each binding may be unbound only once.
 */
package com.selvedex.wacare.Expert.expertFenmeVia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

public class FenmeViaThemeActivity_ViewBinding implements Unbinder {
  private FenmeViaThemeActivity target;

  /**
   * Keeps the tv_ask view so unbind can remove its listener after target.tvAsk is nulled. ask2View
   * and consultAskView below do the same for their views.
   */
  private View tvAskView;

  private View ask2View;

  private View consultAskView;

  /**
   * Every lookup here is required. A layout missing any id, or holding a view of another type,
   * makes the constructor throw.
   */
  public FenmeViaThemeActivity_ViewBinding(final FenmeViaThemeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'mTabLayout'", TabLayout.class);
    // The view is fetched untyped first because the same reference is needed both for the typed
    // field and for attaching the listener. castView then checks it is an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'onViewClicked'");
    target.tvAsk = Utils.castView(view, R.id.tv_ask, "field 'tvAsk'", AppCompatTextView.class);
    tvAskView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // triggers at most one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three ask views call the same onViewClicked, so the activity must tell them apart by
        // the clicked view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_emptyText, "field 'tvEmptyText'", AppCompatTextView.class);
    target.linEmptyContent = Utils.findRequiredViewAsType(source, R.id.lin_empty_content, "field 'linEmptyContent'", LinearLayout.class);
    target.fraMainGraphContent = Utils.findRequiredViewAsType(source, R.id.fra_main_graph_content, "field 'fraMainGraphContent'", FrameLayout.class);
    target.tvFenmeViaThemeDate = Utils.findRequiredViewAsType(source, R.id.tv_fenmeViaThemeDate, "field 'tvFenmeViaThemeDate'", AppCompatTextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.shareTx = Utils.findRequiredViewAsType(source, R.id.shareTx, "field 'shareTx'", AppCompatImageView.class);
    target.rlHealthThemeMore = Utils.findRequiredViewAsType(source, R.id.rl_healthThemeMore, "field 'rlHealthThemeMore'", LinearLayout.class);
    target.fenmeViaThemSubscribeTx = Utils.findRequiredViewAsType(source, R.id.fenmeViaThemSubscribeTx, "field 'fenmeViaThemSubscribeTx'", AppCompatTextView.class);
    target.consultAskLayout = Utils.findRequiredViewAsType(source, R.id.consultAskLayout, "field 'consultAskLayout'", LinearLayout.class);
    target.tvSubTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvSubTitleLayout, "field 'tvSubTitleLayout'", LinearLayout.class);
    target.forumTitle = Utils.findRequiredViewAsType(source, R.id.forumTitle, "field 'forumTitle'", AppCompatTextView.class);
    target.forumIcon = Utils.findRequiredViewAsType(source, R.id.forumIcon, "field 'forumIcon'", CircleImageView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", AppCompatImageView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    // Same pattern as tv_ask: required view, typed field, stored reference and debounced click.
    view = Utils.findRequiredView(source, R.id.tv_ask2, "field 'ask2' and method 'onViewClicked'");
    target.ask2 = Utils.castView(view, R.id.tv_ask2, "field 'ask2'", AppCompatTextView.class);
    ask2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Third view routed to onViewClicked. Its reference is kept for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.consultAsk, "field 'consultAsk' and method 'onViewClicked'");
    target.consultAsk = Utils.castView(view, R.id.consultAsk, "field 'consultAsk'", AppCompatTextView.class);
    consultAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FenmeViaThemeActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding no longer holds the activity.
    this.target = null;

    // Nulls every bound field so the activity does not keep views alive after unbinding.
    target.toolbar = null;
    target.appbarLayout = null;
    target.rvMain = null;
    target.mTabLayout = null;
    target.tvAsk = null;
    target.tvSubTitle = null;
    target.tvContent = null;
    target.pbLoading = null;
    target.tvEmptyText = null;
    target.linEmptyContent = null;
    target.fraMainGraphContent = null;
    target.tvFenmeViaThemeDate = null;
    target.collapsingToolbarLayout = null;
    target.shareTx = null;
    target.rlHealthThemeMore = null;
    target.fenmeViaThemSubscribeTx = null;
    target.consultAskLayout = null;
    target.tvSubTitleLayout = null;
    target.forumTitle = null;
    target.forumIcon = null;
    target.backImg = null;
    target.refreshView = null;
    target.ask2 = null;
    target.consultAsk = null;

    // The listeners are removed through this object's stored references, since the activity's
    // fields are already null. Each stored reference is then dropped.
    tvAskView.setOnClickListener(null);
    tvAskView = null;
    ask2View.setOnClickListener(null);
    ask2View = null;
    consultAskView.setOnClickListener(null);
    consultAskView = null;
  }
}
