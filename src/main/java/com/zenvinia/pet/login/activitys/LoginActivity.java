/*
 * Phone-and-code login screen that also offers WeChat authorization. The annotated fields receive
 * their views from the binding class, onMounted attaches focus and text listeners, and every text
 * change re-checks the login button through onLoginButtonStyle, which can click the button itself.
 * Both the code request and the login check the phone with an "86" prefix, then hand off to
 * LoginViewModel. The view model's mNormalResponseResult, observed in bindLiveData, opens the home
 * page on success. Back presses go through a two-press exit guard timed with mExitTime.
 */
package com.zenvinia.pet.login.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.network.repository.NormalResponseResult;
import com.zenvinia.pet.common.ui.OnezBaseActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;
import com.zenvinia.pet.common.utils.MobileUtils;
import com.zenvinia.pet.common.utils.OnezClickableSpan;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.login.R;
import com.zenvinia.pet.login.R2;
import com.zenvinia.pet.login.models.LoginViewModel;
import com.zenvinia.pet.service.ModuleServiceUtil;
import com.zenvinia.share.OnezShare;
import com.zenvinia.share.bean.PlatformInfo;
import com.zenvinia.share.callback.IAuthResultListenter;

public class LoginActivity extends OnezBaseActivity<LoginViewModel> {


    @BindView(R2.id.edit_login_phone)
    EditText editLoginPhone;

    @BindView(R2.id.edit_login_code)
    EditText editLoginCode;

    @BindView(R2.id.tv_get_code_button)
    TextView tvGetCodeButton;

    @BindView(R2.id.v_line_phone)
    View vLinePhone;

    @BindView(R2.id.v_line_code)
    View vLineCode;

    @BindView(R2.id.tv_logn_button)
    TextView tvLoginButton;

    @BindView(R2.id.tv_login_protocl)
    TextView mLoginProtocol;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;

    /**
     * Underline colours: index 0 is used when a field lacks focus, index 1 when it has focus.
     */
    private int[] lineColor = new int[]{R.color.color_E6E6E6, R.color.black};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();

    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Skipped when the views are not bound. Clearing both fields fires their TextWatchers,
        // which disables the login button; the code button goes back to its enabled red idle text.
        if (editLoginPhone != null) {
            editLoginPhone.setText("");
            editLoginCode.setText("");
            tvGetCodeButton.setEnabled(true);
            tvGetCodeButton.setText(getString(R.string.login_get_verification_code));
            tvGetCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_FF6666));
        }
    }


    @Override
    protected Class<LoginViewModel> bindViewModel() {
        return LoginViewModel.class;
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // Focus on a field darkens its underline, and losing focus returns it to the light colour.
        editLoginPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                onPhoneLineFocus(hasFocus);
            }
        });

        editLoginCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                onCodeLineFocus(hasFocus);
            }
        });
        editLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Bold only while the field holds text; an emptied field falls back to normal
                // weight.
                editLoginPhone.setTypeface(Typeface.defaultFromStyle(TextUtils.isEmpty(editLoginPhone.getText().toString()) ? Typeface.NORMAL : Typeface.BOLD));
                onLoginButtonStyle();
            }
        });
        editLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editLoginCode.setTypeface(Typeface.defaultFromStyle(TextUtils.isEmpty(editLoginCode.getText().toString()) ? Typeface.NORMAL : Typeface.BOLD));
                onLoginButtonStyle();
            }
        });

        onInitLoginProtocol();
    }


    /**
     * Turns the user and privacy protocol names inside the full protocol sentence into links that
     * open those pages through the host main service.
     */
    protected void onInitLoginProtocol() {
        String sourceContent = getResources().getString(R.string.login_login_protocol);
        String userProtocol = getResources().getString(R.string.login_login_protocol_user);
        String privateProtocol = getResources().getString(R.string.login_login_protocol_private);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(sourceContent);
        OnezClickableSpan userClickableSpan = new OnezClickableSpan() {
            @Override
            public void onClick(View view) {
                ModuleServiceUtil.HostService.mainService.gotoUserUrl();
            }
        };
        OnezClickableSpan privateClickableSpan = new OnezClickableSpan() {
            @Override
            public void onClick(View view) {
                ModuleServiceUtil.HostService.mainService.gotoPrivaceUrl();
            }
        };
        try {
            // Spans are found by substring search, so each name must occur verbatim in the
            // sentence. If one is absent, indexOf gives -1, setSpan throws, and the catch only
            // logs it, leaving the text view without links. E.g. a name found at index 10 with
            // length 6 spans 10 to 16, end excluded.
            int userStarIndex = sourceContent.indexOf(userProtocol);
            int userEndIndex = userStarIndex + userProtocol.length();

            int privateStarIndex = sourceContent.indexOf(privateProtocol);
            int privateEndIndex = privateStarIndex + privateProtocol.length();

            spannableString.setSpan(userClickableSpan, userStarIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privateClickableSpan, privateStarIndex, privateEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets the ClickableSpans receive taps; without it the links would
            // not respond.
            mLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mLoginProtocol.setText(spannableString);
        } catch (Exception e) {

            Logo.e(e);
        }
    }

    protected void onPhoneLineFocus(boolean isSelect) {
        if (vLinePhone != null) {
            vLinePhone.setBackgroundColor(ContextCompat.getColor(this, isSelect ? lineColor[1] : lineColor[0]));
        }
    }

    protected void onCodeLineFocus(boolean isSelect) {
        if (vLineCode != null) {
            vLineCode.setBackgroundColor(ContextCompat.getColor(this, isSelect ? lineColor[1] : lineColor[0]));
        }
    }

    /**
     * Enables login only when both fields are non-empty. Once the code reaches six or more
     * characters it submits on its own: performClick runs the bound listener, which calls
     * onLoginButtonClick. So typing the last digit of 123456 logs in without a tap, and every
     * further edit while the length stays at six or more submits again.
     */
    protected void onLoginButtonStyle() {
        String phone = editLoginPhone.getText().toString();
        String code = editLoginCode.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            tvLoginButton.setEnabled(false);
        } else {
            tvLoginButton.setEnabled(true);
            if (code.length() >= 6) {
                tvLoginButton.performClick();
            }
        }
    }

    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // Only success is handled: it opens the home page and finishes this screen. Any other
        // result leaves the screen unchanged here.
        mViewModel.mNormalResponseResult.observe(this, new Observer<NormalResponseResult>() {
            @Override
            public void onChanged(NormalResponseResult normalResponseResult) {
                if (normalResponseResult.isSuccess()) {
                    ModuleServiceUtil.HostService.mainService.toHomePage(LoginActivity.this);
                    finish();
                }

            }
        });

    }

    @OnClick(R2.id.tv_get_code_button)
    public void onGetMobileCode() {
        // Rejects an empty or invalid number. Validation uses the number joined with "86", but the
        // raw input is what gets sent.
        String phone = editLoginPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowUtils.toast(this, getString(R.string.login_phone_empty_toast));
            return;
        }

        if (!MobileUtils.checkPhoneNum(MobileUtils.linkPhone("86", phone))) {
            ShowUtils.toast(this, getString(R.string.login_phone_invald_toast));
            return;
        }
        // Each value is treated as seconds left: 0 restores the enabled red button, and any other
        // value, e.g. 45, disables it and shows "45S" in grey. observe is called again on every
        // successful tap.
        mViewModel.requestGetMobildCode(phone).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                if (aLong == 0) {
                    tvGetCodeButton.setEnabled(true);
                    tvGetCodeButton.setText(getString(R.string.login_get_verification_code));
                    tvGetCodeButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_FF6666));
                } else {
                    tvGetCodeButton.setEnabled(false);
                    tvGetCodeButton.setText(String.format("%sS", aLong));
                    tvGetCodeButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_808080));
                }
            }
        });
        // The code field is made focusable before requestFocus so it can take focus, which also
        // darkens its underline through the focus listener.
        editLoginCode.setFocusable(true);
        editLoginCode.setFocusableInTouchMode(true);
        editLoginCode.requestFocus();
    }

    @OnClick(R2.id.tv_logn_button)
    public void onLoginButtonClick() {
        // Checks run in order: empty phone, invalid phone, empty code, each with its own toast.
        // The outcome arrives through mNormalResponseResult, not as a return value.
        String phone = editLoginPhone.getText().toString();
        String code = editLoginCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowUtils.toast(this, getString(R.string.login_phone_empty_toast));
            return;
        }

        if (!MobileUtils.checkPhoneNum(MobileUtils.linkPhone("86", phone))) {
            ShowUtils.toast(this, getString(R.string.login_phone_invald_toast));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ShowUtils.toast(this, getString(R.string.login_code_empty_toast));
            return;
        }
        mViewModel.loginAuth(phone, code);

    }

    @OnClick(R2.id.iv_wechat_login)
    public void onLoginWechatClick() {
        // The dialog stays up when a platform result comes back; only error, cancel or an
        // exception thrown by loginWechat dismisses it here.
        showProgressDialog("");
        try {
            OnezShare.Companion.loginWechat(this, new IAuthResultListenter() {
                @Override
                public void onResult(PlatformInfo platform) {
                    mViewModel.loginAuth(platform);
                }

                @Override
                public void onError() {
                    dimissProgressDialog();
                    ShowUtils.toast(ApplicationContext.getContext(), "授权失败");
                }

                @Override
                public void onCancel() {
                    dimissProgressDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            dimissProgressDialog();
            ShowUtils.toast(ApplicationContext.getContext(), "授权失败");
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // A press more than 2000 ms after the last recorded one shows the toast and records the
        // time. A press within that window, e.g. 1500 ms later, finishes the activity and kills
        // the process.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ShowUtils.toast(this, getResources().getString(R.string.exit_tost));
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
