/*
 * Binds views from the search screen's layout into the fields of a FamilyMMOFamilySearch instance
 * and wires the back and delete icons to its onViewClicked handler through debouncing click
 * listeners. The constructor looks up each required view under source and throws if one is missing
 * or has the wrong type. unbind clears those fields and detaches both listeners, and it can
 * succeed only once per binding.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyMMOFamilySearch_ViewBinding implements Unbinder {
  private FamilyMMOFamilySearch target;

  /**
   * Kept so unbind can still remove the click listener after target.ivBack has been set to null;
   * ivDeleteView serves the same purpose for ivDelete.
   */
  private View ivBackView;

  private View ivDeleteView;

  public FamilyMMOFamilySearch_ViewBinding(final FamilyMMOFamilySearch target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvFamily = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rvFamily'", RecyclerView.class);
    target.fraToolbarSearch = Utils.findRequiredViewAsType(source, R.id.fra_toolbar_search, "field 'fraToolbarSearch'", FrameLayout.class);
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_noFriend, "field 'tvNoFriend'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FamilyMMOFamilySearch target = this.target;
    // A second unbind finds target already null and throws here, before it can touch the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvFamily = null;
    target.fraToolbarSearch = null;
    target.etSearchName = null;
    target.ivDelete = null;
    target.tvNoFriend = null;

    // The listeners are removed through the retained view references, because the target's fields
    // were cleared above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
