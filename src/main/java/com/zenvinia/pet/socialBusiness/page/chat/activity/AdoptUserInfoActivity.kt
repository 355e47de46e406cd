/*
 * Shows the name of the person who adopts or gives up a pet, fetched by user id. start packs the
 * id and a foster flag into the intent, and onPreInit reads them back. onMounted fires the
 * user-info request on an IO thread, and the reply is rendered on the main thread. The foster flag
 * only chooses between the sender and adopter titles.
 */
package com.zenvinia.pet.socialBusiness.page.chat.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.onzepet.socialBusiness.R
import com.zenvinia.pet.adoptBusiness.network.SocialNetworkService
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.socialBusiness.network.scenes.RequestChatUserInfoScene

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AdoptUserInfoActivity : OnezSimpleLifeActivity() {
    /**
     * Read from the intent in onPreInit. It stays null if the extra is missing, and then the !! in
     * requestChatUserInfo throws.
     */
    private var userId: String? = null

    /**
     * True when the shown user is giving the pet up; it only selects the title.
     */
    private var isFoster = false

    companion object {
        fun start(
            context: Context,
            userId: String,
            isFoster: Boolean
        ) {
            val intent = Intent(context, AdoptUserInfoActivity::class.java)
            // These keys must match the ones onPreInit reads back, or the page gets null and
            // false.
            intent.putExtra("userId", userId)
            intent.putExtra("isFoster", isFoster)
            context.startActivity(intent)
        }

    }

    override fun needTitleBar(builder: ToolBarBuilder.Builder): ToolBarBuilder? {
        // isFoster starts as false, so the title is the adopter one unless onPreInit has already
        // set the flag.
        return builder.bindTitle(if (isFoster) "送养主信息" else "领养主信息").build(this)
    }


    override fun neeStatusBar(builder: StatusBarBuilder.Builder): StatusBarBuilder {
        return builder.setLight(false).build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adopt_user_info
    }

    override fun onPreInit() {
        super.onPreInit()
        userId = intent.getStringExtra("userId")
        // A missing extra falls back to false, which gives the adopter title.
        isFoster = intent.getBooleanExtra("isFoster", false)
    }

    override fun onMounted() {
        super.onMounted()

        requestChatUserInfo()
    }

    private fun requestChatUserInfo() {
        // Subscribes on the IO scheduler and observes on the main thread, so the render methods
        // touch views on the UI thread. The observer is handed this activity.
        OnezNetHttpClient.getService(
            SocialNetworkService.ChatService::class.java
        ).requestChatUserInfo(RequestChatUserInfoScene(userId!!))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<AdoptPetBusiness.ResponseMsgUserInfo>(this) {
                override fun onSuccess(rsp: AdoptPetBusiness.ResponseMsgUserInfo?) {
                    // A null body is ignored, and the layout keeps its initial text.
                    if (rsp != null) {
                        renderUserInfo(rsp)
                    }
                }

                override fun onError(e: Throwable) {
                    // Only defers to HttpObserver's own error handling.
                    super.onError(e)
                }
            })
    }

    /**
     * Only the name is shown here; the reply's other fields are not used on this page.
     */
    private fun renderUserInfo(rsp: AdoptPetBusiness.ResponseMsgUserInfo) {
        findViewById<TextView>(R.id.tvUserName).text = rsp.userName
    }

    /**
     * Text, color and background are set together, for the verified (true) or unverified case, so
     * the badge never mixes styles. Each call looks the view up again.
     */
    private fun renderAuthStats(auth: Boolean) {
        if (auth) {
            findViewById<TextView>(R.id.tvUserAuthStatus).text = getString(R.string.personal_auth)
            findViewById<TextView>(R.id.tvUserAuthStatus)
                .setTextColor(ContextCompat.getColor(this, R.color.color_34A853))
            findViewById<TextView>(R.id.tvUserAuthStatus)
                .background =
                ContextCompat.getDrawable(this, R.drawable.bg_mine_auth)
        } else {
            findViewById<TextView>(R.id.tvUserAuthStatus).text =
                getString(R.string.personal_auth_none)
            findViewById<TextView>(R.id.tvUserAuthStatus)
                .setTextColor(ContextCompat.getColor(this, R.color.color_ff4c4a))
            findViewById<TextView>(R.id.tvUserAuthStatus)
                .background =
                ContextCompat.getDrawable(this, R.drawable.bg_mine_no_auth)
        }
    }

}
