package com.selvedex.wacare.Login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.linecorp.linesdk.widget.LoginButton;
import com.selvedex.wacare.OverridePalette.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Copies the bound views into the activity's fields, routes the Facebook, Google and LINE icons to
 * onClick, and clears both again on unbind.
 */
public class LoginMainActivity_ViewBinding implements Unbinder {
  private LoginMainActivity target;

  private View ivFacebookLoginView;
  private View ivLineView;
  private View ivGoogleLoginView;

  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'ivFacebookLogin' and method 'onClick'");
    target.ivFacebookLogin = Utils.castView(view, R.id.iv_facebook, "field 'ivFacebookLogin'", CircleImageView.class);
    ivFacebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine' and method 'onClick'");
    target.ivLine = Utils.castView(view, R.id.iv_line, "field 'ivLine'", CircleImageView.class);
    ivLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google, "field 'ivGoogleLogin' and method 'onClick'");
    target.ivGoogleLogin = Utils.castView(view, R.id.iv_google, "field 'ivGoogleLogin'", CircleImageView.class);
    ivGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.loginHomeTerms = Utils.findRequiredViewAsType(source, R.id.loginHomeTerms, "field 'loginHomeTerms'", TextView.class);
    target.loginHomePrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.loginHomePrivacyPolicy, "field 'loginHomePrivacyPolicy'", TextView.class);
    target.loginOther = Utils.findRequiredViewAsType(source, R.id.loginOther, "field 'loginOther'", TextView.class);
    target.loginMail = Utils.findRequiredViewAsType(source, R.id.loginMail, "field 'loginMail'", AppCompatTextView.class);
    target.btnLineLogin = Utils.findRequiredViewAsType(source, R.id.btn_lineLogin, "field 'btnLineLogin'", LoginButton.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", AppCompatImageView.class);
    target.bpMain = Utils.findRequiredViewAsType(source, R.id.pb_main, "field 'bpMain'", ProgressBar.class);
    target.linPhoneNumberContent = Utils.findRequiredViewAsType(source, R.id.lin_phone_number_content, "field 'linPhoneNumberContent'", FrameLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svMain = null;
    target.ivFacebookLogin = null;
    target.ivLine = null;
    target.ivGoogleLogin = null;
    target.tvVersion = null;
    target.loginHomeTerms = null;
    target.loginHomePrivacyPolicy = null;
    target.loginOther = null;
    target.loginMail = null;
    target.btnLineLogin = null;
    target.backImg = null;
    target.bpMain = null;
    target.linPhoneNumberContent = null;
    target.loadingBar = null;

    ivFacebookLoginView.setOnClickListener(null);
    ivFacebookLoginView = null;
    ivLineView.setOnClickListener(null);
    ivLineView = null;
    ivGoogleLoginView.setOnClickListener(null);
    ivGoogleLoginView = null;
  }
}
