/*
 * Connects RevisitActivity's view fields to views in its inflated layout, routes three of them to
 * its onViewClicked, and undoes all of it on unbind. The constructor looks each view up by
 * resource id and writes it into a field of the activity. It also keeps the three clickable views
 * here, so that unbind can detach their listeners. After unbind the binding holds no reference to
 * the activity, and a second unbind throws.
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

/**
 * Each instance serves one activity; target stays non-null from construction until unbind.
 */
public class RevisitActivity_ViewBinding implements Unbinder {
  private RevisitActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are cleared
   * separately.
   */
  private View ivReVisitBackView;
  private View ivAddRevisitDataView;
  private View tvReVisitCancelView;

  public RevisitActivity_ViewBinding(final RevisitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_ReVisitBack, "field 'ivReVisitBack' and method 'onViewClicked'");
    target.ivReVisitBack = Utils.castView(view, R.id.iv_ReVisitBack, "field 'ivReVisitBack'", ImageView.class);
    ivReVisitBackView = view;
    // ButterKnife's debouncing listener ignores clicks that come right after one it has just
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share one handler, so onViewClicked has to tell them apart through v.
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
    // These views are only assigned, with no listener, so unbind needs no stored reference to
    // them.
    target.vsAddORCancel = Utils.findRequiredViewAsType(source, R.id.vs_addORCancel, "field 'vsAddORCancel'", ViewSwitcher.class);
    target.tvReVisitTitle = Utils.findRequiredViewAsType(source, R.id.tv_ReVisitTitle, "field 'tvReVisitTitle'", TextView.class);
    target.flReVisitToolBar = Utils.findRequiredViewAsType(source, R.id.fl_ReVisitToolBar, "field 'flReVisitToolBar'", FrameLayout.class);
    target.shadowTop = Utils.findRequiredViewAsType(source, R.id.shadowTop, "field 'shadowTop'", FrameLayout.class);
    target.flReVisitWeb = Utils.findRequiredViewAsType(source, R.id.fl_ReVisitWeb, "field 'flReVisitWeb'", FrameLayout.class);
    target.shadowBottom = Utils.findRequiredViewAsType(source, R.id.shadowBottom, "field 'shadowBottom'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.pbRevisitLoading = Utils.findRequiredViewAsType(source, R.id.pb_ReVisitLoading, "field 'pbRevisitLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RevisitActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReVisitBack = null;
    target.ivAddRevisitData = null;
    target.tvReVisitCancel = null;
    target.vsAddORCancel = null;
    target.tvReVisitTitle = null;
    target.flReVisitToolBar = null;
    target.shadowTop = null;
    target.flReVisitWeb = null;
    target.shadowBottom = null;
    target.rootView = null;
    target.pbRevisitLoading = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds the activity
    // through target.
    ivReVisitBackView.setOnClickListener(null);
    ivReVisitBackView = null;
    ivAddRevisitDataView.setOnClickListener(null);
    ivAddRevisitDataView = null;
    tvReVisitCancelView.setOnClickListener(null);
    tvReVisitCancelView = null;
  }
}
