/*
 * Lays out adoption cards at half the screen width, with a height picked per item from two fixed
 * sizes. A real item gets its picture, avatar, text, like state and click handlers. A placeholder
 * item (isHolder) gets only the sized background, and any image loads and text left from an
 * earlier bind are cleared. A like tap is not applied locally: it reports petId and the opposite
 * of the current like state to the listener, which must update the data and rebind.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.AdoptHomeItemModel;
import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.imageloader.OnezImagLoader;
import com.zenvinia.apptool.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdoptListAdapter extends RecyclerView.Adapter<AdoptListAdapter.ViewHolder> {

    /**
     * The adapter keeps the list reference it was given and reads it on every bind and size query.
     */
    private List<AdoptHomeItemModel> dataSource;

    /**
     * Indexed by item.random, so random must be 0 (150dp) or 1 (175dp), converted to pixels once
     * when the class loads.
     */
    private static final int[] randomHight = new int[]{ViewUtils.dipToPx(150), ViewUtils.dipToPx(175)};

    private static final int[] randomCardHight = new int[]{ViewUtils.dipToPx(252), ViewUtils.dipToPx(257)};

    /**
     * Only its length is read, by getColor, to wrap the cueColor counter.
     */
    private static final int[] cardColors = new int[]{R.color.card_color_1, R.color.card_color_2, R.color.card_color_3, R.color.card_color_4, R.color.card_color_5, R.color.card_color_6};

    /**
     * Half the screen width, computed once when the class loads; for example, a 1080px screen
     * gives 540px per card.
     */
    private static final int width = ViewUtils.getScreenWidth() / 2;

    /**
     * Advanced once per bind by getColor.
     */
    private int cueColor = 0;

    private OnAdoptListCardClickListenter  mOnAdoptListCardClickListenter;


    public void setOnAdoptListCardClickListenter(OnAdoptListCardClickListenter mOnAdoptListCardClickListenter) {
        this.mOnAdoptListCardClickListenter = mOnAdoptListCardClickListenter;
    }

    public AdoptListAdapter(List<AdoptHomeItemModel> dataSource) {
        this.dataSource = dataSource;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adopt_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView bgView = holder.cardBgImageView;
        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        holder.cardView.getLayoutParams();
        AdoptHomeItemModel item = dataSource.get(position);
        params.width = width;
        // Any random value other than 0 or 1 throws ArrayIndexOutOfBoundsException here.
        params.height = randomHight[item.random];
        bgView.setLayoutParams(params);
        // Every card gets the same white background color, which stays under the image.
        bgView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), getColor()));
        // Placeholder items get only the sized background. Text, avatar, like state and click
        // handlers are bound only for real items, and a recycled card drops those of its last item.
        if (!item.isHolder) {
            OnezImagLoader.getInstance().load(bgView, item.pic);
            OnezImagLoader.getInstance().loadUserAvatar(holder.cardUserAvatar, item.avatar);
            holder.cardContent.setText(item.dsec);
            holder.cardUserName.setText(item.userName);
            holder.cardLikeView.setVisibility(View.VISIBLE);
            holder.cardLikeView.setImageDrawable(ContextCompat.getDrawable(holder.cardBgImageView.getContext(), R.drawable.bg_adopt_cardview_like));
            holder.cardLikeView.setSelected(item.isLike);
            // A null likeTime shows as empty text rather than "null".
            holder.cardLikeNum.setText(item.likeTime == null ? "" : item.likeTime);
            holder.itemView.setOnClickListener(v -> {
                ActionParser.parse(holder.itemView.getContext(), item.action);
            });
            // Reports the requested new state: a card shown as liked (selected) sends
            // onLikeClick(petId, false). The view is not toggled here.
            holder.cardLikeView.setOnClickListener(v -> {
                if(mOnAdoptListCardClickListenter!=null){
                    mOnAdoptListCardClickListenter.onLikeClick(item.petId,!holder.cardLikeView.isSelected());
                }

            });
        } else {
            // Clears any pending or shown Glide image on the picture and avatar, so a recycled
            // card does not show the previous item's images.
            Glide.with(bgView).clear(bgView);
            Glide.with(holder.cardUserAvatar).clear(holder.cardUserAvatar);
            holder.cardContent.setText(null);
            holder.cardUserName.setText(null);
            holder.cardLikeView.setVisibility(View.GONE);
            holder.cardLikeNum.setText(null);
            holder.itemView.setOnClickListener(null);
        }


    }

    /**
     * Counts cueColor through 1 to 6: when it has reached 6 it resets to 0 and then increments to
     * 1. It returns R.color.white regardless of the count.
     */
    private int getColor() {
        if (cueColor >= cardColors.length) {
            cueColor = 0;
        }
        cueColor++;
        return R.color.white;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Looks up the card's views once per created holder, so binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardBgImageView;
        public TextView cardContent;
        public CircleImageView cardUserAvatar;
        public TextView cardUserName;
        public ImageView cardLikeView;
        public TextView cardLikeNum;
        public CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBgImageView = itemView.findViewById(R.id.iv_card_piture);
            cardView = itemView.findViewById(R.id.card_view);
            cardContent = itemView.findViewById(R.id.tv_card_content);
            cardUserAvatar = itemView.findViewById(R.id.iv_card_user_avatar);
            cardUserName = itemView.findViewById(R.id.tv_card_user_nickname);
            cardLikeView = itemView.findViewById(R.id.iv_card_love_status);
            cardLikeNum = itemView.findViewById(R.id.tv_card_user_live_num);
        }
    }


    /**
     * Receives the tapped card's petId and the like state being requested, which is the opposite
     * of what the card showed.
     */
    public interface OnAdoptListCardClickListenter {
        void onLikeClick(String petId,boolean isLike);
    }


}
