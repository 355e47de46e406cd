/*
 * Dialog-style activity that shares the ShareBean passed in its intent to one platform through
 * OnekeyShare. onIntentData must run before any share tap, because showShare reads mShareBean.
 * Tapping cancel or the outer frame closes the dialog.
 */
package com.zenvinia.share.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.mob.MobSDK
import com.zenvinia.share.R
import com.zenvinia.share.bean.ShareBean

class NormalShareDialogActivity : AbstractDialogActivity() {

    private var mShareBean: ShareBean = ShareBean()

    override fun getLayoutId(): Int {
        return R.layout.activity_normal_share_dialog
    }

    override fun onCreated() {

    }

    override fun onIntentData(bundle: Bundle?) {
        // The cast throws if the intent has no "shareBean" extra, because a null result cannot be
        // cast to the non-null ShareBean.
        mShareBean = intent.getParcelableExtra("shareBean") as ShareBean
    }

    override fun onBindViewAction(view: View) {
        // Each row passes its platform's NAME constant, and the safe calls skip any row missing
        // from the layout.
        findViewById<LinearLayout>(R.id.ll_share_item_wechat)?.setOnClickListener { showShare(Wechat.NAME) }
        findViewById<LinearLayout>(R.id.ll_share_item_circle)?.setOnClickListener { showShare(WechatMoments.NAME) }
        findViewById<LinearLayout>(R.id.ll_share_item_qq)?.setOnClickListener { showShare(QQ.NAME) }
        findViewById<LinearLayout>(R.id.ll_share_item_sina)?.setOnClickListener { showShare(SinaWeibo.NAME) }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.flLayout)?.setOnClickListener { finish() }
    }

    override fun onDestroyed() {

    }


    private fun showShare(platform: String?) {
        val oks = OnekeyShare()

        // A null platform leaves oks.platform unset.
        platform?.let { oks.platform = it }

        oks.title = mShareBean.title
        // The same url serves as both the title link and the share link.
        oks.titleUrl = mShareBean.url

        oks.text = mShareBean.desc

        oks.imageUrl = mShareBean.icon
        oks.url = mShareBean.url
        // Shown with the MobSDK context rather than this activity.
        oks.show(MobSDK.getContext())
    }
}
