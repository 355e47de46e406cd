/*
 * Binds one SearchResult to each row of a list. A row shows the pet image, pet name, introduction,
 * owner nickname and avatar, like count, and a like icon whose selected state follows isLike. Each
 * text or image is set only when its field is non-null. Tapping a row passes the item's action to
 * ActionParser, together with the row's context.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvinia.pet.adoptBusiness.R
import com.zenvinia.pet.adoptBusiness.model.SearchResult
import com.zenvinia.pet.common.action.ActionParser
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder
import com.zenvinia.apptool.utils.ViewUtils

class AdoptSearchResultAdapter(dataSource: List<SearchResult>) : BaseListAdapter<SearchResult>(dataSource) {
    override fun getItemLayoutId(): Int {
        return R.layout.view_search_result_item
    }

    override fun onDoBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Looks the item up by adapter position, so the bound data and the click action belong to
        // the row being shown.
        val searchResult = getData(position)

        if (null != searchResult.petImg) {
            // The third argument is 10 dp converted to pixels for the current screen density.
            OnezImagLoader.getInstance()
                    .load(holder.findViewById(R.id.iv_search_img), searchResult.petImg,
                            ViewUtils.dipToPx(10f))
        }

        if (null != searchResult.petName) {
            holder.findViewById<TextView>(R.id.iv_search_name).text = searchResult
                    .petName
        }

        if (null != searchResult.introduction) {
            holder.findViewById<TextView>(R.id.tv_search_desc).text = searchResult
                    .introduction
        }

        if (null != searchResult.userName) {
            holder.findViewById<TextView>(R.id.tv_search_nickname).text = searchResult
                    .userName
        }

        if (null != searchResult.userImg) {
            OnezImagLoader.getInstance()
                    .loadCircle(holder.findViewById(R.id.iv_search_avatar), searchResult.userImg)
        }

        if (null != searchResult.likeTime) {
            holder.findViewById<TextView>(R.id.tv_search_likenum).text = searchResult
                    .likeTime
        }

        if (null != searchResult.userImg) {
            OnezImagLoader.getInstance()
                    .loadUserAvatar(holder.findViewById(R.id.iv_search_avatar), searchResult.userImg)
        }

        // The drawable is set again on every bind before isSelected is applied, so a recycled view
        // gets the same drawable and takes its selected state only from this item's isLike.
        holder.findViewById<ImageView>(R.id.iv_like_img).setImageDrawable(ContextCompat.getDrawable
        (holder.itemView.context, R.drawable.bg_adopt_cardview_like))

        holder.findViewById<ImageView>(R.id.iv_like_img).isSelected = searchResult.isLike

        // The listener is replaced on each bind and captures this row's searchResult, so a
        // recycled view never fires the previous item's action.
        holder.itemView.setOnClickListener {
            ActionParser.parse(holder.itemView.context, searchResult.action)
        }

    }
}
