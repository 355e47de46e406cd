/*
 * Binds draft pets from the user's box into rows of view_my_adopt_box_list_item, each with a fixed
 * state label and a fixed publish button text. A host registers an OnPublishClickListenter through
 * the setter, and the button reports the row's petId to it. A tap elsewhere on the row hands the
 * pet's action to ActionParser with the row's context. No state checks are made here: every row
 * gets the same label and button.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.List;

public class MyBoxPetListAdapter extends BaseListAdapter<MyPetInfo> {

    /**
     * Null is allowed. The button's click checks for it, so a tap before any listener is
     * registered does nothing.
     */
    private OnPublishClickListenter mOnPublishClickListenter;

    public void setOnPublishClickListenter(OnPublishClickListenter onPublishClickListenter) {
        this.mOnPublishClickListenter = onPublishClickListenter;
    }

    public MyBoxPetListAdapter(List<MyPetInfo> list) {

        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_my_adopt_box_list_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {

        final MyPetInfo myPetInfo = getData(position);

        ImageView petImage = holder.findViewById(R.id.ivMyAdoptPetImage);
        TextView petName = holder.findViewById(R.id.tvMyAdoptPetName);
        TextView reviewNum = holder.findViewById(R.id.tvMyAdoptPetReviewNum);
        TextView likeNum = holder.findViewById(R.id.tvMyAdoptPetLikeNum);
        TextView petStateView = holder.findViewById(R.id.fl_my_adopt_opreation_petstate);
        TextView publishView = holder.findViewById(R.id.fl_my_adopt_opreation);
        TextView successRateView = holder.findViewById(R.id.tvMyAdoptPetSuccess);

        OnezImagLoader.getInstance().load(petImage, myPetInfo.petImg, ViewUtils.dipToPx(10));
        // TextUtils.isEmpty treats null and "" alike, so a draft saved without a name still shows
        // the fixed placeholder name.
        petName.setText(TextUtils.isEmpty(myPetInfo.petName)?"小可爱":myPetInfo.petName);
        reviewNum.setText(myPetInfo.viewTime);
        likeNum.setText(myPetInfo.likeTime);
        successRateView.setText(myPetInfo.successRate);

        // The state area and the publish button are made visible on every bind; nothing in this
        // adapter hides them.
        holder.findViewById(R.id.fl_my_adopt_opreation_layout).setVisibility(View.VISIBLE);
        petStateView.setText("草稿");
        publishView.setVisibility(View.VISIBLE);
        publishView.setText("发布");
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the button is tapped, not when the row is bound, so a
                // listener set after the rows are bound still receives clicks.
                if(mOnPublishClickListenter != null){
                    mOnPublishClickListenter.onPublishClick(myPetInfo.petId);
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The destination comes from the pet's action field rather than a fixed screen, so
            // ActionParser decides what opens.
            ActionParser.parse(holder.itemView.getContext(),myPetInfo.action);
        });
    }

    /**
     * Receives the petId of the draft whose publish button was tapped; the adapter only forwards
     * the id.
     */
    public interface OnPublishClickListenter{
        void onPublishClick(String petId);
    }
}
