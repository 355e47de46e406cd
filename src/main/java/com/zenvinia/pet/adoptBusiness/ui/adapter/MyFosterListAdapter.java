/*
 * Binds the user's foster posts into rows of view_my_adopt_list_item, the same row layout the
 * adoption and liked lists use. Each bind fills the pet fields, resets the name color, then sets
 * the state area, its colors and the recall button from the pet's state. The recall button reports
 * the row's petId to an OnRecallClickListenter set by the host. A tap on the row opens
 * MyFosterInfoActivity for that pet. Because rows are recycled, each bind sets the name color and
 * both visibilities before the state branches change them.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyFosterInfoActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.AdoptPetStatus;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.List;

public class MyFosterListAdapter extends BaseListAdapter<MyPetInfo> {

    /**
     * Null is allowed. The recall click checks for it, so taps before registration do nothing.
     */
    private OnRecallClickListenter mOnRecallClickListenter;

    public void setOnRecallClickListenter(OnRecallClickListenter onRecallClickListenter) {
        this.mOnRecallClickListenter = onRecallClickListenter;
    }

    public MyFosterListAdapter(List<MyPetInfo> list) {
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
        TextView recallView = holder.findViewById(R.id.fl_my_adopt_opreation);

        // The loader gets the target view, petImg and 10dp converted to pixels for the screen
        // density.
        OnezImagLoader.getInstance().load(petImage, myPetInfo.petImg, ViewUtils.dipToPx(10));
        petName.setText(myPetInfo.petName);
        petInfo.setText(myPetInfo.petDesc);
        reviewNum.setText(myPetInfo.viewTime);
        likeNum.setText(myPetInfo.likeTime);
        // The name must be reset first, since only the success, unsuitable and adopted branches
        // recolor it. Without the reset, a recycled row could keep a previous pet's red or gray
        // name.
        petName.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_333333));
        // Every state except 6 shows the operation area and the state label; state 6 hides it.
        if (myPetInfo.state != AdoptPetStatus.TYPE_ADOPT_BOX) {
            holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.VISIBLE);
            petStateView.setText(myPetInfo.getStateText());
            // State 5 tints both the label and the name with FF6666. States 2 and 4 tint both with
            // 808080. Other states tint only the label with 4d4d4d and keep the name's 333333.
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
            // For the box state the area is hidden, but the recall button's visibility is still
            // set independently below.
            holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.GONE);
        }
        // Recall is hidden only for a successful adoption; every other state, the box state
        // included, shows the recall text. For example, a pet in TYPE_UN_SUITABLE gets a gray
        // label and name and a visible recall button.
        if (AdoptPetStatus.TYPE_ADOPT_SUCCESS == myPetInfo.state) {
            recallView.setVisibility(View.GONE);
        } else {
            recallView.setVisibility(View.VISIBLE);
            recallView.setText("撤销发布");
        }

        // The listener field is read when tapped, so one registered after binding still receives
        // the petId. The click is wired even while the button is hidden.
        recallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRecallClickListenter != null){
                    mOnRecallClickListenter.onRecallClick(myPetInfo.petId);
                }
            }
        });

        // The lambda captures this bind's model, and each bind replaces the listener, so the row
        // opens the pet it shows now.
        holder.itemView.setOnClickListener(v -> MyFosterInfoActivity.start(holder.itemView.getContext(), myPetInfo.petId));
    }

    /**
     * Receives the petId whose recall button was tapped; the adapter only forwards it and changes
     * no list data itself.
     */
    public interface OnRecallClickListenter{
        void onRecallClick(String petId);
    }
}
