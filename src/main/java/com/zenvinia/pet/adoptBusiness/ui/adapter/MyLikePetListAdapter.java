/*
 * Binds the pets the user liked into rows of view_my_adopt_list_item, filling image, name,
 * description and view and like counts from the MyPetInfo at each position. The state area, label
 * text and colors follow the pet's state in the same way as the foster list, but there is no
 * recall button. A tap on the row opens MyLikePettInfoActivity with that pet's petId. Every bind
 * first resets the name color, so the state branches work from a known starting color on recycled
 * rows.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyLikePettInfoActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.AdoptPetStatus;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.List;

public class MyLikePetListAdapter extends BaseListAdapter<MyPetInfo> {

    public MyLikePetListAdapter(List<MyPetInfo> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_my_adopt_list_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {

        final MyPetInfo myPetInfo = getData(position);

        ImageView petImage = holder.findViewById(R.id.ivMyAdoptPetImage);
        TextView petName = holder.findViewById(R.id.tvMyAdoptPetName);
        TextView petInfo = holder.findViewById(R.id.tvMyAdoptPetInfo);
        TextView reviewNum = holder.findViewById(R.id.tvMyAdoptPetReviewNum);
        TextView likeNum = holder.findViewById(R.id.tvMyAdoptPetLikeNum);
        TextView petStateView = holder.findViewById(R.id.fl_my_adopt_opreation_petstate);

        // The loader gets the target view, petImg and 10dp converted to pixels for the current
        // screen density.
        OnezImagLoader.getInstance().load(petImage, myPetInfo.petImg, ViewUtils.dipToPx(10));
        petName.setText(myPetInfo.petName);
        petInfo.setText(myPetInfo.petDesc);
        reviewNum.setText(myPetInfo.viewTime);
        likeNum.setText(myPetInfo.likeTime);
        // This reset is needed because the last branch recolors only the label. For example, a row
        // that showed a successful pet in FF6666 and is rebound to a pet in TYPE_ADOPTING ends
        // with a 333333 name and a 4d4d4d label.
        petName.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_333333));
        // Every state except 6 shows the operation area; state 6 hides it. States 5, 2 and 4
        // recolor both the label and the name; other states recolor only the label.
        if (myPetInfo.state != AdoptPetStatus.TYPE_ADOPT_BOX) {
            holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.VISIBLE);
            // The label text comes from the model's getStateText. The colors below are chosen
            // separately from the same state field.
            petStateView.setText(myPetInfo.getStateText());
            if (AdoptPetStatus.TYPE_ADOPT_SUCCESS == myPetInfo.state) {
                petStateView.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_FF6666));
                petName.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_FF6666));
            } else if(AdoptPetStatus.TYPE_UN_SUITABLE == myPetInfo.state || AdoptPetStatus.TYPE_ADOPTED == myPetInfo.state){
                petStateView.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_808080));
                petName.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_808080));
            }else {
                petStateView.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_4d4d4d));
            }
        } else {
            // The label keeps whatever text and color it held before, which cannot be seen while
            // the area is GONE.
            holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.GONE);
        }
        // The lambda captures this bind's model, and each bind replaces the listener, so a tap
        // opens the pet the row shows now.
        holder.itemView.setOnClickListener(v -> MyLikePettInfoActivity.start(holder.itemView.getContext(), myPetInfo.petId));
    }
}
