/*
 * Builds its views in onCreate and wires the three clickable views to the listener, reading the
 * phone and code fields at the moment of each click; a click does nothing while no listener is
 * set. The caller drives the code countdown through updateCodeTime.
 */
package com.zenvinia.pet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.pet.common.R;

/**
 * Phone binding form after a third-party login: phone, SMS code, "get code" and "bind". The
 * clicks go to the listener with the typed values; the area code is fixed to 86.
 */
public class LoginBindPhoneDialog extends Dialog {

    private static final String AREA_CODE = "86";

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private TextView mGetCodeView;
    /**
     * May be null; each click handler checks it.
     */
    private onLoginBindDialogListenter mListenter;

    public LoginBindPhoneDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_bind_phone);
        // Touches outside don't close the form.
        setCanceledOnTouchOutside(false);
        mPhoneEdit = findViewById(R.id.edit_bind_phone);
        mCodeEdit = findViewById(R.id.edit_bind_code);
        // mGetCodeView is set only here, so updateCodeTime works only after the dialog has been
        // created, as by show.
        mGetCodeView = findViewById(R.id.tv_bind_get_code);
        // Only reports the click; the area code passed on stays AREA_CODE.
        findViewById(R.id.tv_bind_area_code).setOnClickListener(v -> {
            if (mListenter != null) mListenter.onAreaCodeClick();
        });
        mGetCodeView.setOnClickListener(v -> {
            // The phone text is passed as typed, without checks or trimming.
            if (mListenter != null) mListenter.onGetCodeClick(mPhoneEdit.getText().toString(), AREA_CODE);
        });
        findViewById(R.id.tv_bind_button).setOnClickListener(v -> {
            if (mListenter != null) {
                mListenter.onBindPhoneClick(mPhoneEdit.getText().toString(), AREA_CODE, mCodeEdit.getText().toString());
            }
        });
    }

    public void setOnLoginBindDialogListenter(onLoginBindDialogListenter listenter) {
        this.mListenter = listenter;
    }

    /**
     * Countdown text on the "get code" button; enable false while counting down.
     */
    public void updateCodeTime(String text, boolean enable) {
        mGetCodeView.setText(text);
        mGetCodeView.setEnabled(enable);
    }

    public interface onLoginBindDialogListenter {
        void onAreaCodeClick();

        void onGetCodeClick(String phone, String areaCode);

        void onBindPhoneClick(String phone, String areaCode, String verifyCode);
    }
}
