/*
 * Fills each conversation row on the message home list with an avatar, title, last content,
 * formatted time and an unread badge. The badge's size and text depend on unreadCount: two-digit
 * counts get a wider badge, counts over 99 show "99", a negative count shows an empty small dot,
 * and zero hides the badge. Tapping a row opens ChatActivity for that conversation's targetId.
 */
package com.zenvinia.pet.socialBusiness.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.socialBusiness.im.bean.Conversation;
import com.zenvinia.pet.socialBusiness.im.utils.TimeAndDateUtils;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;

import java.util.List;

public class SocialHomeMessageAdapter extends BaseListAdapter<Conversation> {

    public SocialHomeMessageAdapter(List<Conversation> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_home_message_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ImageView avatarImage = baseViewHolder.findViewById(R.id.iv_message_item_avatar);
        TextView nickname = baseViewHolder.findViewById(R.id.tv_message_item_nickname);
        TextView content = baseViewHolder.findViewById(R.id.tv_message_item_content);
        TextView time = baseViewHolder.findViewById(R.id.tv_message_item_time);
        TextView unreadNum = baseViewHolder.findViewById(R.id.tv_message_item_unread_num);

        // An 8dp square is the default badge size; it is kept only when unreadCount is zero or
        // negative.
        int defaultDiameterDp = 8;
        int width = ViewUtils.dipToPx(defaultDiameterDp);
        int height = ViewUtils.dipToPx(defaultDiameterDp);

        Conversation conversation = getData(position);
        if (conversation != null) {

            // Visibility is reset on each bind because a recycled row may have been hidden for an
            // earlier zero-count conversation.
            unreadNum.setVisibility(View.VISIBLE);

            if (conversation.unreadCount > 0) {
                // Counts from 10 up get a 21x16dp badge to fit two digits; counts from 1 to 9 get
                // a 16x16dp one.
                if (conversation.unreadCount >= 10) {
                    width = ViewUtils.dipToPx(21);
                    height = ViewUtils.dipToPx(16);
                } else {
                    width = ViewUtils.dipToPx(16);
                    height = ViewUtils.dipToPx(16);
                }

                // Display is capped: for example, 150 shows "99" in the 21x16dp badge.
                if (conversation.unreadCount > 99) {
                    unreadNum.setTextSize(11);
                    unreadNum.setText(String.format("%s", 99));
                } else {
                    unreadNum.setTextSize(11);
                    unreadNum.setText(String.format("%s", conversation.unreadCount));
                }
            } else if (conversation.unreadCount < 0) {
                unreadNum.setText("");
            } else {
                // Zero hides the badge; its layout params are still set to 8dp below, which has no
                // visible effect while it is GONE.
                unreadNum.setVisibility(View.GONE);
            }

            // The computed size is written on every bind, so a recycled row does not keep the size
            // from an earlier count.
            ViewGroup.LayoutParams layoutParams = unreadNum.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            unreadNum.setLayoutParams(layoutParams);

            // Loads the portrait into the avatar, passing 7.5dp converted to pixels.
            OnezImagLoader.getInstance().load(avatarImage,
                    conversation.getPortrait(),
                    ViewUtils.dipToPx(7.5f),
                    false, true, true, true);

            // Null title or content is shown as empty text, so a recycled row does not keep stale
            // text.
            nickname.setText(conversation.getTitle() == null ? "" : conversation.getTitle());
            content.setText(conversation.content == null ? "" : conversation.content);
            time.setText(TimeAndDateUtils.formatTime(baseViewHolder.itemView.getContext(),
                    conversation.getTime()));

            // A new listener on each bind captures the conversation currently shown in this row.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivity.start(baseViewHolder.itemView.getContext(), conversation.targetId);
                }
            });
        }
    }
}
