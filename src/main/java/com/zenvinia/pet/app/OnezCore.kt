/*
 * Logs the user out. The session and token are cleared through RxThread with its background
 * transformer. Only in the result callback are all tracked activities finished and the login
 * screen started. isProdctionMode reports the environment and here returns true.
 */
package com.zenvinia.pet.app

import android.content.Context
import android.content.Intent
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.apptool.token.OnezToken
import com.zenvinia.apptool.utils.thread.RxThread
import com.zenvinia.pet.common.app.ActivityTaskManager
import com.zenvinia.pet.login.activitys.LoginActivity

class OnezCore {

    companion object {

        /**
         * 正式环境或者开发环境
         * @return true = 正式环境， false = 开发环境
         */
        fun isProdctionMode(): Boolean {
            return true
        }

        fun logout(context: Context) {
            RxThread.action(RxThread.backgroundTransformer, object : RxThread
            .IRxActionResultCallback<Boolean> {
                override fun onAction(param: Any?): Boolean? {
                    OnezSession.getSession()
                            .clearSession()
                    OnezToken.getOnezToken()
                            .clearToken()
                    return true
                }

                // Runs after onAction, so the login screen starts only once the session and token
                // have been cleared.
                override fun onReuslt(result: Boolean) {
                    ActivityTaskManager.getInstance()
                            .finishAllActivity()

                    context.startActivity(Intent(context, LoginActivity::class.java).apply {
                        // NEW_TASK lets the start succeed when context is not an Activity, such as
                        // an application context. CLEAR_TOP removes any activities above an
                        // existing LoginActivity in its task.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            })
        }
    }
}
