/*
 * Shows a text chat message as a bubble inside BaseChatItemView, with the content layout taken
 * from getContentLayoutId. tvContent is found only in onMounted, so setContent needs onMounted to
 * have run first. setContent gives the message and time flag to the base, picks a tinted
 * background for sent messages and a white one for received ones, and then shows the text.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.TextMessage;

public class ChatTextItemView extends BaseChatItemView<TextMessage> {

    private TextView tvContent;

    public ChatTextItemView(Context context) {
        super(context);
    }

    public ChatTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContent(TextMessage data, boolean showTime) {
        super.setContent(data, showTime);
        tvContent.setBackgroundResource(data.isSend() ?
                R.drawable.bg_fae1e1_radius_no_bottom_left_15 :
                R.drawable.bg_white_radius_no_bottom_left_15);
        tvContent.setText(data.text);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_chat_text_item;
    }

    @Override
    public void onMounted() {
        tvContent = findViewById(R.id.tv_chat_text_content);
    }
}
