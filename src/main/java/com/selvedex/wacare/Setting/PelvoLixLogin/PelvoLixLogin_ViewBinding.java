/*
 * Connects a PelvoLixLogin screen to its inflated layout. The constructor looks up 32 views by
 * resource id and stores each one in the matching field of the target, and unbind sets those same
 * 32 fields back to null. The binding keeps its target until unbind runs, so unbind works only
 * once: a second call throws. The field order in unbind mirrors the constructor, and any field
 * added to one must be added to the other.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binds each annotated field of PelvoLixLogin to its view in the given layout and clears them on
 * unbind.
 */
public class PelvoLixLogin_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. It also serves as the flag that makes a repeated
   * unbind fail.
   */
  private PelvoLixLogin target;

  /**
   * ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view is not
   * of the given class. The quoted "field '...'" text is used in that exception's message. If a
   * lookup throws partway through, the fields bound before it stay set on the target, because
   * nothing here undoes them.
   */
  public PelvoLixLogin_ViewBinding(PelvoLixLogin target, View source) {
    this.target = target;
    target.ivLoginBankBack = Utils.findRequiredViewAsType(source, R.id.iv_loginBankBack, "field 'ivLoginBankBack'", AppCompatImageView.class);
    target.etIdentityId = Utils.findRequiredViewAsType(source, R.id.et_identityId, "field 'etIdentityId'", EditText.class);
    target.llHealthIdNumber = Utils.findRequiredViewAsType(source, R.id.ll_healthIdNumber, "field 'llHealthIdNumber'", LinearLayout.class);
    target.etHealthIdPassword = Utils.findRequiredViewAsType(source, R.id.et_healthIdPassword, "field 'etHealthIdPassword'", EditText.class);
    target.ivLoginBankCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_loginBankCaptcha, "field 'ivLoginBankCaptcha'", AppCompatImageView.class);
    target.ivBankLoginRefresh = Utils.findRequiredViewAsType(source, R.id.iv_bankLoginRefresh, "field 'ivBankLoginRefresh'", AppCompatImageView.class);
    target.tvLoginBankDownload = Utils.findRequiredViewAsType(source, R.id.tv_loginBankDownload, "field 'tvLoginBankDownload'", TextView.class);
    target.tvLoginBankApplyPassword = Utils.findRequiredViewAsType(source, R.id.tv_loginBankApplyPassword, "field 'tvLoginBankApplyPassword'", TextView.class);
    target.tvLoginBankSignConsent = Utils.findRequiredViewAsType(source, R.id.tv_loginBankSignConsent, "field 'tvLoginBankSignConsent'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.llBankLoginMain = Utils.findRequiredViewAsType(source, R.id.ll_bankLoginMain, "field 'llBankLoginMain'", LinearLayout.class);
    target.flLoginBankTitle = Utils.findRequiredViewAsType(source, R.id.fl_loginBankTitle, "field 'flLoginBankTitle'", FrameLayout.class);
    target.etLoginBankCaptcha = Utils.findRequiredViewAsType(source, R.id.et_loginBankCaptcha, "field 'etLoginBankCaptcha'", EditText.class);
    target.pbLoginBankCaptchaLoading = Utils.findRequiredViewAsType(source, R.id.pb_loginBankCaptchaLoading, "field 'pbLoginBankCaptchaLoading'", ProgressBar.class);
    // The layout must declare this id as a ViewSwitcher or a subclass of it, or the type check in
    // the lookup fails.
    target.vsCaptcha = Utils.findRequiredViewAsType(source, R.id.vs_Captcha, "field 'vsCaptcha'", ViewSwitcher.class);
    target.llTopMain = Utils.findRequiredViewAsType(source, R.id.ll_topMain, "field 'llTopMain'", LinearLayout.class);
    target.llMiddleMain = Utils.findRequiredViewAsType(source, R.id.ll_middleMain, "field 'llMiddleMain'", LinearLayout.class);
    target.flBottomMain = Utils.findRequiredViewAsType(source, R.id.fl_bottomMain, "field 'flBottomMain'", FrameLayout.class);
    target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'", FrameLayout.class);
    target.flSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_space2, "field 'flSpace2'", FrameLayout.class);
    target.llLoginBankDownload = Utils.findRequiredViewAsType(source, R.id.ll_loginBankDownload, "field 'llLoginBankDownload'", LinearLayout.class);
    target.llLoginBankApplyPassword = Utils.findRequiredViewAsType(source, R.id.ll_loginBankApplyPassword, "field 'llLoginBankApplyPassword'", LinearLayout.class);
    target.llLoginBankSignConsent = Utils.findRequiredViewAsType(source, R.id.ll_loginBankSignConsent, "field 'llLoginBankSignConsent'", LinearLayout.class);
    target.tvHealthIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_healthIdTitle, "field 'tvHealthIdTitle'", TextView.class);
    target.llCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_Captcha, "field 'llCaptcha'", LinearLayout.class);
    target.etHealthIdFirstNumber = Utils.findRequiredViewAsType(source, R.id.et_healthIdFirstNumber, "field 'etHealthIdFirstNumber'", EditText.class);
    target.etHealthIdMiddleNumber = Utils.findRequiredViewAsType(source, R.id.et_healthIdMiddleNumber, "field 'etHealthIdMiddleNumber'", EditText.class);
    target.etHealthIdEndNumber = Utils.findRequiredViewAsType(source, R.id.et_healthIdEndNumber, "field 'etHealthIdEndNumber'", EditText.class);
    target.cbSubject = Utils.findRequiredViewAsType(source, R.id.cb_subject, "field 'cbSubject'", CheckBox.class);
    target.llChcekRemember = Utils.findRequiredViewAsType(source, R.id.ll_chcekRemember, "field 'llChcekRemember'", LinearLayout.class);
    target.flWebViewMain = Utils.findRequiredViewAsType(source, R.id.fl_webViewMain, "field 'flWebViewMain'", FrameLayout.class);
    target.pbCaptchaLoading = Utils.findRequiredViewAsType(source, R.id.pb_captchaLoading, "field 'pbCaptchaLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local first, so its fields can still be cleared after
    // this.target is reset.
    PelvoLixLogin pelvoLixLogin = this.target;
    if (pelvoLixLogin != null) {
      // Clearing target before the fields means a second call finds null and falls through to the
      // exception below.
      this.target = null;
      pelvoLixLogin.ivLoginBankBack = null;
      pelvoLixLogin.etIdentityId = null;
      pelvoLixLogin.llHealthIdNumber = null;
      pelvoLixLogin.etHealthIdPassword = null;
      pelvoLixLogin.ivLoginBankCaptcha = null;
      pelvoLixLogin.ivBankLoginRefresh = null;
      pelvoLixLogin.tvLoginBankDownload = null;
      pelvoLixLogin.tvLoginBankApplyPassword = null;
      pelvoLixLogin.tvLoginBankSignConsent = null;
      pelvoLixLogin.pbLoading = null;
      pelvoLixLogin.llBankLoginMain = null;
      pelvoLixLogin.flLoginBankTitle = null;
      pelvoLixLogin.etLoginBankCaptcha = null;
      pelvoLixLogin.pbLoginBankCaptchaLoading = null;
      pelvoLixLogin.vsCaptcha = null;
      pelvoLixLogin.llTopMain = null;
      pelvoLixLogin.llMiddleMain = null;
      pelvoLixLogin.flBottomMain = null;
      pelvoLixLogin.flSpace1 = null;
      pelvoLixLogin.flSpace2 = null;
      pelvoLixLogin.llLoginBankDownload = null;
      pelvoLixLogin.llLoginBankApplyPassword = null;
      pelvoLixLogin.llLoginBankSignConsent = null;
      pelvoLixLogin.tvHealthIdTitle = null;
      pelvoLixLogin.llCaptcha = null;
      pelvoLixLogin.etHealthIdFirstNumber = null;
      pelvoLixLogin.etHealthIdMiddleNumber = null;
      pelvoLixLogin.etHealthIdEndNumber = null;
      pelvoLixLogin.cbSubject = null;
      pelvoLixLogin.llChcekRemember = null;
      pelvoLixLogin.flWebViewMain = null;
      pelvoLixLogin.pbCaptchaLoading = null;
      // Returning here skips the exception, which is meant only for a binding that was already
      // cleared.
      return;
    }
    // Reached only when target is already null, that is, when unbind is called again after a
    // successful unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
