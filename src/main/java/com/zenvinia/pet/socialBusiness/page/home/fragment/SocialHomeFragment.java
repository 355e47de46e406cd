/*
 * Hosts the social home screen: it gives the base fragment its layout and view model, and embeds
 * the conversation list fragment as a child. Clicking the icon or label of the system-message
 * entry opens that list screen, and the play-message entry works the same way; the generated
 * binding class wires these annotated handlers.
 */
package com.zenvinia.pet.socialBusiness.page.home.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.ui.OnezFragment;
import com.zenvinia.pet.socialBusiness.page.home.model.SocialHomeViewModel;
import com.zenvinia.pet.socialBusiness.page.message.activity.FunMessageListActivity;
import com.zenvinia.pet.socialBusiness.page.message.activity.SystemMesageListActivity;

public class SocialHomeFragment extends OnezFragment<SocialHomeViewModel> {



    /**
     * The Bundle is empty; nothing in this class reads arguments back.
     */
    public static SocialHomeFragment newInstance() {
        Bundle args = new Bundle();
        SocialHomeFragment fragment = new SocialHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_home;
    }

    @Override
    protected Class<SocialHomeViewModel> bindViewModel() {
        return SocialHomeViewModel.class;
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // After recreation the child fragment manager restores its children itself, so adding only
        // when the container is empty prevents a second list fragment from stacking on top.
        if (getChildFragmentManager().findFragmentById(R.id.fl_message_list_layout) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_message_list_layout, SocialMessageHomeListFragment.newInstance()).commit();
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

    }

    @OnClick({R.id.iv_sys_message, R.id.tv_sys_message})
    public void onSystMessageClick() {
        SystemMesageListActivity.start(getContext());
    }

    @OnClick({R.id.tv_play_message, R.id.iv_play_message})
    public void onPlayClick() {
        FunMessageListActivity.start(getContext());
    }
}
