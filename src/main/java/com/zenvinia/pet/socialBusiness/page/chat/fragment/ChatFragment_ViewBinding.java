/*
 * Connects ChatFragment's six view fields to views in the inflated layout and clears them again.
 * The constructor looks each view up by id in source and casts it to the field's type. unbind
 * nulls every field and drops the fragment reference.
 */
package com.zenvinia.pet.socialBusiness.page.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatInputEditor;
import com.zenvinia.pet.socialBusiness.ui.widget.ChatTopAdoptInfoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has another type, and the quoted
        // text names the field in that error.
        target.chatBgLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_bg_layout, "field 'chatBgLayout'", RelativeLayout.class);
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.rv_chat_message_list, "field 'messageListView'", RecyclerView.class);
        target.mChatInputEditor = Utils.findRequiredViewAsType(source, R.id.input_chat, "field 'mChatInputEditor'", ChatInputEditor.class);
        target.mChatTopAdoptInfoView = Utils.findRequiredViewAsType(source, R.id.chat_top_layout, "field 'mChatTopAdoptInfoView'", ChatTopAdoptInfoView.class);
        target.mInputContentlayout = Utils.findRequiredViewAsType(source, R.id.llInputLayout, "field 'mInputContentlayout'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_refreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // A second unbind finds target already null and throws, so a binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatBgLayout = null;
        target.messageListView = null;
        target.mChatInputEditor = null;
        target.mChatTopAdoptInfoView = null;
        target.mInputContentlayout = null;
        target.smartRefreshLayout = null;
    }
}
