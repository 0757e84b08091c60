/*
 * Binds HomeResultActivity's article list and progress bar to their layout views by id, and clears
 * them again on unbind. The constructor throws if either view is missing or has the wrong type.
 * unbind clears target first, so it can run only once, and a second call throws
 * IllegalStateException.
 */
package com.selvedex.wacare.Home.HomeResult;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class HomeResultActivity_ViewBinding implements Unbinder {
  private HomeResultActivity target;

  public HomeResultActivity_ViewBinding(HomeResultActivity target, View source) {
    this.target = target;

    target.rvHomeResult = Utils.findRequiredViewAsType(source, R.id.rv_homeResult, "field 'rvHomeResult'", RecyclerView.class);
    target.pbHomeResultLoading = Utils.findRequiredViewAsType(source, R.id.pb_homeResultLoading, "field 'pbHomeResultLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeResult = null;
    target.pbHomeResultLoading = null;
  }
}
