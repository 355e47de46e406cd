/*
 * One guide page. SplashActivity sets its image, title and description through the setters, and
 * onViewCreated copies them into the inflated fragment_splash views.
 */
package com.zenvinia.pet.module.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.pet.R;
import com.zenvinia.pet.common.ui.BaseFragment;

public class SplashFragment extends BaseFragment {
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mImageView;
    /**
     * Drawable id. A value of 0 or below leaves the image view's background unset.
     */
    private int resImg;

    private String title = "";
    private String desc = "";

    @Override
    protected void onMounted() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are read only here, so the setters must run before the view is created. Later
        // calls do not change the page on screen.
        mTitle =  view.findViewById(R.id.mTitle);
        mImageView =  view.findViewById(R.id.mImageView);
        mDesc =  view.findViewById(R.id.mDesc);
        if (resImg > 0) {
            mImageView.setBackgroundResource(resImg);
        }
        mTitle.setText(title);
        mDesc.setText(desc);
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash;
    }
}
