/*
 * Hosts the fun (like) message list screen. A static helper launches it, the title bar shows a
 * string resource, the status bar is built with light set to false, and the content area is a new
 * list fragment.
 */
package com.zenvinia.pet.socialBusiness.page.message.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.ui.OnezSimpleActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;
import com.zenvinia.pet.socialBusiness.page.message.fragment.FunMessageListFragment;

/**
 * @description: 点赞列表
 */
public class FunMessageListActivity extends OnezSimpleActivity {

    /**
     * Accepts any Context and puts no extras on the intent, so the screen takes no parameters.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FunMessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle(getString(R.string.fun_message_list_title)).build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected Fragment getLayoutFragment() {
        // Builds a fresh fragment each time the base class asks for one.
        return FunMessageListFragment.newInstance();
    }
}
