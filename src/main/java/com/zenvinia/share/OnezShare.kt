/*
 * Wraps MobSDK and ShareSDK behind static companion functions for sharing and WeChat sign-in.
 * Sharing passes a Parcelable ShareBean to NormalShareDialogActivity through an Intent. WeChat
 * login first checks that the client package is installed. It then either reports the stored
 * authorization data at once or starts a user-info request, whose listener turns the platform
 * database into a PlatformInfo. The caller learns the outcome only through the
 * IAuthResultListenter callbacks.
 */
package com.zenvinia.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.mob.MobSDK
import com.zenvinia.share.bean.PlatformInfo
import com.zenvinia.share.bean.ShareBean
import com.zenvinia.share.callback.IAuthResultListenter
import com.zenvinia.share.dialog.NormalShareDialogActivity

import java.util.HashMap

class OnezShare {
    companion object {

        fun init() {
            // Reports the privacy-policy grant as accepted; the callback is null, so no grant
            // result is observed here.
            MobSDK.submitPolicyGrantResult(true, null);
        }

        fun openNormalShare(context: Context, shareBean: ShareBean) {
            // The extra keys "showType" and "shareBean" must match what NormalShareDialogActivity
            // reads, and the bean crosses over as a Parcelable.
            val intent = Intent(context, NormalShareDialogActivity::class.java)
            intent.putExtra("showType", "nothing")
            intent.putExtra("shareBean", shareBean)
            context.startActivity(intent)

        }

        fun loginWechat(activity: Activity, listenter: IAuthResultListenter) {
            // A missing client and a null platform both end in onError. With valid cached auth the
            // result is delivered synchronously inside this call; otherwise it arrives later from
            // the ShareSDK listener.
            if (!isWeixinAvilible(activity)) {
                Toast.makeText(activity, "请安装微信", Toast.LENGTH_SHORT).show()
                listenter.onError()
                return
            }
            val platform = ShareSDK.getPlatform(Wechat.NAME)
            // 如果已经有授权信息，直接返回持有的信息
            if (platform != null
                    && platform.isAuthValid
                    && platform.db != null
                    && platform.db.userId != null) {
                // Cached path: the token, gender, icon, name and id come straight from the stored
                // platform database without any network request.
                val platDB = platform.db
                if (platDB != null) {
                    listenter.onResult(PlatformInfo(
                            PlatformInfo.TYPE_WECHAT,
                            platDB.token,
                            platDB.userGender,
                            platDB.userIcon,
                            platDB.userName,
                            platDB.userId
                    ))
                }
            }else if (platform != null) {
                // 否则重新授权
                platform.setPlatformActionListener(object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                        // Only the user-info action is handled, so a completion for any other
                        // action calls no listener method.
                        if (action == Platform.ACTION_USER_INFOR) {
                            // platform.db is filled by the finished request; a null platform or a
                            // null db becomes onError instead of a partial PlatformInfo.
                            val db = platform?.db
                            if (db != null) {
                                listenter.onResult(PlatformInfo(
                                        PlatformInfo.TYPE_WECHAT,
                                        db.token,
                                        db.userGender,
                                        db.userIcon,
                                        db.userName,
                                        db.userId
                                ))
                            }else {
                                listenter.onError()
                            }
                        }
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        listenter.onCancel()
                    }

                    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                        listenter.onError()
                    }

                })
                // The listener is set and the activity registered before showUser, so the
                // callbacks are in place when the request starts. showUser(null) asks for the
                // current user's info, which completes with ACTION_USER_INFOR.
                platform.SSOSetting(true)
                ShareSDK.setActivity(activity)
                platform.showUser(null)
            }else {
                listenter.onError()
            }
        }

        //判断微信是否可用
//如果手机含有微信客户端程序返回true，否则返回false
        private fun isWeixinAvilible(context: Context): Boolean {
            val packageManager = context.packageManager// 获取packagemanager
            val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
            if (pinfo != null) {
                // Scans every installed package and returns true on the first exact package-name
                // match; a null or empty list falls through to false.
                for (i in pinfo.indices) {
                    val pn = pinfo[i].packageName
                    if (pn == "com.tencent.mm") {
                        return true
                    }
                }
            }
            return false
        }

        private fun isQQClientAvailable(context: Context): Boolean {
            val packageManager = context.packageManager
            val pinfo = packageManager.getInstalledPackages(0)
            if (pinfo != null) {
                for (i in pinfo.indices) {
                    val pn = pinfo[i].packageName
                    if (pn == "com.tencent.mobileqq") {
                        return true
                    }
                }
            }
            return false
        }
    }

}
