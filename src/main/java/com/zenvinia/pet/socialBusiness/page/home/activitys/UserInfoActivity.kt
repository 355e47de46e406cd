/*
 * Shows a user's profile: avatar, name, introduction, adopted and sent-out counts, and a
 * verification badge. start puts the user id into the intent, and onPreInit reads it back.
 * onMounted then sends a RequestChatUserInfoScene through the chat service on an IO thread. On the
 * main thread, renderUserInfo fills each view and passes realChecked through AuthHelper.isAuth to
 * renderAuthStats.
 */
package com.zenvinia.pet.socialBusiness.page.home.activitys

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.onzepet.socialBusiness.R
import com.zenvinia.pet.adoptBusiness.network.SocialNetworkService
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.common.utils.AuthHelper
import com.zenvinia.pet.socialBusiness.network.scenes.RequestChatUserInfoScene

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserInfoActivity : OnezSimpleLifeActivity() {

    /**
     * Null if the extra is missing, in which case the !! in requestChatUserInfo throws.
     */
    private var userId: String? = null

    companion object {
        fun start(context: Context, userId: String) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    override fun needTitleBar(builder: ToolBarBuilder.Builder): ToolBarBuilder? {
        return builder.bindTitle("个人信息").build(this)
    }

    override fun neeStatusBar(builder: StatusBarBuilder.Builder): StatusBarBuilder {
        return builder.setLight(false).build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun onPreInit() {
        super.onPreInit()
        userId = intent.getStringExtra("userId")
    }

    override fun onMounted() {
        super.onMounted()

        requestChatUserInfo()
    }

    /**
     * Uses the same request pipeline as the adopter page: IO scheduler for the call, main thread
     * for the result, and this activity handed to HttpObserver.
     */
    private fun requestChatUserInfo() {
        OnezNetHttpClient.getService(
            SocialNetworkService.ChatService::class.java
        ).requestChatUserInfo(RequestChatUserInfoScene(userId!!))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<AdoptPetBusiness.ResponseMsgUserInfo>(this) {
                override fun onSuccess(rsp: AdoptPetBusiness.ResponseMsgUserInfo?) {
                    // Null replies are dropped, so the layout keeps its initial content.
                    if (rsp != null) {
                        renderUserInfo(rsp)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    private fun renderUserInfo(rsp: AdoptPetBusiness.ResponseMsgUserInfo) {
        // Each text or image field is guarded by a null check, and a skipped field keeps whatever
        // the view already shows.
        if (rsp.userImgUrl != null) {
            OnezImagLoader.getInstance().loadUserAvatar(findViewById<CircleImageView>(R.id.ivUserAvatar),
                rsp.userImgUrl
            )
        }

        if (rsp.userName != null) {
            findViewById<TextView>(R.id.tvUserName).text = rsp.userName
        }

        if (rsp.introduction != null) {
            // An empty introduction shows the placeholder 暂无简介 ("no introduction yet") instead of
            // a blank line.
            findViewById<TextView>(R.id.tvDesc).text = if (TextUtils.isEmpty(rsp.introduction)) "暂无简介" else rsp.introduction
        }

        // The counts are formatted with %s, so adoptedNum 3 shows as "3".
        findViewById<TextView>(R.id.tvAdoptNum).text = String.format("%s", rsp.adoptedNum)
        findViewById<TextView>(R.id.tvFosterNum).text = String.format("%s", rsp.sendedNum)

        // A count above zero gets color_FF6666, and zero or less gets color_CCCCCC. For example,
        // sendedNum 0 shows in color_CCCCCC.
        findViewById<TextView>(R.id.tvAdoptNum)
            .setTextColor(ContextCompat.getColor(this,if (rsp.adoptedNum > 0) R.color.color_FF6666 else R.color.color_CCCCCC))
        findViewById<TextView>(R.id.tvFosterNum)
            .setTextColor(ContextCompat.getColor(this,if (rsp.sendedNum > 0) R.color.color_FF6666 else R.color.color_CCCCCC))
        // AuthHelper.isAuth turns realChecked into the boolean that picks the badge style.
        renderAuthStats(AuthHelper.isAuth(rsp.realChecked))
    }

    /**
     * Verified sets the personal_auth text, color_34A853 and bg_mine_auth. Otherwise it sets
     * personal_auth_none, color_ff4c4a and bg_mine_no_auth. All three change together so the badge
     * is never half one state.
     */
    private fun renderAuthStats(auth: Boolean) {
        if (auth) {
            findViewById<TextView>(R.id.tvUserAuth).text = getString(R.string.personal_auth)
            findViewById<TextView>(R.id.tvUserAuth)
                .setTextColor(ContextCompat.getColor(this, R.color.color_34A853))
            findViewById<TextView>(R.id.tvUserAuth)
                .background =
                ContextCompat.getDrawable(this, R.drawable.bg_mine_auth)
        } else {
            findViewById<TextView>(R.id.tvUserAuth).text = getString(R.string.personal_auth_none)
            findViewById<TextView>(R.id.tvUserAuth)
                .setTextColor(ContextCompat.getColor(this, R.color.color_ff4c4a))
            findViewById<TextView>(R.id.tvUserAuth)
                .background =
                ContextCompat.getDrawable(this, R.drawable.bg_mine_no_auth)
        }
    }


}
