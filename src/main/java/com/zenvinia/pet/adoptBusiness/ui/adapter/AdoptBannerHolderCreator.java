/*
 * Supplies view holders for a banner view. Each holder binds a HomeBannerModel: real items load
 * advertImgUrl into the banner image, while placeholder items (isHolder) get only a color
 * background and no image request.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.HomeBannerModel;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class AdoptBannerHolderCreator implements HolderCreator<AdoptBannerHolderCreator.BannerViewHolder> {


    @Override
    public BannerViewHolder createViewHolder() {

        return new BannerViewHolder();
    }


    /**
     * Inflated from view_home_banner_item; the banner view looks up iv_banner again on each bind.
     */
    class BannerViewHolder implements ViewHolder<HomeBannerModel> {


        @Override
        public int getLayoutId() {
            return R.layout.view_home_banner_item;
        }

        @Override
        public void onBind(View itemView, HomeBannerModel data, int position, int size) {

            ImageView bannerImg = itemView.findViewById(R.id.iv_banner);
            if (!data.isHolder) {
                OnezImagLoader.getInstance().load(bannerImg, data.advertImgUrl);
            } else {
                bannerImg.setBackground(ContextCompat.getDrawable(bannerImg.getContext(), R.color.color_0c000000));
            }
        }
    }
}
