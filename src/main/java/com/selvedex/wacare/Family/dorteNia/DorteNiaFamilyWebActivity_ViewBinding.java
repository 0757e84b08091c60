/*
 * Looks up each view of DorteNiaFamilyWebActivity in the source view by id, writes it into the
 * activity's fields, and sends clicks on five views to the activity's onViewClicked. All binding
 * happens in the constructor. findRequiredView throws when an id is missing from the layout, so a
 * layout that lacks any of these ids fails at construction. unbind may run at most once: it nulls
 * every bound field on the activity and removes each click listener it set.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.CommonUtility.ScrollViewExt;
import com.selvedex.wacare.CommonUtility.ScrollWebView;
import com.selvedex.wacare.R;

/**
 * Binds the views and click handlers of DorteNiaFamilyWebActivity from its layout. It keeps the
 * clickable views so unbind can detach their listeners later.
 */
public class DorteNiaFamilyWebActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private DorteNiaFamilyWebActivity target;

  private View viewIvBack;

  private View viewIvPhoto;

  private View viewIvAdd;

  private View viewTvCancel;

  private View viewFraBack;

  /**
   * Precondition: source must already hold the activity's inflated layout. Each lookup passes a
   * description string that appears in the exception text when the view is missing or has the
   * wrong type.
   */
  public DorteNiaFamilyWebActivity_ViewBinding(final DorteNiaFamilyWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once. All five listeners call the same
    // method, which tells the views apart by the clickedView argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These eight views are only assigned and get no listener, so they need no stored-view field
    // for unbind.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.myWebViewOrg = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'myWebViewOrg'", ScrollWebView.class);
    target.svWebContent = Utils.findRequiredViewAsType(source, R.id.sv_web_content, "field 'svWebContent'", ScrollViewExt.class);
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.mLayout, "field 'mLayout'", FrameLayout.class);
    target.fraWebContain = Utils.findRequiredViewAsType(source, R.id.fra_web_contain, "field 'fraWebContain'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    // fraBack is only a click target and no activity field receives it, so unbind has only its
    // listener to clear.
    view = Utils.findRequiredView(source, R.id.fraBack, "method 'onViewClicked'");
    viewFraBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DorteNiaFamilyWebActivity target = this.target;
    // Copying target to a local and clearing the field first makes a repeated unbind throw at once
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivPhoto = null;
    target.ivAdd = null;
    target.tvCancel = null;
    target.tvToolbar = null;
    target.myWebViewOrg = null;
    target.svWebContent = null;
    target.fraToolbar = null;
    target.mLayout = null;
    target.fraWebContain = null;
    target.progressBar = null;
    target.rootView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewFraBack.setOnClickListener(null);
    viewFraBack = null;
  }
}
