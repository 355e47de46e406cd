/*
 * Chat row for an adoption application message. The base class handles the avatar, time and side
 * placement, and this class adds a bubble background chosen by message direction.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptApplyMessage;

public class ChatApplyItemView extends BaseChatItemView<AdoptApplyMessage> {
    private LinearLayout rootLayout;
    public ChatApplyItemView(Context context) {
        super(context);
    }

    public ChatApplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatApplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_chat_adopt_apply;
    }

    @Override
    public void onMounted() {
        // Found in the content layout that the base class inflated just before this call.
        rootLayout = findViewById(R.id.ll_chat_adopt_apply_layout);
    }

    @Override
    public void setContent(AdoptApplyMessage msg, boolean showTime) {
        super.setContent(msg, showTime);
        // Runs after super.setContent so placement is already done; the background is set again on
        // every call, so a reused row switches correctly between sent and received.
        rootLayout.setBackgroundResource(msg.isSend() ? R.drawable.bg_fae1e1_radius_no_bottom_left_15 : R.drawable.bg_white_radius_no_bottom_left_15);
    }
}
