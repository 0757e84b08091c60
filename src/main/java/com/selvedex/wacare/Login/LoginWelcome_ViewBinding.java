/*
 * Binds the seven LoginWelcome view fields to views under a given root and clears them again. The
 * constructor looks up each id with ButterKnife's Utils.findRequiredViewAsType, which throws with
 * the field's description when a view is missing or of another type; unbind nulls the same fields.
 */
package com.selvedex.wacare.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

public class LoginWelcome_ViewBinding implements Unbinder {
  private LoginWelcome target;

  /**
   * source is the root searched for every id; the target keeps the views until unbind.
   */
  public LoginWelcome_ViewBinding(LoginWelcome target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.pbConfirm = Utils.findRequiredViewAsType(source, R.id.pb_confirm, "field 'pbConfirm'", ProgressBar.class);
    target.fraConfirm = Utils.findRequiredViewAsType(source, R.id.fra_confirm, "field 'fraConfirm'", FrameLayout.class);
    target.lavWelcome = Utils.findRequiredViewAsType(source, R.id.lav_welcome, "field 'lavWelcome'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    LoginWelcome target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.lin_content = null;
    target.tvConfirm = null;
    target.svMain = null;
    target.pbConfirm = null;
    target.fraConfirm = null;
    target.lavWelcome = null;
  }
}
