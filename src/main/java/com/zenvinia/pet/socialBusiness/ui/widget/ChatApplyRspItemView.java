/*
 * Chat row for a reply to an adoption invite. Besides the direction-based bubble background, it
 * shows agree and abandon buttons whose state follows the message's result. While the result is
 * the default value, tapping a button posts an AdopterAgreeEvent or an AdopterAbandonEvent on the
 * default EventBus. The events carry no fields, so whatever subscribes must already know which
 * invite is meant. Once a result is set, the row shows only a status label.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.socialBusiness.events.AdopterAbandonEvent;
import com.zenvinia.pet.socialBusiness.events.AdopterAgreeEvent;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptInviteMessage;

import org.greenrobot.eventbus.EventBus;

public class ChatApplyRspItemView extends BaseChatItemView<AdoptInviteMessage> {
    private RelativeLayout rootLayout;
    private TextView tvAbandon;
    private TextView tvAgree;
    private View line;

    public ChatApplyRspItemView(Context context) {
        super(context);
    }

    public ChatApplyRspItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatApplyRspItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_chat_adopt_response;
    }

    @Override
    public void onMounted() {
        rootLayout = findViewById(R.id.ll_chat_adopt_apply_layout);
        tvAbandon = findViewById(R.id.tv_apply_rsp_abandon);
        tvAgree = findViewById(R.id.tv_apply_rsp_agree);
        line = findViewById(R.id.v_apply_line);
    }

    @Override
    public void setContent(AdoptInviteMessage msg, boolean showTime) {
        super.setContent(msg, showTime);
        rootLayout.setBackgroundResource(msg.isSend() ? R.drawable.bg_fae1e1_radius_no_bottom_left_15 : R.drawable.bg_white_radius_no_bottom_left_15);

        // Result 1 shows only the agreed label. Result 2 shows only the abandoned label. Both
        // leave the buttons disabled. Result 0 or any other value shows both buttons enabled, with
        // their action texts and the divider.
        switch (msg.result){
            case AdoptInviteMessage.RESULT_AGREE:
                tvAbandon.setVisibility(GONE);
                tvAgree.setVisibility(VISIBLE);
                // The agree view doubles as a status label and its text is replaced here, which is
                // why the default branch sets the action texts again.
                tvAgree.setText(getResources().getString(R.string.chat_item_agreeed));
                line.setVisibility(GONE);
                tvAbandon.setEnabled(false);
                tvAgree.setEnabled(false);
                break;
            case AdoptInviteMessage.RESULT_ABANDON:
                tvAbandon.setVisibility(VISIBLE);
                // The abandon view likewise becomes the abandoned status label.
                tvAbandon.setText(getResources().getString(R.string.chat_item_abandoned));
                tvAgree.setVisibility(GONE);
                line.setVisibility(GONE);
                tvAbandon.setEnabled(false);
                tvAgree.setEnabled(false);
                break;
            case AdoptInviteMessage.RESULT_DEF:
            default:
                tvAbandon.setVisibility(VISIBLE);
                tvAbandon.setText("放弃领养");
                tvAgree.setVisibility(VISIBLE);
                tvAgree.setText("同意领养");
                line.setVisibility(VISIBLE);
                tvAbandon.setEnabled(true);
                tvAgree.setEnabled(true);
        }
        // Listeners are replaced on every bind and capture this msg. The check reads msg.result
        // when the tap happens, so a tap posts nothing once that message object's result is no
        // longer the default, even apart from the disabled state.
        tvAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(msg.result == AdoptInviteMessage.RESULT_DEF) {
                    EventBus.getDefault().post(new AdopterAgreeEvent());
                }
            }
        });

        tvAbandon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(msg.result == AdoptInviteMessage.RESULT_DEF) {
                    EventBus.getDefault().post(new AdopterAbandonEvent());
                }
            }
        });
    }
}
