/*
 * Lets the signed-in user edit their nickname. On each resume the stored user record for the
 * current session is loaded through RxThread and shown in the edit field. The toolbar's right
 * button checks the text and, if it is new, asks the view model to send the change. When the view
 * model's LiveData fires, the new name is written into the loaded record, saved to local storage
 * and refreshed through MyUserManager, and the screen closes. mUserInfo is shared by all three
 * paths.
 */
package com.zenvinia.pet.module.personal.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.utils.SoftKeyboardUtil;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.R;
import com.zenvinia.pet.common.ui.OnezBaseActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.mine.MyUserManager;
import com.zenvinia.pet.module.personal.model.UserInfoChangeViewModel;

public class NameChangeActivity extends OnezBaseActivity<UserInfoChangeViewModel> {
    @BindView(R.id.ivNamClearIcon)
    ImageView ivClearIcon;
    @BindView(R.id.tvEditName)
    EditText tvEditName;
    /**
     * Stays null until renderUserInfo gets a non-null record for the session, and onSaveNickName
     * treats null as nothing to save.
     */
    private UserInfo mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_change;
    }

    @Override
    protected Class bindViewModel() {
        return UserInfoChangeViewModel.class;
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle(getString(R.string.personal_name_change_title)).bindRightNavBtnText(getString(R.string.finish))
                .bindightNavBtnListener((view) -> {
                    onSaveNickName();
                }).build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }


    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // The Boolean is never read, so any emission counts as a successful rename.
        mViewModel.mNormalResponseResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The name comes from the edit field because the LiveData carries only a flag and
                // not the name that was sent.
                String nickName = tvEditName.getText().toString();
                // mUserInfo is non-null here because onChangeUserName is only reached after
                // onSaveNickName's null check.
                mUserInfo.userName = nickName;
                RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<Boolean>() {
                    @Override
                    public Boolean onAction(Object params) {
                        // Writes the renamed record back so that later reads of this session's
                        // user return the new name.
                        UserInfoStorage.Companion.getStorage().addUser(mUserInfo);
                        return true;
                    }

                    @Override
                    public void onReuslt(Boolean result) {
                        // The toast uses the application context because finish() runs right after
                        // it.
                        ShowUtils.toast(ApplicationContext.getContext(), getString(R.string.modify_success));
                        MyUserManager.updateMyUserInfo();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        tvEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = tvEditName.getText().toString();
                int len = txt.length();
                // The clear icon is shown only while there is text. For example, "" hides it and
                // "a" shows it.
                ivClearIcon.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            }
        });
        ivClearIcon.setOnClickListener((view) -> {
            // Clearing the text fires afterTextChanged, which then hides this icon.
            tvEditName.setText("");
        });
        // Posting waits until the field has been attached and laid out, so the keyboard request
        // has a window to act on.
        tvEditName.post(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(tvEditName);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume puts the stored name back into the field and replaces any text
        // left unsaved.
        renderUserInfo();
    }

    private void renderUserInfo() {
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<UserInfo>() {
            @Override
            public UserInfo onAction(Object params) {
                // A null result for this session id leaves mUserInfo and the field as they were.
                return UserInfoStorage.Companion.getStorage().getUser(OnezSession.Companion.getSession().getSessionId());
            }

            @Override
            public void onReuslt(UserInfo userInfo) {
                if (userInfo != null) {
                    mUserInfo = userInfo;
                    renderView();
                }
            }
        });
    }

    private void renderView() {
        if (mUserInfo != null) {
            tvEditName.setText(mUserInfo.userName);
            // Moves the caret after the last character, so a name "Tom" gives selection 3.
            tvEditName.setSelection(tvEditName.getText().toString().length());
        }
    }

    /**
     * The checks run in order: with no record the screen closes; empty text shows a toast and
     * stays; an unchanged name closes with no request; anything else goes to the view model.
     */
    private void onSaveNickName() {
        if (mUserInfo == null) {
            finish();
            return;
        }
        String nickName = tvEditName.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ShowUtils.toast(this, getString(R.string.input_empty_type));
            return;
        }
        if (nickName.equals(mUserInfo.userName)) {
            finish();
            return;
        }
        mViewModel.onChangeUserName(nickName);
    }
}
