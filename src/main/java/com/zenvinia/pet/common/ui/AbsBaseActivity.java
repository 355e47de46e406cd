/*
 * Activity base that runs a fixed creation sequence. onPreInit runs first, then BaseActivity's
 * onCreate, then a white navigation bar is set. If getLayoutId is not negative, the layout is set
 * and ButterKnife is bound, and onInitView and onMounted follow. The binding is released in
 * onDestroy.
 */
package com.zenvinia.pet.common.ui;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类
 * <p>
 * - getLayoutId->内容视图 需返回布局文件id
 * - onPreInit->在onCreate前执行的初始化代码放入该方法
 * - onMounted->初始化后要执行的操作放入该方法
 * - onInitView->绑定view后设置控件属性
 * </p>
 *
 */
public abstract class AbsBaseActivity extends BaseActivity {

    private Unbinder mUnbinder;

    /**
     * 返回内容视图的布局文件id
     *
     * @return 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化操作, 设置监听器、初始传入对象、初始化数据相关操作方法放入该方法
     */
    protected abstract void onMounted();

    /**
     * 在onMounted方法之前执行
     */
    protected void onPreInit() {
    }

    /**
     * onMounted运行之前, 适合设置控件属性相关代码
     */
    protected void onInitView() {
    }

    @Override
    protected boolean needTransition() {
        // Returning false makes BaseActivity skip both its bottom-to-top enter animation and its
        // top-to-bottom exit animation.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it runs before BaseActivity registers this activity with
        // ActivityTaskManager.
        onPreInit();
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.WHITE);

        // 布局id为负时不设置内容视图
        if (getLayoutId() >= 0) {
            setContentView(getLayoutId());
            // The binder is stored only when a layout was set, so it stays null for negative ids.
            mUnbinder = ButterKnife.bind(this);
        }

        onInitView();
        onMounted();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when getLayoutId was negative and nothing was bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
