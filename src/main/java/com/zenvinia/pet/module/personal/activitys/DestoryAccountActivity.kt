/*
 * Runs the account-deletion screen: a tap on the button asks for confirmation, then sends the
 * deletion request through MyUserManager.destory. onMounted wires the button to
 * showPosiNaviDialog, whose Runnable calls sendDestoryAccountScene. That method opens a progress
 * dialog, and each of its two observer callbacks closes the dialog, shows a toast and finishes the
 * activity. The screen is left whether the request succeeds or fails.
 */
package com.zenvinia.pet.module.personal.activitys

import android.view.View
import android.widget.TextView

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.apptool.app.ApplicationContext
import com.zenvinia.pet.R
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.common.utils.ShowUtils
import com.zenvinia.pet.mine.MyUserManager

class DestoryAccountActivity : OnezSimpleLifeActivity() {

    override fun needTitleBar(builder: ToolBarBuilder.Builder): ToolBarBuilder =
        builder.bindTitle("注销用户").build(this)

    /**
     * The builder is asserted non-null, so a null from the base class throws here.
     */
    override fun neeStatusBar(builder: StatusBarBuilder.Builder?): StatusBarBuilder =
        builder!!.setLight(false).build()

    override fun getLayoutId(): Int = R.layout.activity_destory_account

    override fun onMounted() {
        super.onMounted()

        findViewById<TextView>(R.id.tvDestoryAccount).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The request is sent only from the Runnable handed to this dialog, never straight
                // from the tap.
                showPosiNaviDialog(getString(R.string.app_name), getString(R.string.setting_logout_alert_msg),
                    Runnable { sendDestoryAccountScene() })
            }
        } )
    }

    private fun sendDestoryAccountScene() {
        // This dialog is closed in both callbacks below, so it does not stay open after the
        // request ends.
        showProgressDialog("")
        MyUserManager.destory(object : HttpObserver<AdoptPetBusiness.ResponseDestoryAccountApply> (this) {

            override fun onSuccess(data: AdoptPetBusiness.ResponseDestoryAccountApply?) {
                dimissProgressDialog()

                // The toast uses the application context rather than the activity, which finishes
                // right after.
                ShowUtils.toast(ApplicationContext.getContext(), "申请成功，请留意官方客服联系通知")

                finish()
            }

            override fun onFaild(code: Int, desc: String?) {
                // The base observer's failure handling runs first. The dialog is then closed, the
                // failure is shown and the screen is left.
                super.onFaild(code, desc)
                dimissProgressDialog()

                ShowUtils.toast(ApplicationContext.getContext(), "申请失败")

                // Failure also closes the screen, so trying again means opening it anew.
                finish()
            }
        })
    }
}
