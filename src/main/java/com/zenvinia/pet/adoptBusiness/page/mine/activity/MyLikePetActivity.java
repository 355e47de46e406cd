/*
 * Screen that hosts MyLikePetFragment in OnezSimpleActivity's frame, with a fixed title and a
 * status bar built with setLight(false). start() opens it with no extras.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenvinia.pet.adoptBusiness.page.mine.fragment.MyLikePetFragment;
import com.zenvinia.pet.common.ui.OnezSimpleActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;

public class MyLikePetActivity extends OnezSimpleActivity {

    /**
     * The intent has no FLAG_ACTIVITY_NEW_TASK, so an Activity context is needed for Android to
     * accept the launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyLikePetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle("我喜欢的").build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected Fragment getLayoutFragment() {
        // Creates a new fragment with no argument bundle on each call.
        return new MyLikePetFragment();
    }
}
