/*
 * Personal home tab: shows the current session's user name, phone, avatar and verification badge,
 * and sends each tapped row to its screen or web page. Click handlers and view fields are wired by
 * PersonalHomeFragment_ViewBinding from the @BindView and @OnClick annotations. Each onResume
 * reloads the user record for the current session id through RxThread, stores it in mUserInfo and
 * redraws the views. A missing record leaves whatever was shown before.
 */
package com.zenvinia.pet.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyAdoptActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyBoxPetActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyFosterActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyLikePetActivity;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.pet.common.manager.AuthManager;
import com.zenvinia.pet.common.ui.OnezFragment;
import com.zenvinia.pet.module.personal.activitys.SettingActivity;
import com.zenvinia.pet.module.personal.model.PersonalHomeViewModel;
import com.zenvinia.pet.module.web.WebConstants;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalHomeFragment extends OnezFragment<PersonalHomeViewModel> {
    
    /**
     * These view fields are filled by PersonalHomeFragment_ViewBinding when the layout is bound
     * and set back to null by its unbind, so they must not be touched after unbinding.
     */
    @BindView(R.id.tv_my_name)
    TextView myNameView;
    @BindView(R.id.iv_my_avatar)
    CircleImageView myAvatarView;
    @BindView(R.id.tv_my_phone)
    TextView myPhoneView;
    /**
     * 已认证文案
     */
    @BindView(R.id.tv_my_auth_status)
    TextView myAuthStatus;
    
    /**
     * Last user record loaded in onResume. It stays null until a lookup returns a record, and a
     * later null result never clears it.
     */
    private UserInfo mUserInfo;
    
    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static PersonalHomeFragment newInstance() {
        Bundle args = new Bundle();
        PersonalHomeFragment fragment = new PersonalHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected Class<PersonalHomeViewModel> bindViewModel() {
        return PersonalHomeViewModel.class;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_home;
    }
    
    @OnClick(R.id.view_personal_info_bg)
    public void onPersonalInfoClick() {
        PersonInfoSettingActivity.start(getContext());
    }
    
    @OnClick(R.id.ll_personal_my_foster)
    public void onMyFosterClick() {
        MyFosterActivity.start(getContext());
    }
    
    @OnClick(R.id.rlSettingLayout)
    public void onSettingClick() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }
    
    @OnClick(R.id.ll_personal_my_adopt)
    public void onMyAdoptClick() {
        MyAdoptActivity.start(getContext());
    }
    
    @OnClick(R.id.ll_personal_home_like_pet_layout)
    public void onMyLikePetClick() {
        MyLikePetActivity.start(getContext());
    }
    
    @OnClick(R.id.ll_personal_home_box_pet_layout)
    public void onBoxPetClick() {
        MyBoxPetActivity.start(getContext());
    }
    
    @OnClick(R.id.rlFeedback)
    public void onFeedbackClick() {
        WebConstants.INSTANCE.openWeb(getContext(),
                                      WebConstants.INSTANCE.getWebFeedbackUrl(),
                                      "帮助与反馈");
    }
    
    @OnClick(R.id.rlAbout)
    public void onAboutClick() {
        WebConstants.INSTANCE.openWeb(getContext(), WebConstants.INSTANCE.getWebAboutUrl(), "关于我们");
    }
    
    
    @OnClick(R.id.iv_report)
    public void onReportClick() {
        // The report page URL is built from the current session id, read at click time rather than
        // cached.
        WebConstants.INSTANCE.openWeb(getContext(),
                                      WebConstants.INSTANCE.getWebReportUrl(OnezSession.Companion
                                                                                            .getSession()
                                                                                            .getSessionId()),
                "举报");
    }
    
    
    @Override
    protected void onMounted() {
        super.onMounted();
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes saved to storage while another screen was on top
        // show up when the user returns.
        renderUserInfo();
    }
    
    private void renderUserInfo() {
        // onAction does the storage lookup keyed by the session id, and its return value is handed
        // to onReuslt; normalTransformer decides which threads these run on.
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<UserInfo>() {
            @Override
            public UserInfo onAction(Object o) {
                // 读去数据库里面的内容
                return UserInfoStorage.Companion.getStorage()
                                                .getUser(OnezSession.Companion
                                                                          .getSession()
                                                                          .getSessionId());
            }
            
            @Override
            public void onReuslt(UserInfo userInfo) {
                // A null record, for example when no user is stored for this session id, skips
                // rendering and keeps the previous values on screen.
                if(userInfo != null){
                    PersonalHomeFragment.this.mUserInfo = userInfo;
                    renderView();
                }
                
            }
        });
    }
    
    private void renderView() {
        // Guards direct calls; when reached from onReuslt, the field has just been set to a
        // non-null record.
        if(mUserInfo != null){
            myNameView.setText(mUserInfo.userName);
            myPhoneView.setText(mUserInfo.mobile);
            OnezImagLoader.getInstance().loadUserAvatar(myAvatarView, mUserInfo.avatar);
            renderAuthStats();
        }
    }
    
    private void renderAuthStats() {
        // The state comes from AuthManager, not from the loaded user record. Verified shows
        // personal_auth with color_34A853 on bg_mine_auth; otherwise it shows personal_auth_none
        // with color_ff4c4a on bg_mine_no_auth.
        if(AuthManager.getInstance().isCheckAuth()){
            myAuthStatus.setText(getString(R.string.personal_auth));
            myAuthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_34A853));
            myAuthStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mine_auth));
        }else{
            myAuthStatus.setText(getString(R.string.personal_auth_none));
            myAuthStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff4c4a));
            myAuthStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_mine_no_auth));
        }
    }
}
