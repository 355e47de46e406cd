/*
 * Shows the details of one pet the user applied to adopt, and lets the user give up the
 * application. onMounted reads petId from the arguments and requests the details. On success,
 * renderView fills the views and, only for statuses other than success or unsuitable, wires the
 * abandon button to a dialog. That dialog's result sends the give-up request, which finishes the
 * host activity on success. Both requests show a progress dialog and dismiss it in either
 * callback, so the host activity must be a BaseActivity or the casts throw.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.fragment

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zenvinia.adoptpet.AdoptPetBusiness.ResponseAdoptDetails
import com.zenvinia.adoptpet.AdoptPetBusiness.ResponseGiveUpAdop
import com.zenvinia.pet.adoptBusiness.R
import com.zenvinia.pet.adoptBusiness.network.AdoptNetworkService
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestAdoptDetailsScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestGiveUpAdopScene
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.AdoptPetStatus
import com.zenvinia.pet.adoptBusiness.ui.widget.dialog.AbandonAdoptDialog
import com.zenvinia.pet.common.action.ActionParser
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.BaseActivity
import com.zenvinia.pet.common.ui.OnezSimpleLifeFragment
import com.zenvinia.pet.common.utils.ShowUtils
import com.zenvinia.apptool.utils.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyAdoptInfoFragment : OnezSimpleLifeFragment() {

    /**
     * Stays empty until onMounted reads it; both requests send this value, so it must be set
     * before either runs.
     */
    var petId: String = "";

    var opreationLayout: FrameLayout? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_myadopt_info
    }

    /**
     * The layout is hidden before the details request starts, so it never shows while data is
     * loading.
     */
    override fun onMounted() {
        super.onMounted()
        opreationLayout = findViewById(R.id.fl_my_adopt_opreation_layout)
        opreationLayout!!.visibility = View.GONE
        // The fragment must be created with a "petId" string argument; if the arguments or the key
        // are missing, !! throws before any request is sent.
        petId = arguments?.getString("petId")!!
        onRequestAdoptDetails()
    }

    /**
     * Reached only from the abandon button, which renderView wires only for statuses other than
     * success and unsuitable; the dialog's two reasons go to the give-up request in the order
     * (reasonTxt, reasonChoose).
     */
    fun onAbandownAdopyClick() {
        val dialog = AbandonAdoptDialog(requireContext())
        dialog.setOnAbdanResultListenter(object : AbandonAdoptDialog.OnAbdanResultListenter {
            override fun onResult(reasonTxt: String, reasonChoose: String) {
                onRrequestGiveUpAdop(reasonTxt, reasonChoose)
            }

        })
        dialog.show()

    }


    /**
     * Work is subscribed on the io scheduler and observed on the main thread, so the callbacks
     * below can touch views directly.
     */
    private fun onRequestAdoptDetails() {

        (activity as BaseActivity).showProgressDialog("")

        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService::class.java)
            .requestAdoptDetails(RequestAdoptDetailsScene(petId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ResponseAdoptDetails>(this) {
                override fun onSuccess(response: ResponseAdoptDetails?) {
                    (activity as BaseActivity).dimissProgressDialog()
                    // A null response leaves the views as they were, but the progress dialog is
                    // still dismissed.
                    response?.let { renderView(it) }
                }

                override fun onFaild(code: Int, desc: String?) {
                    // The base class handles the failure first; only then is the progress dialog
                    // dismissed.
                    super.onFaild(code, desc)
                    (activity as BaseActivity).dimissProgressDialog()
                }

            })
    }

    private fun onRrequestGiveUpAdop(reasonTxt: String, reasonChoose: String) {

        (activity as BaseActivity).showProgressDialog("")

        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService::class.java)
            .requestGiveUpAdop(
                RequestGiveUpAdopScene(
                    petId,
                    reasonTxt,
                    reasonChoose
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<ResponseGiveUpAdop>(this) {
                // The toast needs the activity still attached, because the activity is finished
                // right after it.
                override fun onSuccess(response: ResponseGiveUpAdop?) {
                    (activity as BaseActivity).dimissProgressDialog()
                    ShowUtils.toast(context, "取消成功")
                    // 返回上层
                    activity!!.finish()
                }

                override fun onFaild(code: Int, desc: String?) {
                    super.onFaild(code, desc)
                    (activity as BaseActivity).dimissProgressDialog()
                }

            })
    }

    /**
     * The status image is an either-or choice: success shows the adopted icon, and every other
     * status shows the adoptable icon.
     */
    private fun renderView(rsp: ResponseAdoptDetails) {

        if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS) {
            requireView().findViewById<ImageView>(R.id.ivMyAdaoptStatusImage)
                .setBackgroundResource(R.drawable.mine_icon_adopted)
        } else {
            requireView().findViewById<ImageView>(R.id.ivMyAdaoptStatusImage)
                .setBackgroundResource(R.drawable.mine_icon_adoptable)
        }
        // Example: for TYPE_UN_SUITABLE, the adoptable icon is shown, the abandon button is hidden
        // and the unstatable tip is set; for any status other than success and unsuitable, the
        // button is shown and wired instead.
        if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS || AdoptPetStatus.TYPE_UN_SUITABLE == rsp.adoptionStatus) {
            requireView().findViewById<TextView>(R.id.tvAbandonadoptButton).let {
                it.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvMyAdoptInfodesc).let {

                it.text =
                    getString(if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS) R.string.adopt_info_success_tip else R.string.adopt_info_unstatable_tip)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvAbandonadoptButton).let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvAbandonadoptButton)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onAbandownAdopyClick()
                    }

                })
        }

        // detail must be present, because !! throws here otherwise. The image call also receives
        // 10 dp converted to pixels.
        OnezImagLoader.getInstance().load(
            requireView().findViewById<ImageView>(R.id.ivMyAdoptPetImage),
            rsp.detail!!.petAvatar,
            ViewUtils.dipToPx(10f)
        )
        requireView().findViewById<TextView>(R.id.tvMyAdoptPetName).text =
            rsp.detail.petName
        requireView().findViewById<TextView>(R.id.tvMyAdoptPetInfo).text =
            rsp.detail.petSynopsis
        requireView().findViewById<TextView>(R.id.tvMyAdoptPetReviewNum).let {

            // viewingCount and likes are assigned straight to the text, so they arrive already as
            // text and are not formatted here.
            it.text = rsp.detail.viewingCount
        }
        requireView().findViewById<TextView>(R.id.tvMyAdoptPetLikeNum).let {

            it.text = rsp.detail.likes
        }
        requireView().findViewById<TextView>(R.id.tvPetAdaoptStatus).let {
            it.text = AdoptPetStatus.getAdoptStateText(rsp.adoptionStatus)
        }

        // The action is captured once per render. A click on the card parses it only when it is
        // non-empty, so a null or empty action makes the click do nothing.
        val action = rsp.action
        requireView().findViewById<View>(R.id.view_my_foster_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(action).not()) {
                    ActionParser.parse(context, action)
                }
            }

        })
    }
}
