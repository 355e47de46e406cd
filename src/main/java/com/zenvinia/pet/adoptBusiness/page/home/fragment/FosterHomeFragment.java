/*
 * Shows the foster home page: a header image sized from the screen width, a publish button and two
 * entries that only show a toast. The publish button runs a fixed chain of checks, the login
 * session first and then adoption authentication, and only when both pass opens the publish page
 * through ModuleServiceUtil. The views are injected by ButterKnife through the generated binding
 * class.
 */
package com.zenvinia.pet.adoptBusiness.page.home.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.R2;
import com.zenvinia.pet.adoptBusiness.page.home.model.FostertHomeViewModel;
import com.zenvinia.pet.adoptBusiness.ui.widget.dialog.AuthAdoptDialog;
import com.zenvinia.pet.common.manager.AuthManager;
import com.zenvinia.pet.common.ui.OnezFragment;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.service.ModuleServiceUtil;

public class FosterHomeFragment extends OnezFragment<FostertHomeViewModel> {

    /**
     * Width-to-height ratio of the header image. The height is the screen width divided by 0.89,
     * so a 1080px-wide screen gives (int) 1213.48 = 1213px.
     */
    private static final float IMAGE_RADIO = 0.89f ;

    @BindView(R2.id.iv_foster_home_bg)
    ImageView ivFosterBgImage;
    @BindView(R2.id.tv_adopt_public)
    TextView tvAdoptPublic;
    @BindView(R2.id.llAdoptBookLayout)
    LinearLayout llAdoptBookLayout;
    @BindView(R2.id.llFindBookLayout)
    LinearLayout llFindBookLayout;

    public static FosterHomeFragment newInstance() {
        Bundle args = new Bundle();
        FosterHomeFragment fragment = new FosterHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_foster;
    }

    @Override
    protected Class<FostertHomeViewModel> bindViewModel() {
        return FostertHomeViewModel.class;
    }

    @Override
    protected void onMounted() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (ViewUtils.getScreenWidth()/IMAGE_RADIO));
        ivFosterBgImage.setLayoutParams(params);
        ivFosterBgImage.setBackgroundResource(R.drawable.home_foster_bg);
        // Order matters. With no session the user is sent to login and nothing else runs. A
        // logged-in user who is not authenticated gets the AuthAdoptDialog. Only when both checks
        // pass does the publish page open.
        tvAdoptPublic.setOnClickListener((v -> {
            if (!OnezSession.Companion.getSession().hasSession()) {
                ModuleServiceUtil.LoginService.mainService.toLoginPage(getContext());
                return;
            }
            //1.先判断是否已经认证
            if (!AuthManager.getInstance().isCheckAuth()) {
                new AuthAdoptDialog(getContext()).show();
                return;
            }
            ModuleServiceUtil.HostService.mainService.toPublicAdopt(getContext());
        }));

        // Both book entries show the same fixed toast and open nothing.
        llFindBookLayout.setOnClickListener(v ->{
            ShowUtils.toast(getContext(),"敬请期待");
        });

        llAdoptBookLayout.setOnClickListener(v ->{
            ShowUtils.toast(getContext(),"敬请期待");
        });



    }
}
