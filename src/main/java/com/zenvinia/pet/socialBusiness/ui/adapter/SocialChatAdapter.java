/*
 * Binds a chat conversation to a RecyclerView, using one item view class per message kind. Each
 * message's own type field becomes the view type, so onCreateViewHolder picks the widget and
 * onBindViewHolder casts the message to the matching subclass. A message's timestamp is shown only
 * when the gap to the next list item is at least two minutes. Clicks on any row report the row
 * position to an optional listener.
 */
package com.zenvinia.pet.socialBusiness.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptApplyMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptInviteMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ChatAgreeMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ImageMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.SystemMessage;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.TextMessage;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatApplyItemView;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatApplyRspItemView;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatImageItemView;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatTextItemView;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatTextTipItemView;

import java.util.List;

public class SocialChatAdapter extends RecyclerView.Adapter<SocialChatAdapter.ChatViewHolder> {

    /**
     * View-type codes compared against BaseTextMessage.type; each code must match the subclass the
     * message really is, or the cast in onBindViewHolder throws ClassCastException.
     */
    public static final int CHAT_TEXT_TYPE = 0x01;
    public static final int CHAT_IMAGE_TYPE = 0x02;
    public static final int CHAT_TEXT_ADOPT_APPLY_TYPE = 0x03;
    public static final int CHAT_TEXT_ADOPT_RESPONSE_TYPE = 0x04;
    public static final int CHAT_TEXT_TIP_TYPE = 0x05;
    public static final int CHAT_TEXT_CHAT_AGREE_TYPE = 0x06;

    /**
     * 1000 * 60 * 2 = 120000, which is two minutes when messageTime is in milliseconds.
     */
    private static final int TIME_SHOW_MAX_TIME = 1000 * 60 * 2;

    /**
     * Held by reference, not copied; changes made by the owner appear here once the adapter is
     * notified.
     */
    private List<BaseTextMessage> dataSource;

    public SocialChatAdapter(List<BaseTextMessage> dataSource) {
        this.dataSource = dataSource;
    }


    /**
     * Optional; when null, row clicks do nothing.
     */
    private ItemClickListenter mItemClickListenter ;


    public void setItemClickListenter(ItemClickListenter itemClickListenter) {
        mItemClickListenter = itemClickListenter;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatViewHolder holder = null;
        switch (viewType) {
            // Chat-agree messages reuse the plain text row; they are converted with toTextMessage
            // at bind time.
            case CHAT_TEXT_TYPE:
            case CHAT_TEXT_CHAT_AGREE_TYPE:
                holder = new ChatViewHolder(new ChatTextItemView(parent.getContext()));
                break;

            case CHAT_IMAGE_TYPE:
                holder = new ChatViewHolder(new ChatImageItemView(parent.getContext()));
                break;

            case CHAT_TEXT_ADOPT_APPLY_TYPE:
                holder = new ChatViewHolder(new ChatApplyItemView(parent.getContext()));
                break;

            case CHAT_TEXT_ADOPT_RESPONSE_TYPE:
                holder = new ChatViewHolder(new ChatApplyRspItemView(parent.getContext()));
                break;

            case CHAT_TEXT_TIP_TYPE:
                holder = new ChatViewHolder(new ChatTextTipItemView(parent.getContext()));
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        BaseTextMessage textMessage = dataSource.get(position);
        // The time is hidden when the next item's messageTime is less than 120000 below this one.
        // For example, 500000 followed by 420000 gives a difference of 80000, so the time is
        // hidden. A next item with a later time gives a negative difference and hides it as well.
        // The last item always shows its time.
        boolean showTime = true;
        if(position != dataSource.size() - 1 &&
                  position + 1 < dataSource.size() &&
                  textMessage.messageTime - dataSource.get(position+1).messageTime < TIME_SHOW_MAX_TIME) {
            showTime = false;
        }
        // The cast in each branch assumes the type field matches the message subclass.
        switch (getItemViewType(position)) {
            case CHAT_TEXT_TYPE:
                TextMessage message = (TextMessage)textMessage;
                ((ChatTextItemView)holder.itemView).setContent(message, showTime);
                break;

            case CHAT_IMAGE_TYPE:
                ImageMessage imageMessage = (ImageMessage)textMessage;
                ((ChatImageItemView)holder.itemView).setContent(imageMessage, showTime);
                break;

            // The agree message is rendered as a text message, so ChatTextItemView needs no
            // separate overload for it.
            case CHAT_TEXT_CHAT_AGREE_TYPE:
                ChatAgreeMessage agreeMessage = (ChatAgreeMessage)textMessage;
                ((ChatTextItemView)holder.itemView).setContent(agreeMessage.toTextMessage(), showTime);
                break;

            case CHAT_TEXT_ADOPT_APPLY_TYPE:
                AdoptApplyMessage applyMessage = (AdoptApplyMessage)textMessage;
                ((ChatApplyItemView)holder.itemView).setContent(applyMessage, showTime);
                break;

            case CHAT_TEXT_ADOPT_RESPONSE_TYPE:
                AdoptInviteMessage inviteMessage = (AdoptInviteMessage)textMessage;
                ((ChatApplyRspItemView)holder.itemView).setContent(inviteMessage, showTime);
                break;

            case CHAT_TEXT_TIP_TYPE:
                SystemMessage systemMessage = (SystemMessage) textMessage;
                ((ChatTextTipItemView)holder.itemView).setContent(systemMessage, showTime);
                break;
        }

        if (holder.itemView != null) {
            // A new listener is set on every bind and captures the position current at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListenter != null) {
                        mItemClickListenter.onItemClickListenter(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The per-message type field drives both view creation and binding.
        return dataSource.get(position).type;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataSource == null ? 0 : dataSource.size();
    }

    /**
     * Plain holder; the typed item view is reached through itemView and cast in onBindViewHolder.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position of a clicked row.
     */
    public interface ItemClickListenter {

        void onItemClickListenter(int position);
    }
}
