/*
 * Shows the settings screen: links to phone change and account deletion, a notification switch,
 * and logout behind a confirmation. At the end of onMounted the switch is loaded from
 * AppShareprences. Both a tap on the row and a tap on the switch save the switch's current checked
 * state through changeNotify. Logout opens a progress dialog and calls MyUserManager.signOut; only
 * a successful response leads on to OnezCore.logout.
 */
package com.zenvinia.pet.module.personal.activitys

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.R
import com.zenvinia.pet.app.OnezCore
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder
import com.zenvinia.pet.mine.MyUserManager
import com.zenvinia.pet.tools.AppShareprences

class SettingActivity : OnezSimpleLifeActivity() {

    override fun needTitleBar(builder: ToolBarBuilder.Builder): ToolBarBuilder =
        builder.bindTitle("设置").build(this)

    override fun neeStatusBar(builder: StatusBarBuilder.Builder?): StatusBarBuilder =
        builder!!.setLight(false).build()

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun onMounted() {
        super.onMounted()
        findViewById<FrameLayout>(R.id.flChangePhoneLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(this@SettingActivity, PhoneChangeActivity::class.java)
                startActivity(intent)
            }
        })
        findViewById<FrameLayout>(R.id.flMessageNotifyLayout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Tapping the row flips the switch's checked state and saves it.
                findViewById<SwitchButton>(R.id.switchNotifyView).setChecked(!findViewById<SwitchButton>(R.id.switchNotifyView).isChecked())
                changeNotify()
            }
        } )
        // changeNotify reads isChecked when the click arrives and stores whatever state the switch
        // has then.
        findViewById<SwitchButton>(R.id.switchNotifyView)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                changeNotify()
            }
        } )
        findViewById<TextView>(R.id.tvLogout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPosiNaviDialog(getString(R.string.app_name), getString(R.string.setting_logout_alert_msg),
                    Runnable { sendLogoutScene() })
            }
        } )
        findViewById<FrameLayout>(R.id.flDesotoryAccount)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@SettingActivity, DestoryAccountActivity::class.java)
                startActivity(intent)
            }
        } )
        // The saved value is applied after the listeners are set; setChecked does not go through
        // the click listeners, so loading does not write the preference back.
        findViewById<SwitchButton>(R.id.switchNotifyView).setChecked(AppShareprences.getNotifySwitch())
    }

    private fun sendLogoutScene() {
        showProgressDialog("")
        MyUserManager.signOut(object : HttpObserver<AdoptPetBusiness.ResponseSignOut> (this) {

            override fun onSuccess(data: AdoptPetBusiness.ResponseSignOut?) {
                dimissProgressDialog()

                // Local logout happens only after the server confirms the sign-out.
                OnezCore.logout(this@SettingActivity)
            }

            override fun onFaild(code: Int, desc: String?) {
                super.onFaild(code, desc)
                // On failure the dialog closes and the user stays signed in on this screen.
                dimissProgressDialog()
            }
        })
    }

    private fun changeNotify() {
        // The value is read from the view, so the row handler must call setChecked before this
        // method.
        val isChecked = findViewById<SwitchButton>(R.id.switchNotifyView).isChecked;

        AppShareprences.updateNotifySwitch(isChecked);
    }
}
