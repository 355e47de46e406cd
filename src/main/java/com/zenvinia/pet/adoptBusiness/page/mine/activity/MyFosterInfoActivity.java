/*
 * Detail screen that hosts MyFosterInfoFragment and forwards the pet id from the launching intent.
 * start() stores the id under KEY_ID, and getLayoutFragment() copies it from the intent into the
 * fragment's arguments under the same key.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenvinia.pet.adoptBusiness.page.mine.fragment.MyFosterInfoFragment;
import com.zenvinia.pet.common.ui.OnezSimpleActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;

public class MyFosterInfoActivity extends OnezSimpleActivity {
    /**
     * One key serves both as the intent extra and as the fragment argument name.
     */
    public static final String KEY_ID = "petId";
    private String petId;

    public static void start(Context context, String petId) {
        Intent intent = new Intent(context, MyFosterInfoActivity.class);
        intent.putExtra(KEY_ID, petId);
        context.startActivity(intent);
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle("详情").build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        // Default status bar settings; the list screens call setLight(false) instead.
        return builder.build();
    }

    @Override
    protected Fragment getLayoutFragment() {
        Fragment fragment = new MyFosterInfoFragment();
        Bundle bundle = new Bundle();
        // If the intent has no id, null is copied into the bundle without any check.
        bundle.putString(KEY_ID, getIntent().getStringExtra(KEY_ID));
        fragment.setArguments(bundle);
        return fragment;
    }
}
