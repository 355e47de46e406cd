/*
 * Chat input bar: an EditText with a send button, a "more" panel with album and camera entries,
 * and a list of canned replies, all reporting to one ChatInputEditorListenter. A global layout
 * listener measures the window's visible height to tell when the soft keyboard opens or closes. It
 * records a keyboard height and animates the bar's bottom margin to follow the keyboard. The more
 * panel and the reply list show one at a time. Opening either while the keyboard is up first hides
 * the keyboard, and the panel opens when the closing animation ends. A picked or taken photo is
 * resolved to a File off the main thread and handed to the listener.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.utils.FileTool;
import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.utils.ViewUtils;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.NormalReply;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialNormalChatAdapter;
import com.sl.utakephoto.compress.CompressConfig;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.ITakePhotoResult;
import com.sl.utakephoto.manager.UTakePhoto;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view must be created with an Activity context, and with a FragmentActivity for photo
 * picking, because getContext() is cast to those types.
 */
public class ChatInputEditor extends LinearLayout {

    private EditText editInput;
    private TextView tvSendBtn;

    private ImageView ivMore;
    private LinearLayout llMoreLayout;

    private FrameLayout mReplyNomalLayout;
    private RecyclerView recyclerView;
    private SocialNormalChatAdapter mSocialNormalChatAdapter;

    /**
     * This view owns the list and shares it with the adapter; setNormalReplys refills this same
     * list so the adapter sees the change.
     */
    private List<NormalReply> mNormalReplys = new ArrayList<>();

    private ChatInputEditorListenter thisListenter;
    /**
     * These flags are cleared only in onInputMove, at the end of a closing animation; if both are
     * set, the more panel is the one opened.
     */
    private boolean hidnFromMoreOpr;
    private boolean hidnFromReplyOpr;

    public ChatInputEditor(Context context) {
        super(context);
        init();
    }

    public ChatInputEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatInputEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChatInputEditor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor runs this, so the views and listeners exist however the view is built;
     * inflate adds the layout as children of this LinearLayout.
     */
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_chat_input_editor, this);
        ivMore = findViewById(R.id.iv_chat_more);
        llMoreLayout = findViewById(R.id.ll_more_layout);
        tvSendBtn = findViewById(R.id.tv_chat_send);
        editInput = findViewById(R.id.edit_chat_input);

        recyclerView = findViewById(R.id.rv_normal_comment);
        mReplyNomalLayout = findViewById(R.id.iv_sms_msg_icon_layout);

        mSocialNormalChatAdapter = new SocialNormalChatAdapter(mNormalReplys);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mSocialNormalChatAdapter);

        initViewListenter();
    }

    private void initViewListenter() {
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeMoreContent();
            }
        });
        mReplyNomalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeReplyContent();
            }
        });

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send and more swap places, so only send shows while there is any text and an
                // empty message cannot normally be sent from the button.
                if (editInput.getText().length() > 0) {
                    tvSendBtn.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.GONE);
                } else {
                    tvSendBtn.setVisibility(View.GONE);
                    ivMore.setVisibility(View.VISIBLE);
                }
            }
        });
        editInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press made while the keyboard is not open (or the field is not focusable)
                // does this. Returning false lets the EditText still take focus and place the
                // cursor. After 150 ms the keyboard is requested and both panels close, so a panel
                // and the keyboard do not show together.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!editInput.isFocusable() || !isShowSoftboard) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSoftKeyboard();

                                hidnMoreContent();
                                hidnReplyContent();
                            }
                        }, 150);
                    }
                }
                return false;
            }
        });
        tvSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the text is kept. With one, the text is handed over and the
                // field is cleared, which hides send again through the text watcher.
                if (thisListenter != null) {
                    thisListenter.onSendClick(editInput.getText().toString());
                    editInput.setText("");
                }
            }
        });
        mSocialNormalChatAdapter.setOnItemClickListenter(new BaseListAdapter.OnItemClickListenter<NormalReply>() {
            @Override
            public void onClick(NormalReply normalReply) {
                if (thisListenter != null) {
                    thisListenter.onSendNormalText(normalReply.content);
                }
            }
        });

        // Both photo entries sit in the more panel and deliver their results through
        // mITakePhotoResult.
        findViewById(R.id.llPhotoLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenPhoto();
            }
        });
        findViewById(R.id.llTakePicLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenTakePic();
            }
        });

        // The listener is registered once here and removed in onDetachedFromWindow.
        addInputOnGlobalLayoutListener();
    }

    /**
     * @return true 执行默认的返回键功能， false取消默认的返回键功能
     */
    public boolean onBackAction() {
        // The more panel is checked before the reply list, and each back press closes at most one
        // of them.
        if (llMoreLayout.getVisibility() == View.VISIBLE) {
            hidnMoreContent();
            return false;
        }
        if (recyclerView.getVisibility() == View.VISIBLE) {
            hidnReplyContent();
            return false;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the view tree from calling the keyboard detection after the view has left the
        // window.
        removeInputOnGlobalLayoutListener();
    }

    public void setChatInputEditorListenter(ChatInputEditorListenter listenter) {
        this.thisListenter = listenter;
    }

    public void hideSoftKeyboard() {
        // The guard reads the state set by layout detection, not by this call, so it stays true
        // until the keyboard is actually seen to close.
        if (!isShowSoftboard) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
        editInput.clearFocus();
    }

    public void showSoftKeyboard() {
        if (isShowSoftboard) return;
        editInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
    }

    public void showMoreContent() {
        // The listener hears "open" at once, even when the panel itself waits for the keyboard to
        // close.
        if (thisListenter != null) {
            thisListenter.onMoreContentStatus(true);
        }
        // Set only while the keyboard is open: hiding it then lets onInputMove open the panel once
        // the keyboard has closed.
        hidnFromMoreOpr = isShowSoftboard;
        if (!isShowSoftboard) {
            llMoreLayout.setVisibility(View.VISIBLE);
        } else {
            hideSoftKeyboard();
        }
    }

    public void hidnMoreContent() {
        if (thisListenter != null) {
            thisListenter.onMoreContentStatus(false);
        }
        llMoreLayout.setVisibility(View.GONE);
    }

    public void showReplyContent() {
        if (thisListenter != null) {
            thisListenter.onReplyContentStatus(true);
        }
        // Opening is deferred as for the more panel: with the keyboard up, the list appears only
        // when onInputMove finishes closing.
        hidnFromReplyOpr = isShowSoftboard;
        if (!isShowSoftboard) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            hideSoftKeyboard();
        }
    }

    public void hidnReplyContent() {
        if (thisListenter != null) {
            thisListenter.onReplyContentStatus(false);
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Opening the more panel first closes the reply list, so the two never show together;
     * onChangeReplyContent does the mirror image.
     */
    public void onChangeMoreContent() {
        if (llMoreLayout.getVisibility() == View.VISIBLE) {
            hidnMoreContent();
        } else {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                hidnReplyContent();
            }
            showMoreContent();
        }
    }

    public void onChangeReplyContent() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            hidnReplyContent();
        } else {
            if (llMoreLayout.getVisibility() == View.VISIBLE) {
                hidnMoreContent();
            }
            showReplyContent();
        }
    }

    /**--------------------键盘弹出消失监听------------------*/
    private int rootViewVisibleHeight;
    /**
     * Set only by justSoftKeyboardShow and justSoftKeyboardHidn from layout detection; the
     * keyboard, panel and touch code all branch on it.
     */
    private boolean isShowSoftboard;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    /**
     * The first layout only records a baseline height, where 0 means none yet. A later change of
     * more than 200 px flips the keyboard state and moves the baseline. For example, 2000 then
     * 1200 is a drop of 800, so the keyboard counts as shown and the baseline becomes 1200; going
     * back to 2000 reports it hidden. A change of 200 or less, such as 2000 to 1900, leaves both
     * the baseline and the state alone.
     */
    private void addInputOnGlobalLayoutListener() {
        if (mOnGlobalLayoutListener == null) {
            mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取当前根视图在屏幕上显示的大小
                    Rect r = new Rect();
                    ((Activity) getContext()).getWindow()
                            .getDecorView()
                            .getWindowVisibleDisplayFrame(r);
                    int height = r.height();
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = height;
                        return;
                    }
                    //根视图显示高度没有变化，可以不用做操作
                    if (rootViewVisibleHeight == height) {
                        return;
                    }

                    // This runs before the show/hide decision so that mSoftKeyBoardHeight is ready
                    // when onInputMove reads it.
                    onRefreshKeyboardHeight();//初始化高度

                    //根视图显示高度变小超过200，可以看作软键盘显示了
                    if (rootViewVisibleHeight - height > 200) {
                        Log.d("wsy", "键盘出来了");
                        rootViewVisibleHeight = height;
                        justSoftKeyboardShow();
                        return;

                    }
                    //根视图显示高度变大超过200，可以看作软键盘隐藏了
                    if (height - rootViewVisibleHeight > 200) {
                        Log.d("wsy", "键盘隐藏了");
                        rootViewVisibleHeight = height;
                        justSoftKeyboardHidn();
                        return;
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * Keyboard height in px, used as the bottom margin; it stays 0 until a keyboard opening has
     * been measured.
     */
    private int mSoftKeyBoardHeight;
    /**
     * Holds the last result of onRefreshKeyboardHeight, so the height is taken only on a change
     * from hidden to visible.
     */
    private boolean isVisiableForLast = false;
    private int statusBarHeight = 0;
    /**
     * When this view's top on screen is lower than this many px, its own bottom edge serves as the
     * reference height.
     */
    private int lowPositionThreshold = ViewUtils.dipToPx(100f);

    /**
     * Compares the visible frame height with a reference height. The reference is
     * ViewUtils.getHeight, or this view's bottom on screen plus statusBarHeight when the view sits
     * below lowPositionThreshold. A ratio under 0.8 counts as keyboard visible, e.g. 1200 / 2000 =
     * 0.6. On the change to visible, the height is reference minus visible frame minus status bar
     * height, e.g. 2000 - 1200 - 60 = 740.
     */
    private void onRefreshKeyboardHeight() {
        try {
            boolean isVisiable = false;

            Rect visibleFrame = new Rect();
            int[] location = new int[2];
            location[0] = 0;
            location[1] = 0;
            getLocationOnScreen(location);

            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

            int visibleBottom = visibleFrame.bottom - visibleFrame.top;
            int visibleHeight = ViewUtils.getHeight(ApplicationContext.getContext());
            if (location[1] > lowPositionThreshold) {
                visibleHeight = location[1] + getHeight() + statusBarHeight;
            }
            double visibleRatio = visibleBottom * 1.0f / visibleHeight;

            if (visibleRatio < 0.8) {
                isVisiable = true;
            } else {
                isVisiable = false;
            }

            if (isVisiable && isVisiable != isVisiableForLast) {
                mSoftKeyBoardHeight = visibleHeight - visibleBottom - ViewUtils.getStatusBarHeight(ApplicationContext.getContext());
            }

            isVisiableForLast = isVisiable;
        } catch (Exception e) {
            Logo.e(e);
        }
    }


    private void justSoftKeyboardShow() {
        // Repeated layout passes cannot report the same opening twice, so the listener hears each
        // change once.
        if (isShowSoftboard)
            return;

        if (thisListenter != null) {
            thisListenter.onSoftKeyboardStatus(true);
        }
        isShowSoftboard = true;
        onInputMove(isShowSoftboard);
    }

    private void justSoftKeyboardHidn() {
        if (!isShowSoftboard)
            return;

        if (thisListenter != null) {
            thisListenter.onSoftKeyboardStatus(false);
        }
        isShowSoftboard = false;
        onInputMove(isShowSoftboard);
    }

    /**
     * 发消息窗口 位移动画
     */
    private void onInputMove(boolean isOpen) {
        // With no measured height there is nothing to animate, and the margin stays as it is.
        if (mSoftKeyBoardHeight <= 0) {
            return;
        }
        // Opening runs from 0 to the keyboard height over 150 ms and closing runs back to 0, so
        // the bar rises and falls with the keyboard.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(isOpen ? 0 : mSoftKeyBoardHeight, isOpen ? mSoftKeyBoardHeight : 0);
        valueAnimator.setDuration(150);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // LayoutParams here resolves to LinearLayout.LayoutParams, so the parent must give
                // this view that type for the cast to hold.
                LayoutParams layoutParam = (LayoutParams) getLayoutParams();
                layoutParam.setMargins(0, 0, 0, value);
                setLayoutParams(layoutParam);
                requestLayout();
                // Only the final frame of a close, where the value is 0, opens a waiting panel.
                // The flag is cleared so the panel opens once.
                if (!isOpen && value == 0 && (hidnFromMoreOpr || hidnFromReplyOpr)) {
                    if (hidnFromMoreOpr) {
                        hidnFromMoreOpr = false;
                        llMoreLayout.setVisibility(View.VISIBLE);
                    } else if (hidnFromReplyOpr) {
                        hidnFromReplyOpr = false;
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    private void removeInputOnGlobalLayoutListener() {
        if (mOnGlobalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    /**
     * Refills the list the adapter already holds rather than replacing it; a null argument throws
     * from addAll.
     */
    public void setNormalReplys(List<NormalReply> normalReplys) {
        mNormalReplys.clear();
        mNormalReplys.addAll(normalReplys);
        mSocialNormalChatAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for everything the bar produces; onSendImage may receive null when a picked image
     * could not be read.
     */
    public interface ChatInputEditorListenter {
        void onSendClick(String msg);

        void onSendNormalText(String msg);

        void onSendImage(File image);

        void onSoftKeyboardStatus(boolean isOpen);

        void onMoreContentStatus(boolean isOpen);

        void onReplyContentStatus(boolean isOpen);
    }

    /*-----------------拍照和选相册---------------------*/
    private void readAddImageViewByLocal(final Uri fileUri) {
        // A null Uri sends nothing, not even a null, to the listener.
        if (fileUri == null) return;
        // The URI is resolved to a file on the IO thread. The listener is called on the main
        // thread, with null when the URI gives no file.
        Observable.just(fileUri).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Uri, File>() {
                    @Override
                    public File apply(Uri uri) throws Exception {
                        return FileTool.getFileFromUri(uri, ApplicationContext.getContext());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File f) throws Exception {
                        if (thisListenter != null) {
                            thisListenter.onSendImage(f);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An unreadable pick is reported as no file.
                        if (thisListenter != null) {
                            thisListenter.onSendImage(null);
                        }
                    }
                });
    }

    /**
     * Only the first returned Uri is used; on failure or cancel the listener hears nothing.
     */
    private ITakePhotoResult mITakePhotoResult = new ITakePhotoResult() {
        @Override
        public void takeSuccess(List<Uri> resultUri) {
            if (resultUri != null && !resultUri.isEmpty()) {
                readAddImageViewByLocal(resultUri.get(0));
            }
        }

        @Override
        public void takeFailure(TakeException ex) {
        }

        @Override
        public void takeCancel() {
        }
    };

    /**
     * 打开相册
     */
    private void onOpenPhoto() {
        //选择图片 裁剪
        UTakePhoto.with((FragmentActivity) getContext())
                .openAlbum()
                .setCrop(new CropOptions.Builder().create())// 裁剪
                .setCompressConfig(new CompressConfig.Builder()
                        .setLeastCompressSize(300)//最小压缩大小
                        .create())
                .build(mITakePhotoResult);
    }

    /**
     * 打开拍照
     */
    private void onOpenTakePic() {
        //拍照 裁剪
        UTakePhoto.with((FragmentActivity) getContext())
                .openCamera()
                .setCrop(new CropOptions.Builder().create())// 裁剪
                .setCompressConfig(new CompressConfig.Builder()
                        .setLeastCompressSize(300)//最小压缩大小
                        .create())
                .build(mITakePhotoResult);
    }
}
