/*
 * Hosts bottom-anchored content inside a full-screen, transparent activity that behaves like a
 * dialog over a dimmed backdrop. onCreate makes the window draw behind the system bars, then calls
 * onCreated, onIntentData and initView in that order. A subclass supplies the content either as a
 * layout id from getLayoutId or as a Fragment from getFragmentContentView. The "showType" intent
 * string sets both the content height and how dark the backdrop gets. A tap outside the content
 * finishes the activity. A single progress dialog can be shown at a time, and onDestroy dismisses
 * it.
 */
package com.zenvinia.share.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenvinia.share.R;

/**
 * 直播使用的dialog抽象页面
 *
 */
public abstract class AbstractDialogActivity extends AppCompatActivity {
    public static final String KEY_DATA = "KEY_DATA";
    public final static String KEY_SHOW_TYPE = "showType";

    private View childView;
    private FrameLayout parentLayout;
    private View bgView;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that opening the activity uses the no-op transition
        // instead of the default one.
        overridePendingTransition(R.anim.dialog_no_anim, R.anim.dialog_no_anim);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.view_live_abstract_dialog_activity);
        onCreated();
        // The Bundle is read from KEY_DATA; when the intent carries no such extra, getBundleExtra
        // returns null, so subclasses must accept a null argument.
        onIntentData(getIntent().getBundleExtra(KEY_DATA));
        // Runs after onIntentData, so onBindViewAction can already use the data read from the
        // intent.
        initView();
    }

    private void initView() {
        parentLayout = findViewById(R.id.live_abstract_parent_layout);
        // The parent fills the screen, so any tap that the content does not consume closes the
        // page.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 如果提供的是layout，则inflate后添加到parent上，否则直接将Fragment添加到布局上即可
        if (getLayoutId() > 0) {
            childView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            doAddViewAnim();
            onBindViewAction(childView);
        } else {
            Fragment f = getFragmentContentView();
            // If no layout and no Fragment is supplied, childView stays null and no backdrop or
            // resizing is set up.
            if (f != null && childView == null) {
                childView = findViewById(R.id.fl_fragment_container);
                childView.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_dialog_push, R.anim.dialog_no_anim)
                        .add(R.id.fl_fragment_container, f)
                        .commit();
            }
        }
        
        // The empty listener consumes taps on the content so that they do not reach the parent,
        // which would finish the activity.
        if (childView != null) {
            // 拦截内容区域的点击，避免关闭页面
            childView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            });
            // 根据配置修改大小
            resizeContentLayout();

            // The backdrop is added at index 0 after the content, so it sits beneath the content
            // in drawing order.
            initBackGroupView();
            doOnBackGroupAnima();
        }
    }

    /**
     * 显示内容view，并伴随有动画效果
     */
    private void doAddViewAnim() {
        if (childView != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.enter_dialog_push);
            childView.setAnimation(anim);
            // The content is inserted at index 0, behind any children that the layout already
            // declares.
            anim.start();
            // 将内容view添加到顶层布局上
            parentLayout.addView(childView, 0);
        }
    }

    /**
     * 初始化透明的黑色背景view
     */
    private void initBackGroupView() {
        if (parentLayout != null) {
            bgView = new View(this);
            // 设置背景view大小为填充全屏
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bgView.setLayoutParams(param);
            // 设置背景为黑色
            bgView.setBackgroundColor(0xFF000000);
            // 设置背景透明
            bgView.setAlpha(0);
            // 将背景view添加到顶层布局上
            parentLayout.addView(bgView, 0);
        }
    }

    /**
     * 给dialogActivity的背景添加动画,弹出时使用属性动画渐显背景
     */
    private void doOnBackGroupAnima() {
        if (bgView != null) {
            // For example, "big" fades the black backdrop to 80% opacity, while "normal",
            // "nothing" or a missing type fades it to 20%.
            float alpha = "big".equals(getIntent().getStringExtra(KEY_SHOW_TYPE)) ? 0.8f : 0.2f;
            ObjectAnimator animator = ObjectAnimator.ofFloat(bgView, "alpha", new float[] { 0, alpha });

            animator.start();
        }
    }

    /**
     * 隐藏dialogActivity的背景view
     */
    private void doUnBackGroupAnima() {

        if (bgView != null) {
            // The backdrop is hidden at once, so it does not stay visible while the exit animation
            // plays.
            bgView.setVisibility(View.GONE);
        }

    }

    /**
     * 改变content内容布局的高度
     */
    private void resizeContentLayout() {
        String show = getIntent().getStringExtra(KEY_SHOW_TYPE);
        // A missing or unknown show type falls back to the normal scale.
        float factor = SCALE_NORMAL;
        if ("normal".equals(show)) {
            factor = SCALE_NORMAL;
        } else if ("big".equals(show)) {
            factor = SCALE_BIG;
        }else if ("nothing".equals(show)) {
        	if (childView != null) {
        		LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        		params.gravity = Gravity.BOTTOM;
        		childView.setLayoutParams(params);
        	}
        	return;
        }

        try {
            // For example, on a 1920-pixel-tall display "normal" gives 1920 * 0.6 = 1152 pixels
            // and "big" gives 1920 * 0.9 = 1728 pixels.
            int height = (int) (getHeight(this) * factor);
            if (childView != null) {
                LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        height);
                params.gravity = Gravity.BOTTOM;
                childView.setLayoutParams(params);

            }
        } catch (Exception e) {
        }

    }

    /**
     * 获取content的layoutId
     */
    protected int getLayoutId() {
        return -1;
    }

    /**
     * 获取content的{@link Fragment}
     */
    protected Fragment getFragmentContentView() {
        return null;
    }

    /**
     * 初始化操作，主要是从Intent获取数据
     */
    public abstract void onIntentData(Bundle data);

    /**
     * 与布局中的控件进行绑定
     */
    public abstract void onBindViewAction(View contentView);

    /**
     * 在onCreate中被调用
     */
    public abstract void onCreated();

    /**
     * 在onDestroy中被调用
     */
    public abstract void onDestroyed();

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the subclass cleans up, so a dialog still on
        // screen is not left attached to a destroyed activity.
        dismissProgressDialog();
        onDestroyed();
        super.onDestroy();
    }

    @Override
    public void finish() {
        doUnBackGroupAnima();
        super.finish();
        // Called after super.finish so that the pop animation is used as this activity's exit
        // transition.
        overridePendingTransition(R.anim.dialog_no_anim, R.anim.enter_dialog_pop);
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(String message, boolean cancelOnkeyBack) {
    	// Dismissing first keeps at most one tracked dialog on screen when this method is called
    	// repeatedly.
    	dismissProgressDialog();
    	mProgressDialog = new ProgressDialog(this);
        ((ProgressDialog) mProgressDialog).setMessage(message);
        mProgressDialog.setCancelable(cancelOnkeyBack);
        mProgressDialog.show();
    }

    /**
     * 隐藏对话框
     */
    public void dismissProgressDialog() {
        // The reference is kept after dismissal; only a dialog that is still showing is dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


	public int getHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Returns the height in pixels from the default display's metrics; resizeContentLayout
		// scales this value.
		return metrics.heightPixels;

	}
	
	/**
	 * Fractions of the display height used by resizeContentLayout for "normal" and "big"
	 * respectively.
	 */
	private static final float SCALE_NORMAL = 0.6f;
	private static final float SCALE_BIG = 0.9f;

}
