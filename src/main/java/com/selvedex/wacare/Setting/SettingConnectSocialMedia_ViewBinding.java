/*
 * Looks up the email and phone login text views, the email, phone and LINE icons and check marks,
 * a LINE progress bar and a LINE SDK login button under a root view, and stores each in a field of
 * a SettingConnectSocialMedia target. Clicks on the email and phone text views are routed to the
 * target's onClick. The constructor must run first. unbind then clears every field and detaches
 * both listeners, and it may be called only once.
 */
package com.selvedex.wacare.Setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;
import com.linecorp.linesdk.widget.LoginButton;

public class SettingConnectSocialMedia_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings have already been cleared.
   */
  private SettingConnectSocialMedia target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  private View emailLoginView;
  private View phoneLoginView;

  public SettingConnectSocialMedia_ViewBinding(SettingConnectSocialMedia target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The quoted text names
    // the field and method in that error message.
    view = Utils.findRequiredView(source,R.id.tv_email_login, "field 'tvEmailLogin' and method 'onClick'");
    target.tvEmailLogin = Utils.castView(view,R.id.tv_email_login, "field 'tvEmailLogin'", TextView.class);
    emailLoginView = view;
    // Clicks from both text views go to the same target.onClick with the clicked view, so onClick
    // has to tell email from phone by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onClick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });


    // The nine views from here to btnLineLogin are bound without any listener, and castView-style
    // type checks fail if a view is not of the requested class.
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    target.ivEmailCheck = Utils.findRequiredViewAsType(source, R.id.iv_email_check, "field 'ivEmailCheck'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source,R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivPhoneCheck = Utils.findRequiredViewAsType(source, R.id.iv_phone_check, "field 'ivPhoneCheck'", ImageView.class);
    target.tvLineLogin = Utils.findRequiredViewAsType(source,R.id.tv_line_login, "field 'tvLineLogin'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.ivLineCheck = Utils.findRequiredViewAsType(source, R.id.iv_line_check, "field 'ivLineCheck'", ImageView.class);
    target.pbLineSignIn = Utils.findRequiredViewAsType(source,R.id.pb_line_login, "field 'pbLineSignIn'", ProgressBar.class);
    target.btnLineLogin = Utils.findRequiredViewAsType(source,R.id.btn_lineLogin,"field 'btnLineLogin'", LoginButton.class);
  }

  @Override
  public void unbind() {
    SettingConnectSocialMedia target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmailLogin = null;
    target.tvPhoneLogin = null;
    target.ivEmail = null;
    target.ivEmailCheck = null;
    target.ivPhone = null;
    target.ivPhoneCheck = null;
    target.tvLineLogin = null;
    target.ivLine = null;
    target.ivLineCheck = null;
    target.pbLineSignIn = null;
    target.btnLineLogin = null;

    // Removing the listener drops the anonymous listener's reference to the target held by the
    // view.
    emailLoginView.setOnClickListener(null);
    emailLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;

  }
}
