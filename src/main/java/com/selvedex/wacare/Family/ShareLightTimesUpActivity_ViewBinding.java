/*
 * Binds three views of ShareLightTimesUpActivity from a source view into the activity's fields and
 * clears them again on unbind. The constructor throws if a view is missing or has the wrong type.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class ShareLightTimesUpActivity_ViewBinding implements Unbinder {
  private ShareLightTimesUpActivity target;

  public ShareLightTimesUpActivity_ViewBinding(ShareLightTimesUpActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message raised when the id is absent or the
    // view is not a TextView.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.fraToolbar = Utils.findRequiredViewAsType(source, R.id.fra_toolbar, "field 'fraToolbar'", FrameLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareLightTimesUpActivity target = this.target;
    // target is set to null by the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.fraToolbar = null;
    target.tvBack = null;
  }
}
