/*
 * Lists canned reply texts, setting each row's text to its NormalReply's content.
 */
package com.zenvinia.pet.socialBusiness.ui.adapter;

import android.widget.TextView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.NormalReply;

import java.util.List;

public class SocialNormalChatAdapter extends BaseListAdapter<NormalReply> {

    public SocialNormalChatAdapter(List<NormalReply> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_normal_reply_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Unlike the other list adapters here, this result is used without a null check.
        NormalReply normalReply = getData(position);

        TextView tvReplayContent = baseViewHolder.findViewById(R.id.tvReplyContent);
        tvReplayContent.setText(normalReply.content);
    }
}
