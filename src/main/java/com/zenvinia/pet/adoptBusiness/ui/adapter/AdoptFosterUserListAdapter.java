/*
 * Shows a list of SimpleUser entries as round avatars, loading each user's avatar URL through
 * OnezImagLoader.loadCircle. No text or click handling is bound.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.widget.ImageView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.apptool.bean.SimpleUser;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.List;

public class AdoptFosterUserListAdapter extends BaseListAdapter<SimpleUser> {


    public AdoptFosterUserListAdapter(List<SimpleUser> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_my_foster_user_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {
        SimpleUser user = getData(position);
        ImageView userAvatar = holder.findViewById(R.id.iv_user_avatar);
        OnezImagLoader.getInstance().loadCircle(userAvatar, user.avatar);
    }
}
