/*
 * Binds LoginActivity's annotated fields to views found under a root view and routes three click
 * listeners to its handlers; unbind undoes this. The one-argument constructor uses the window's
 * decor view as that root. Each required lookup throws if the id is missing from the layout, so
 * the layout must contain every bound id. The three clickable views are kept in fields so unbind
 * can detach their listeners.
 */
package com.zenvinia.pet.login.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvinia.pet.login.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131427656;

  private View view2131427660;

  private View view2131427473;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editLoginPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'editLoginPhone'", EditText.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_button, "field 'tvGetCodeButton' and method 'onGetMobileCode'");
    target.tvGetCodeButton = Utils.castView(view, R.id.tv_get_code_button, "field 'tvGetCodeButton'", TextView.class);
    view2131427656 = view;
    // Taps go through DebouncingOnClickListener before reaching the activity handler; the
    // activity's own performClick on the login button also arrives through one of these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMobileCode();
      }
    });
    target.vLinePhone = Utils.findRequiredView(source, R.id.v_line_phone, "field 'vLinePhone'");
    target.vLineCode = Utils.findRequiredView(source, R.id.v_line_code, "field 'vLineCode'");
    view = Utils.findRequiredView(source, R.id.tv_logn_button, "field 'tvLoginButton' and method 'onLoginButtonClick'");
    target.tvLoginButton = Utils.castView(view, R.id.tv_logn_button, "field 'tvLoginButton'", TextView.class);
    view2131427660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocl, "field 'mLoginProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onLoginWechatClick'");
    view2131427473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWechatClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target marks a cleared binding, so calling unbind a second time throws. After this
    // the activity's view fields are null, and the three stored views no longer call into it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLoginPhone = null;
    target.editLoginCode = null;
    target.tvGetCodeButton = null;
    target.vLinePhone = null;
    target.vLineCode = null;
    target.tvLoginButton = null;
    target.mLoginProtocol = null;

    view2131427656.setOnClickListener(null);
    view2131427656 = null;
    view2131427660.setOnClickListener(null);
    view2131427660 = null;
    view2131427473.setOnClickListener(null);
    view2131427473 = null;
  }
}
