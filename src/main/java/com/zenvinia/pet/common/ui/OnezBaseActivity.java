/*
 * Base activity that wraps every screen in a shared root layout with a toolbar and a content
 * container, then fills the container with either a subclass fragment or an inflated layout.
 * onPreInit sets up the status bar and records the result in needStatus. setContentView later
 * reads that flag to push the toolbar and content below the status bar, so onPreInit must run
 * first for the offset to appear. onMounted builds the view model from bindViewModel, routes its
 * loading and toast events to the UI, and then hands over to bindLiveData.
 */
package com.zenvinia.pet.common.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.network.event.ActionEvent;
import com.zenvinia.pet.common.network.event.ModelMessageEvent;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.common.network.viewmodel.OnezViwModelProviders;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.pet.common.utils.StatusBarUtil;
import com.zenvinia.apptool.utils.ViewUtils;

/**
 * T is the view model class that bindViewModel returns; onMounted creates an instance of it into
 * mViewModel.
 */
public abstract class OnezBaseActivity<T extends BaseViewModel> extends AbsBaseActivity {

    //页面顶层容器
    private FrameLayout toolbarLayout;
    private Toolbar toolbar;
    //内容填充容器
    private FrameLayout contentContainer;

    /**
     * inflate with a non-null parent returns that parent, so this holds contentContainer rather
     * than the layout's own root; it stays null when a fragment fills the page.
     */
    private View hostView;

    protected T mViewModel;

    /**
     * Set only by initStatusBar when neeStatusBar returns a builder; it gates the 25dp toolbar
     * offset and setStatusBarTextColor.
     */
    private boolean needStatus;

    @Override
    protected boolean needTransition() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // With the default neeStatusBar returning null, initStatusBar does nothing and needStatus
        // stays false; a subclass opts in by returning builder.build().
        initStatusBar(neeStatusBar(StatusBarBuilder.getDefBuilder()));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layoutResID argument is not used: the root layout is always set, and the page
        // content comes from getLayoutFragment or getLayoutId below.
        super.setContentView(R.layout.activity_onez_root);
        toolbar = findViewById(R.id.root_toolbar);
        toolbarLayout = findViewById(R.id.root_toolbar_layout);
        contentContainer = findViewById(R.id.root_content_container);
        // The views must be looked up first because initToolbarContainer reads toolbar and
        // contentContainer; a null ToolBarBuilder hides the toolbar.
        initToolbarContainer(needTitleBar(ToolBarBuilder.Builder.getBuilder()));
        // A non-null fragment takes precedence; getLayoutId is only inflated when
        // getLayoutFragment returns null. A fragment restored on recreation is kept, not added again.
        Fragment layoutFragment = getLayoutFragment();
        if (layoutFragment != null) {
            if (getSupportFragmentManager().findFragmentById(R.id.root_content_container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.root_content_container, layoutFragment).commit();
            }
        } else {
            // Inflated straight into contentContainer, so getLayoutId must name a real layout
            // whenever no fragment is supplied.
            hostView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer);
        }
    }

    @Override
    protected int getLayoutId() {
        // 0 is only the default; subclasses that supply no fragment override this with their
        // layout.
        return 0;
    }

    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        // Returning null leaves the system status bar unchanged; see initStatusBar.
        return null;
    }

    @Override
    protected void onMounted() {
        // bindViewModel must return a class here, and mViewModel is set before the observer and
        // bindLiveData use it.
        mViewModel = OnezViwModelProviders.of(this, bindViewModel());
        // Observed with this activity as owner, so events arrive only while it is active and the
        // observer is removed when it is destroyed.
        mViewModel.mModelMessageEvent.observe(this, new Observer<ModelMessageEvent>() {
            @Override
            public void onChanged(ModelMessageEvent modelMessageEvent) {
                // 1: show loading, 2: hide loading, 3: toast
                switch (modelMessageEvent.getWhat()) {
                    // Only these three codes act; any other what value is ignored.
                    case ActionEvent.ACTION_EVENT_START_LOADING:
                        showProgressDialog(modelMessageEvent.getMessage());
                        break;
                    case ActionEvent.ACTION_EVENT_STOP_LOADING:
                        dimissProgressDialog();
                        break;
                    case ActionEvent.ACTION_EVENT_TOAST:
                        ShowUtils.toast(OnezBaseActivity.this, modelMessageEvent.getMessage());
                        break;
                }
            }
        });
        // Called after the message observer is registered, so subclasses can rely on mViewModel in
        // bindLiveData.
        bindLiveData();
    }

    protected abstract Class<T> bindViewModel();

    /**
     * Return builder.build(this) to show the toolbar, or null to hide it and drop the content's
     * top margin.
     */
    protected abstract ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder);

    protected void bindLiveData() {

    }

    /**
     * A non-null result replaces getLayoutId as the page content.
     */
    protected Fragment getLayoutFragment() {
        return null;
    }

    //默认标题点击事件
    public void onBackClick(View view) {
        // The public signature with a View parameter is the form android:onClick handlers require.
        finish();
    }

    private void initToolbarContainer(ToolBarBuilder builder) {
        // With no toolbar, it is hidden and the content margin is zeroed so content starts at the
        // top of the root.
        if (builder == null) {
            toolbar.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            params.topMargin = 0;
            return;
        }
        final ImageView leftNav;
        final TextView titleView;
        final ImageView rightNav;
        final TextView rightTextView;
        leftNav = findViewById(R.id.iv_root_toolbar_left_image);
        titleView = findViewById(R.id.tv_root_toolbar_title);
        rightNav = findViewById(R.id.iv_root_toolbar_right_image);
        rightTextView = findViewById(R.id.tv_root_toolbar_right_text);

        //左边按钮图片
        if (builder.leftNavBtnImg > 0) {
            // Values of 0 or below count as unset; the left image is applied as a background,
            // while the right one is set as the image drawable.
            leftNav.setBackgroundResource(builder.leftNavBtnImg);
        }
        //左边按钮点击事件
        if (builder.leftNavBtnListener != null) {
            leftNav.setOnClickListener(builder.leftNavBtnListener);
        }
        //标题
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        }
        //背景色
        if (builder.backgroundColor != -1) {
            // -1 means unset; because opaque white is also -1 as a color int, white does not pass
            // this check.
            toolbar.setBackgroundColor(builder.backgroundColor);
        }
        //标题色
        if (builder.titleColor != 0) {
            // 0 means unset, which also means fully transparent is never applied as a title color.
            titleView.setTextColor(builder.titleColor);
        }
        //右边图片
        if (builder.rightNavBtnImg > 0) {
            // The right image becomes visible only when an id is set, and its listener is attached
            // only together with the image.
            rightNav.setVisibility(View.VISIBLE);
            rightNav.setImageDrawable(ContextCompat.getDrawable(this, builder.rightNavBtnImg));
            //右边图片点击事件
            if (builder.rightNavBtnListener != null) {
                rightNav.setOnClickListener(builder.rightNavBtnListener);
            }
        }
        //右边文本
        if (!TextUtils.isEmpty(builder.rightText)) {
            // rightNavBtnListener is shared, so with both an image and text set, both get the same
            // listener.
            rightTextView.setText(builder.rightText);
            rightTextView.setVisibility(View.VISIBLE);
            //右边文本点击事件
            if (builder.rightNavBtnListener != null) {
                rightTextView.setOnClickListener(builder.rightNavBtnListener);
            }
        }

        // The toolbar becomes the support action bar, and its built-in title is hidden because
        // titleView shows the title instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //偏移状态栏
        if (needStatus) {
            // The toolbar moves down 25dp for the translucent status bar, and non-floating content
            // moves by the same amount on top of its existing margin, e.g. 48dp becomes 73dp.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = ViewUtils.dipToPx(25);
            if (!builder.isFloat) {
                FrameLayout.LayoutParams contentlayoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                contentlayoutParams.topMargin += ViewUtils.dipToPx(25);
            }
        }

        //覆盖样式 设置透明
        if (builder.isFloat) {
            // This runs after the status-bar step, so floating content always starts at the top
            // behind the toolbar, and the transparent backgrounds override any backgroundColor set
            // above.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            params.topMargin = 0;
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initStatusBar(StatusBarBuilder builder) {
        if (builder != null) {
            // setStateBarTextColor receives the inverse of isLight; needStatus then tells
            // initToolbarContainer to offset for the status bar.
            StatusBarUtil.setTranslucent(this);
            StatusBarUtil.setStateBarTextColor(this, !builder.isLight);
            needStatus = true;
        }
    }

    /**
     * As a String overload, this is chosen over Activity.setTitle(CharSequence) only for String
     * arguments; the null check covers calls made before the root layout is set.
     */
    public void setTitle(String title) {
        TextView titleView;
        titleView = findViewById(R.id.tv_root_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setStatusBarTextColor(boolean isdark) {
        // Ignored unless initStatusBar ran with a builder; isdark is inverted before it reaches
        // StatusBarUtil, just like isLight.
        if (needStatus) {
            StatusBarUtil.setStateBarTextColor(this, !isdark);
        }
    }
}
