/*
 * Looks up the six views of a search-result header inside a given root view and stores them in the
 * holder's fields, then clears those fields again on unbind. The constructor must run against the
 * inflated header layout, and unbind may be called at most once per binding instance.
 */
package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HomeResultHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private HomeResultHeaderHolder target;

  /**
   * Each lookup throws an exception naming the quoted field if the id is absent from source or the
   * view is of another type, so a layout missing any of these ids cannot be bound.
   */
  public HomeResultHeaderHolder_ViewBinding(HomeResultHeaderHolder target, View source) {
    this.target = target;

    target.edHomeResultSearch = Utils.findRequiredViewAsType(source, R.id.ed_homeResultSearch, "field 'edHomeResultSearch'", AppCompatEditText.class);
    target.tvHomeResultRecommend = Utils.findRequiredViewAsType(source, R.id.tv_homeResultRecommend, "field 'tvHomeResultRecommend'", AppCompatTextView.class);
    target.tvHomeResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_homeResultEmpty, "field 'tvHomeResultEmpty'", AppCompatTextView.class);
    target.ivHomeResultBack = Utils.findRequiredViewAsType(source, R.id.iv_homeResultBack, "field 'ivHomeResultBack'", AppCompatImageView.class);
    target.ivHomeResultSearch = Utils.findRequiredViewAsType(source, R.id.iv_homeResultSearch, "field 'ivHomeResultSearch'", AppCompatImageView.class);
    target.llHomeResultHeader = Utils.findRequiredViewAsType(source, R.id.ll_homeResultHeader, "field 'llHomeResultHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeResultHeaderHolder target = this.target;
    // A second unbind reaches here with target already null and throws, instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edHomeResultSearch = null;
    target.tvHomeResultRecommend = null;
    target.tvHomeResultEmpty = null;
    target.ivHomeResultBack = null;
    target.ivHomeResultSearch = null;
    target.llHomeResultHeader = null;
  }
}
