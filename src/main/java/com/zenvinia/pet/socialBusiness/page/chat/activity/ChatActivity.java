/*
 * Hosts a ChatFragment for a one-to-one chat. Incoming intents carry the target user as "userId"
 * and a "fromApply" string, which getLayoutFragment turns into the fragment arguments "targetId"
 * and a boolean "fromApply". The fragment is kept in a field so back presses can be routed to it.
 */
package com.zenvinia.pet.socialBusiness.page.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenvinia.pet.common.ui.OnezSimpleActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;
import com.zenvinia.pet.socialBusiness.page.chat.fragment.ChatFragment;

public class ChatActivity extends OnezSimpleActivity {

    /**
     * Same extras as ChatMessageNotificationUtil.getPrivateChatActivityIntent, but without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("fromApply", "false");
        context.startActivity(intent);
    }

    private ChatFragment mChatFragment;

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle("").build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected Fragment getLayoutFragment() {
        mChatFragment = ChatFragment.newInstance();
        Bundle bundle = new Bundle();
        // A missing or empty extra counts as "false". Boolean.valueOf gives true only for "true",
        // ignoring case, so any other text also becomes false.
        String fromApply = getIntent().getStringExtra("fromApply");
        fromApply = TextUtils.isEmpty(fromApply) ? "false" : fromApply;
        bundle.putString("targetId", getIntent().getStringExtra("userId"));
        bundle.putBoolean("fromApply", Boolean.valueOf(fromApply));
        mChatFragment.setArguments(bundle);
        return mChatFragment;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, back handling is left entirely to it and super is not called,
        // so the fragment decides whether the activity closes.
        if (mChatFragment != null)
            mChatFragment.onBackPressed();
        else
            super.onBackPressed();
    }
}
