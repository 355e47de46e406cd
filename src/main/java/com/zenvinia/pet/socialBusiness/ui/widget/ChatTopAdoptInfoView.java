/*
 * A vertical card view that sits at the top of a chat and shows one pet's details along with
 * adoption action buttons. render() fills the texts and image from a ChatPetInfo, then
 * displayState() picks which buttons are visible depending on whether the viewer is the adopter.
 * Callers can later switch the button set with renderAgreeChatForFoster() or
 * renderByAgreeOrUnAdopt(). Each button click is forwarded to an optional listener. The arrow icon
 * toggles the card's visibility, with an animation when the card opens.
 */
package com.zenvinia.pet.socialBusiness.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ChatPetInfo;

public class ChatTopAdoptInfoView extends LinearLayout {

    private TextView tvKindView;
    private TextView tvPetAgeView;
    private TextView tvPetGenderView;
    private TextView tvSterilizaView;
    private TextView tvAbandonView;
    private ImageView ivPetAgeView;
    private ImageView ivPetGenderVIew;
    private ImageView ivPetExpandView;
    private TextView tvPetName;
    private ImageView ivPetImageView;
    private TextView tvRefuseOrAgreeView;
    private TextView tvFosterAgreeChat;
    private LinearLayout llFosterOpreationLayout;
    private TextView tvAgreeAdopt;
    /**
     * May be null. Every click handler checks it first, so taps made before
     * setOnChatAdoptClickListenter are ignored.
     */
    private OnChatAdoptClickListenter mOnChatAdoptClickListenter;

    private CardView cardPetInfoView;

    /**
     * Starts true, so the first tap on the arrow collapses the card.
     */
    private boolean isExpand = true;

    public void setOnChatAdoptClickListenter(OnChatAdoptClickListenter listenter) {
        this.mOnChatAdoptClickListenter = listenter;
    }


    public ChatTopAdoptInfoView(Context context) {
        super(context);
        init();
    }

    public ChatTopAdoptInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatTopAdoptInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. The layout must be inflated into this view before the
     * findViewById lookups, because the children exist only after inflate.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.view_top_adopt_info, this);
        tvKindView = findViewById(R.id.tv_kind);
        tvPetAgeView = findViewById(R.id.tv_age);
        tvPetGenderView = findViewById(R.id.tv_sex);
        tvSterilizaView = findViewById(R.id.tv_sterile);
        ivPetAgeView = findViewById(R.id.iv_age);
        tvPetName = findViewById(R.id.tv_card_name);
        ivPetImageView = findViewById(R.id.iv_card_image);
        tvRefuseOrAgreeView = findViewById(R.id.tv_refuse_and_agree);
        tvFosterAgreeChat = findViewById(R.id.tv_agree_chat);
        llFosterOpreationLayout = findViewById(R.id.ll_foster_opreation);
        tvAbandonView = findViewById(R.id.tv_abandon);
        tvAgreeAdopt = findViewById(R.id.tv_agree_adopt);
        ivPetGenderVIew = findViewById(R.id.iv_sex);
        ivPetExpandView = findViewById(R.id.iv_chat_expand_view);
        cardPetInfoView = findViewById(R.id.card_pet_info_view);

        tvAgreeAdopt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChatAdoptClickListenter != null) {
                    mOnChatAdoptClickListenter.onAgreeAdapt();
                }
            }
        });

        tvFosterAgreeChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChatAdoptClickListenter != null) {
                    mOnChatAdoptClickListenter.onAgreeChat();
                }
            }
        });

        tvAbandonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChatAdoptClickListenter != null) {
                    mOnChatAdoptClickListenter.onAbandonAdopt();
                }
            }
        });

        tvRefuseOrAgreeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChatAdoptClickListenter != null) {
                    mOnChatAdoptClickListenter.onUnAgree();
                }
            }
        });


        ivPetExpandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before startExpandAnim runs, so that method reads the new
                // state.
                isExpand = !isExpand;
                startExpandAnim();
            }
        });

    }

    /**
     * When expanding, the card is shown and faded in from 0 to 1 alpha over 800 ms, while this
     * whole view slides from minus the card's height to 0 over 300 ms. For example, a card height
     * of 240 px gives a translationY from -240 to 0. When collapsing, the card is hidden at once
     * with no animation.
     */
    private void startExpandAnim() {
        cardPetInfoView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        if (isExpand) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cardPetInfoView, "alpha", isExpand ? 0f : 1f, isExpand ? 1f : 0f);
            alphaAnimator.setDuration(800);

            ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", isExpand ? -cardPetInfoView.getHeight() : 0f, isExpand ? 0f : -cardPetInfoView.getHeight());
            translationY.setDuration(300);
            // The rotation runs on its own rather than in the AnimatorSet. It goes from 180 to 0
            // degrees after a 200 ms delay and lasts 300 ms.
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(ivPetExpandView, "rotation", isExpand ? 180f : 0f, isExpand ? 0f : 180f);

            AnimatorSet animatorSet = new AnimatorSet();
            rotationAnim.setStartDelay(200);
            rotationAnim.setDuration(300);
            rotationAnim.start();
            // The slide and the fade start together, so the set runs as long as the 800 ms fade.
            animatorSet.play(translationY).with(alphaAnimator);
            animatorSet.start();
        } else {
            // 180 degrees marks the collapsed arrow and matches the start angle of the expand
            // rotation.
            ivPetExpandView.setRotation(180f);
        }
    }

    /**
     * info must be non-null. The gender label and icon are both chosen by isBoy(), and the
     * sterilization label by steriliza. The image load receives 10 dp converted to pixels, and the
     * button state is applied last.
     */
    public void render(ChatPetInfo info) {
        tvKindView.setText(info.varietyName);
        tvPetAgeView.setText(info.petAge);
        tvPetGenderView.setText(info.isBoy() ? "先生" : "姑娘");
        ivPetGenderVIew.setBackgroundResource(info.isBoy() ? R.drawable.info_icon_male : R.drawable.home_icon_female2);
        tvSterilizaView.setText(info.steriliza ? "已绝育" : "未绝育");
        tvPetName.setText(info.petName);
        OnezImagLoader.getInstance().load(ivPetImageView, info.petImgUrl, ViewUtils.dipToPx(10));
        displayState(info);
    }

    /**
     * An adopter sees only the abandon button. Anyone else sees the foster operation row with
     * abandon hidden. Unless the state check switches to the agree-adopt layout, the row keeps
     * whatever child visibility the layout file or earlier calls left.
     */
    private void displayState(ChatPetInfo info) {
        if (info.isAdopter()) {
            llFosterOpreationLayout.setVisibility(GONE);
            tvAbandonView.setVisibility(VISIBLE);
        } else {
            llFosterOpreationLayout.setVisibility(VISIBLE);
            tvAbandonView.setVisibility(GONE);
            int state = info.state;
            if (state != ChatPetInfo.STATE_UN_AGREE_CHAT && state == ChatPetInfo.STATE_UN_AGREE) {
                renderAgreeChatForFoster();
            }
        }
    }


    /**
     * Leaves the foster row showing only the agree-adopt button. It hides abandon as well, so the
     * result is the same whatever state the view was in before.
     */
    public void renderAgreeChatForFoster() {
        llFosterOpreationLayout.setVisibility(VISIBLE);
        tvAbandonView.setVisibility(GONE);
        tvAgreeAdopt.setVisibility(VISIBLE);
        tvRefuseOrAgreeView.setVisibility(GONE);
        tvFosterAgreeChat.setVisibility(GONE);

    }

    /**
     * Hides every action area. The children inside the foster row keep their visibility, so a
     * later call that shows the row again restores the same buttons.
     */
    public void renderByAgreeOrUnAdopt() {
        llFosterOpreationLayout.setVisibility(GONE);
        tvAbandonView.setVisibility(GONE);
    }

    /**
     * Each method matches one button: onAgreeChat for tv_agree_chat, onAgreeAdapt for
     * tv_agree_adopt, onUnAgree for tv_refuse_and_agree, and onAbandonAdopt for tv_abandon. All
     * are called from click handlers on the UI thread.
     */
    public interface OnChatAdoptClickListenter {
        void onAgreeChat();

        void onAgreeAdapt();

        void onUnAgree();

        void onAbandonAdopt();
    }
}
