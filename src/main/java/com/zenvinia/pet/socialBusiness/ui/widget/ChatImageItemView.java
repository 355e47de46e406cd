/*
 * Chat row that shows an image message. It inflates an image layout, finds the image view in
 * onMounted, and after the base placement loads the message's image URL into it through
 * OnezImagLoader with rounded corners.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ImageMessage;

public class ChatImageItemView extends BaseChatItemView<ImageMessage> {

    private ImageView ivContent;

    public ChatImageItemView(Context context) {
        super(context);
    }

    public ChatImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContent(ImageMessage msg, boolean showTime) {
        super.setContent(msg, showTime);
        // A larger radius than the avatar's 7.5; the two load calls differ only in their last two
        // flags, chosen by isSend so the rounding matches the bubble's side.
        int radius = ViewUtils.dipToPx(15);
        if(msg.isSend()) {
            OnezImagLoader.getInstance().load(ivContent, msg.imageUrl, radius, true, true, true, false);
        } else {
            OnezImagLoader.getInstance().load(ivContent, msg.imageUrl, radius, true, true, false, true);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_chat_image_item;
    }

    @Override
    public void onMounted() {
        // Assigned here because the base constructor calls onMounted, and this field has no
        // initializer that could overwrite it afterwards.
        ivContent = findViewById(R.id.iv_chat_image_content);
    }
}
