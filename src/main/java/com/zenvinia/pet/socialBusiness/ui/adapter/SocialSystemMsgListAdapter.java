/*
 * Shows the system message list, one card per AppMessage, with a red dot for unread entries and
 * the message's time and content. Tapping a card passes a non-empty action string to ActionParser.
 * Rows whose entry is null are left as they were.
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

public class SocialSystemMsgListAdapter  extends BaseListAdapter<AppMessage> {

    public SocialSystemMsgListAdapter(List<AppMessage> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_system_message_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        AppMessage systemMessage = getData(position);
        if (systemMessage != null) {
            View redPoint = baseViewHolder.findViewById(R.id.v_sys_msg_point_tip);
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows stay
            // aligned.
            redPoint.setVisibility(systemMessage.unread ? View.VISIBLE : View.INVISIBLE);
            TextView tvTime = baseViewHolder.findViewById(R.id.tv_sys_msg_time);
            TextView tvContent = baseViewHolder.findViewById(R.id.tv_msg_content);
            CardView cardLayout = baseViewHolder.findViewById(R.id.card_sys_msg_layout);

            tvTime.setText(systemMessage.time);
            tvContent.setText(systemMessage.content);
            // The listener is set on every bind and reads the action of the message bound at that
            // time.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on messages with a null or empty action are ignored.
                    if (!TextUtils.isEmpty(systemMessage.action)) {
                        ActionParser.parse(systemMessage.action);
                    }
                }
            });

        }



    }
}
