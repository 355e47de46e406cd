/*
 * Shows the "like" message list, one card per AppMessage, with its time and content text. Tapping
 * a card hands the message's action string to ActionParser, but only when the action is non-empty.
 * Null entries are skipped and their recycled row keeps its old content.
 */
package com.zenvinia.pet.socialBusiness.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.pet.socialBusiness.page.message.model.bean.AppMessage;

import java.util.List;

public class SocialFunMsgListAdapter  extends BaseListAdapter<AppMessage> {

    public SocialFunMsgListAdapter(List<AppMessage> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_fun_message_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // getData may return null, in which case nothing in the row is rebound.
        AppMessage funMessage = getData(position);
        if (funMessage != null) {

            TextView tvTime = baseViewHolder.findViewById(R.id.tv_sys_msg_time);
            TextView tvContent = baseViewHolder.findViewById(R.id.tv_msg_content);
            CardView cardLayout = baseViewHolder.findViewById(R.id.card_sys_msg_layout);


            tvTime.setText(funMessage.time);
            tvContent.setText(funMessage.content);
            // The listener is replaced on each bind, so the card always acts on the message
            // currently bound to it.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty action makes the tap do nothing.
                    if (!TextUtils.isEmpty(funMessage.action)) {
                        ActionParser.parse(funMessage.action);
                    }
                }
            });
        }

    }
}
