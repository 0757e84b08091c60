/*
 * Connects SolreRoList's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each id under the given root view and assigns the cast view to the matching
 * field. unbind forgets the target and sets every one of those fields to null, and it can succeed
 * only once per binding.
 */
package com.selvedex.wacare.Family.SolreRoSearch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Butter Knife view binding for SolreRoList. findRequiredViewAsType throws if an id is missing
 * from the layout or its view has a different type.
 */
public class SolreRoList_ViewBinding implements Unbinder {
  private SolreRoList target;

  /**
   * Fills all eleven fields at construction; the quoted field name only labels the exception
   * raised for a missing or mistyped view.
   */
  public SolreRoList_ViewBinding(SolreRoList target, View source) {
    this.target = target;

    target.flLightListTitle = Utils.findRequiredViewAsType(source, R.id.fl_lightListTitle, "field 'flLightListTitle'", FrameLayout.class);
    target.tvHealthListLightTitle = Utils.findRequiredViewAsType(source, R.id.tv_healthListLightTitle, "field 'tvHealthListLightTitle'", AppCompatTextView.class);
    target.tvSolreRoTitle = Utils.findRequiredViewAsType(source, R.id.tv_solreRoTitle, "field 'tvSolreRoTitle'", AppCompatTextView.class);
    target.tvHealthListWithoutLightTitle = Utils.findRequiredViewAsType(source, R.id.tv_healthListWithoutLightTitle, "field 'tvHealthListWithoutLightTitle'", AppCompatTextView.class);
    target.rvHealthWithoutLightList = Utils.findRequiredViewAsType(source, R.id.rv_HealthWithoutLightList, "field 'rvHealthWithoutLightList'", RecyclerView.class);
    target.pbWithoutLoading = Utils.findRequiredViewAsType(source, R.id.pb_withoutLoading, "field 'pbWithoutLoading'", ProgressBar.class);
    target.ivSolreRoListBack = Utils.findRequiredViewAsType(source, R.id.iv_SolreRoList_back, "field 'ivSolreRoListBack'", AppCompatImageView.class);
    target.rvSolreRoList = Utils.findRequiredViewAsType(source, R.id.rv_SolreRoList, "field 'rvSolreRoList'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", AppCompatImageView.class);
    target.svSolreRoSearchSearch = Utils.findRequiredViewAsType(source, R.id.sv_SolreRoSearch_search, "field 'svSolreRoSearchSearch'", SearchView.class);
  }

  @Override
  public void unbind() {
    SolreRoList target = this.target;
    // A second unbind throws because the target has already been cleared; the reference is dropped
    // before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the view references while the activity object may still
    // be alive.
    target.flLightListTitle = null;
    target.tvHealthListLightTitle = null;
    target.tvSolreRoTitle = null;
    target.tvHealthListWithoutLightTitle = null;
    target.rvHealthWithoutLightList = null;
    target.pbWithoutLoading = null;
    target.ivSolreRoListBack = null;
    target.rvSolreRoList = null;
    target.pbLoading = null;
    target.ivSearch = null;
    target.svSolreRoSearchSearch = null;
  }
}
