/*
 * Binds the user's own adoption posts into rows of view_my_adopt_list_item. Each bind fills the
 * image, name, description and view and like counts from the MyPetInfo at that position. It then
 * shows or hides the state area from the pet's state and colors the label. A tap on the row opens
 * MyAdoptInfoActivity for that pet's petId. Rows are recycled, so each branch sets visibility and
 * color itself rather than relying on the layout's defaults.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyAdoptInfoActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.AdoptPetStatus;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.List;

public class MyAdoptListAdapter extends BaseListAdapter<MyPetInfo> {

    public MyAdoptListAdapter(List<MyPetInfo> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_my_adopt_list_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {

        final MyPetInfo myadoptModel = getData(position);

        ImageView petImage = holder.findViewById(R.id.ivMyAdoptPetImage);
        TextView petName = holder.findViewById(R.id.tvMyAdoptPetName);
        TextView petInfo = holder.findViewById(R.id.tvMyAdoptPetInfo);
        TextView reviewNum = holder.findViewById(R.id.tvMyAdoptPetReviewNum);
        TextView likeNum = holder.findViewById(R.id.tvMyAdoptPetLikeNum);
        TextView petStateView = holder.findViewById(R.id.fl_my_adopt_opreation_petstate);

        // The loader gets the target view, the petImg value and 10dp converted to pixels for the
        // current screen density as its third argument.
        OnezImagLoader.getInstance().load(petImage, myadoptModel.petImg, ViewUtils.dipToPx(10));
        petName.setText(myadoptModel.petName);
        petInfo.setText(myadoptModel.petDesc);
        reviewNum.setText(myadoptModel.viewTime);
        likeNum.setText(myadoptModel.likeTime);

        // Only states 3, 4 and 5 show the operation area and its state label; other states hide it.
        if (myadoptModel.state == AdoptPetStatus.TYPE_ADOPTING || AdoptPetStatus.TYPE_UN_SUITABLE == myadoptModel.state || AdoptPetStatus.TYPE_ADOPT_SUCCESS == myadoptModel.state) {
            holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.VISIBLE);
            // The label text comes from the model's getStateText. The color below is chosen
            // separately from the same state field.
            petStateView.setText(myadoptModel.getStateText());
            // Every branch sets a color, because a recycled row may still carry the label color of
            // the pet it showed before.
            if (AdoptPetStatus.TYPE_ADOPT_SUCCESS == myadoptModel.state) {
                petStateView.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_FF6666));
            } else if(AdoptPetStatus.TYPE_UN_SUITABLE == myadoptModel.state){
                petStateView.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_808080));
            }else {
                petStateView.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_4d4d4d));
            }
        } else {
            // GONE also removes the space the area took, so rows whose state is outside the three
            // shown ones are shorter. The label keeps its old text and color, which cannot be seen
            // while hidden.
            holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.GONE);
        }

        // The lambda captures the model from this bind, and each bind replaces the listener, so a
        // tap opens the pet the row shows now.
        holder.itemView.setOnClickListener(v -> MyAdoptInfoActivity.start(holder.itemView.getContext(), myadoptModel.petId));
    }
}
