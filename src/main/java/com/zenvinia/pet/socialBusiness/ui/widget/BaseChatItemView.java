/*
 * Lays out one chat row made of a time label, an avatar and a content frame, and each subclass
 * inflates its own layout into that frame. Construction inflates the shared layout, then inflates
 * the subclass layout from getContentLayoutId, then calls onMounted so the subclass can look up
 * its views. A caller then hands each message to setContent. It puts the avatar and content on the
 * right for sent messages and on the left for received ones. With no message or user it centers
 * the content. It also wires the avatar and content clicks.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.socialBusiness.im.utils.TimeAndDateUtils;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage;
import com.zenvinia.pet.socialBusiness.page.home.activitys.UserInfoActivity;

public abstract class BaseChatItemView<T extends BaseTextMessage> extends RelativeLayout {
    private ImageView ivAvatar;
    private TextView tvTime;
    private FrameLayout mContentConstainer;
    /**
     * Set only on the branch where the message has a user; the avatar click reads its user id from
     * here.
     */
    private T message;

    public BaseChatItemView(Context context) {
        super(context);
        this.init();
    }

    public BaseChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public BaseChatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Runs from every constructor, so onMounted executes before the subclass constructor runs its
     * own field initializers; a subclass field assigned in onMounted must have no initializer, or
     * that initializer would overwrite it afterwards.
     */
    private void init() {
        inflate(getContext(), R.layout.view_base_chat_item, this);
        ivAvatar = findViewById(R.id.iv_chat_avatar);
        tvTime = findViewById(R.id.tv_chat_time);
        mContentConstainer = findViewById(R.id.fl_chat_content_layout);
        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.Companion.start(getContext(), message.user.userId);
            }
        });
        // The content layout is added to the frame before onMounted, so findViewById there can
        // reach the subclass views.
        LayoutInflater.from(getContext()).inflate(getContentLayoutId(), mContentConstainer);
        onMounted();
    }

    public abstract int getContentLayoutId();

    public abstract void onMounted();

    /**
     * Subclasses override this and call super first. New LayoutParams are built on each call, so
     * rules from an earlier opposite-side message do not linger when the view is reused.
     */
    public void setContent(T msg, boolean showTime) {
        // With no message or no user, the avatar is hidden and the content frame is centered with
        // no side alignment, leaving a row without an owner.
        if(msg == null || msg.user == null) {
            ivAvatar.setVisibility(GONE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContentConstainer.setLayoutParams(params);
        } else {
            this.message = msg;
            ivAvatar.setVisibility(VISIBLE);

            // The avatar is sized from ViewUtils.dipToPx(40) in both dimensions; the content wraps
            // its own size.
            LayoutParams avatarParam = new LayoutParams(ViewUtils.dipToPx(40), ViewUtils.dipToPx(40));
            LayoutParams contentParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A sent message pins the avatar bottom-right below the time label with a gap on its
            // left, and puts the content to its left; the else branch mirrors this for received
            // messages.
            if(msg.isSend()) {
                avatarParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                avatarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                avatarParam.addRule(RelativeLayout.BELOW, tvTime.getId());

                contentParam.addRule(RelativeLayout.LEFT_OF, ivAvatar.getId());
                contentParam.addRule(RelativeLayout.BELOW, tvTime.getId());

                avatarParam.setMargins(ViewUtils.dipToPx(10), 0, 0, 0);

                ivAvatar.setLayoutParams(avatarParam);
                mContentConstainer.setLayoutParams(contentParam);

            } else {
                avatarParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                avatarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                avatarParam.addRule(RelativeLayout.BELOW, tvTime.getId());

                contentParam.addRule(RelativeLayout.RIGHT_OF, ivAvatar.getId());
                contentParam.addRule(RelativeLayout.BELOW, tvTime.getId());

                avatarParam.setMargins(0, 0, ViewUtils.dipToPx(10), 0);

                ivAvatar.setLayoutParams(avatarParam);
                mContentConstainer.setLayoutParams(contentParam);
            }
            // The avatar corner radius; the two load calls differ only in the first two boolean
            // flags, one pair per side.
            int radius = ViewUtils.dipToPx(7.5f);
            if(msg.isSend()) {
                OnezImagLoader.getInstance().load(ivAvatar, msg.user.avatar, radius, true, false, true, true);
            } else {
                OnezImagLoader.getInstance().load(ivAvatar, msg.user.avatar, radius, false, true, true, true);
            }
        }
        // The time shows only when requested and a message exists, and its text is still set while
        // it is hidden.
        tvTime.setVisibility(showTime && msg != null? VISIBLE : GONE);
        if(msg != null) {
            tvTime.setText(TimeAndDateUtils.formatShortTime(ApplicationContext.getContext(), msg.messageTime));
        }
        // A click handler is set only when the message carries a non-empty action; otherwise a
        // recycled row drops the previous message's one.
        if(msg != null && !TextUtils.isEmpty(msg.clickAction)) {
            mContentConstainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionParser.parse(v.getContext(), msg.clickAction);
                }
            });
        } else {
            mContentConstainer.setOnClickListener(null);
            mContentConstainer.setClickable(false);
        }
    }
}
