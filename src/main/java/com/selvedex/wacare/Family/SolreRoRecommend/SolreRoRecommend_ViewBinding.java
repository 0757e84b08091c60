/*
 * Wires the recommend screen's eight views. The constructor finds each view in source by id and
 * type and stores it in the activity's field. unbind clears them all and can run only once.
 */
package com.selvedex.wacare.Family.SolreRoRecommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SolreRoRecommend_ViewBinding implements Unbinder {
  private SolreRoRecommend target;

  public SolreRoRecommend_ViewBinding(SolreRoRecommend target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has another type, so binding
    // fails at the first view that does not match. The SearchView is bound as the framework
    // android.widget.SearchView, which must match the class declared in the layout.
    target.ivSolreRoSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_SolreRoSearch_back, "field 'ivSolreRoSearchBack'", ImageView.class);
    target.svSolreRoSearchSearch = Utils.findRequiredViewAsType(source, R.id.sv_SolreRoSearch_search, "field 'svSolreRoSearchSearch'", SearchView.class);
    target.rvSolreRoSearch = Utils.findRequiredViewAsType(source, R.id.rv_SolreRoSearch, "field 'rvSolreRoSearch'", RecyclerView.class);
    target.tvSolreRoTitle = Utils.findRequiredViewAsType(source, R.id.tv_solreRoTitle, "field 'tvSolreRoTitle'", TextView.class);
    target.flTitleToolBar = Utils.findRequiredViewAsType(source, R.id.fl_titleToolBar, "field 'flTitleToolBar'", FrameLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", AppCompatImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.flRecommendMain = Utils.findRequiredViewAsType(source, R.id.fl_RecommendMain, "field 'flRecommendMain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SolreRoRecommend target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.ivSolreRoSearchBack = null;
    target.svSolreRoSearchSearch = null;
    target.rvSolreRoSearch = null;
    target.tvSolreRoTitle = null;
    target.flTitleToolBar = null;
    target.ivSearch = null;
    target.pbLoading = null;
    target.flRecommendMain = null;
  }
}
