/*
 * Looks up the progress bar, content frame, Lottie animation view and checkout hint layout of
 * ExpertVideoCheckoutWebActivity inside a given root view and stores them in its fields; unbind
 * nulls them again. No click listeners are set, so only the field references need clearing.
 */
package com.selvedex.wacare.Expert.expertVideoChat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

public class ExpertVideoCheckoutWebActivity_ViewBinding implements Unbinder {
  private ExpertVideoCheckoutWebActivity target;

  public ExpertVideoCheckoutWebActivity_ViewBinding(ExpertVideoCheckoutWebActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor throw.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'fraContent'", FrameLayout.class);
    target.lavMainGraph = Utils.findRequiredViewAsType(source, R.id.lav_main_graph, "field 'lavMainGraph'", LottieAnimationView.class);
    target.linCheckoutHintContent = Utils.findRequiredViewAsType(source, R.id.lin_checkout_hint_content, "field 'linCheckoutHintContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpertVideoCheckoutWebActivity target = this.target;
    // Calling unbind a second time finds target null and throws IllegalStateException instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.fraContent = null;
    target.lavMainGraph = null;
    target.linCheckoutHintContent = null;
  }
}
