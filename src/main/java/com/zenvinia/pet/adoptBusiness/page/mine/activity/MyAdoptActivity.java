/*
 * Screen that hosts MyAdoptFragment inside OnezSimpleActivity's frame, with a fixed title and a
 * status bar built with setLight(false). start() launches it with no extras.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenvinia.pet.adoptBusiness.page.mine.fragment.MyAdoptFragment;
import com.zenvinia.pet.common.ui.OnezSimpleActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;

public class MyAdoptActivity extends OnezSimpleActivity {

    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a
     * non-Activity context, so callers should pass an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyAdoptActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle("我领养的").build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected Fragment getLayoutFragment() {
        // A new fragment with no arguments is created each time the base class asks for one.
        return new MyAdoptFragment();
    }
}
