/*
 * Shows a system tip line in the chat, using the tip layout from getContentLayoutId. tvContent is
 * found only in onMounted, so setContent needs onMounted to have run before it fills the tip text.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.SystemMessage;

public class ChatTextTipItemView extends BaseChatItemView<SystemMessage> {
    private TextView tvContent;

    public ChatTextTipItemView(Context context) {
        super(context);
    }

    public ChatTextTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextTipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContent(SystemMessage data, boolean showTime) {
        // The base receives null and false instead of the message and showTime, so the caller's
        // showTime has no effect on a tip.
        super.setContent(null, false);
        tvContent.setText(data.tip);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_chat_tip_item;
    }

    @Override
    public void onMounted() {
        tvContent = findViewById(R.id.tv_chat_tip_content);
    }
}
