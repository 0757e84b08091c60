/*
 * Binds RevisitFriend's view fields to views found by resource id under the given root, and sends
 * clicks on three of them to its onViewClicked. Those three views are also stored here so unbind
 * can clear their listeners after nulling every bound field. Unbind may run only once; calling it
 * again throws IllegalStateException.
 */
package com.selvedex.wacare.Family.FamilyRevisit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class RevisitFriend_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which is what makes a second unbind
   * detectable.
   */
  private RevisitFriend target;

  /**
   * Kept solely for unbind, which must reach these views to drop their listeners.
   */
  private View ivReVisitBackView;
  private View ivAddRevisitDataView;
  private View tvReVisitCancelView;

  public RevisitFriend_ViewBinding(final RevisitFriend target, View source) {
    this.target = target;

    View view;
    // Missing ids make findRequiredView throw, with this text naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_ReVisitBack, "field 'ivReVisitBack' and method 'onViewClicked'");
    target.ivReVisitBack = Utils.castView(view, R.id.iv_ReVisitBack, "field 'ivReVisitBack'", ImageView.class);
    ivReVisitBackView = view;
    // The debouncing listener swallows clicks that follow too quickly after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all three views; onViewClicked must use v to decide what to do.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addReVisitData, "field 'ivAddRevisitData' and method 'onViewClicked'");
    target.ivAddRevisitData = Utils.castView(view, R.id.iv_addReVisitData, "field 'ivAddRevisitData'", ImageView.class);
    ivAddRevisitDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ReVisitCancel, "field 'tvReVisitCancel' and method 'onViewClicked'");
    target.tvReVisitCancel = Utils.castView(view, R.id.tv_ReVisitCancel, "field 'tvReVisitCancel'", TextView.class);
    tvReVisitCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups with a type check and no listener, so nothing beyond the activity field needs
    // clearing for them.
    target.vsAddORCancel = Utils.findRequiredViewAsType(source, R.id.vs_addORCancel, "field 'vsAddORCancel'", ViewSwitcher.class);
    target.tvReVisitTitle = Utils.findRequiredViewAsType(source, R.id.tv_ReVisitTitle, "field 'tvReVisitTitle'", TextView.class);
    target.flReVisitToolBar = Utils.findRequiredViewAsType(source, R.id.fl_ReVisitToolBar, "field 'flReVisitToolBar'", FrameLayout.class);
    target.flReVisitWeb = Utils.findRequiredViewAsType(source, R.id.fl_ReVisitWeb, "field 'flReVisitWeb'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.pbRevisitLoading = Utils.findRequiredViewAsType(source, R.id.pb_ReVisitLoading, "field 'pbRevisitLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RevisitFriend target = this.target;
    // Guard against a second unbind, which would otherwise find the stored view references already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReVisitBack = null;
    target.ivAddRevisitData = null;
    target.tvReVisitCancel = null;
    target.vsAddORCancel = null;
    target.tvReVisitTitle = null;
    target.flReVisitToolBar = null;
    target.flReVisitWeb = null;
    target.rootView = null;
    target.pbRevisitLoading = null;

    // Removing these listeners lets go of the activity, which each anonymous listener captured
    // through target.
    ivReVisitBackView.setOnClickListener(null);
    ivReVisitBackView = null;
    ivAddRevisitDataView.setOnClickListener(null);
    ivAddRevisitDataView = null;
    tvReVisitCancelView.setOnClickListener(null);
    tvReVisitCancelView = null;
  }
}
