/*
 * Shows the adoption details of one pet, named by the "petId" argument. onMounted hides the
 * operation layout, reads the id and calls onRequestAdoptDetails. That call fetches the details
 * and covers the request with a progress dialog that is closed on success or failure. renderView
 * then sets the status icon, the tip text and the pet card fields, including the synopsis, and
 * wires the card's click to the response's action. The host activity must be a BaseActivity, since
 * the dialog calls cast to it.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.fragment

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.adoptBusiness.R
import com.zenvinia.pet.adoptBusiness.network.AdoptNetworkService
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestAdoptDetailsScene
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.AdoptPetStatus
import com.zenvinia.pet.adoptBusiness.ui.widget.dialog.AbandonAdoptDialog
import com.zenvinia.pet.common.action.ActionParser
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.BaseActivity
import com.zenvinia.pet.common.ui.OnezSimpleLifeFragment
import com.zenvinia.apptool.utils.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyLikePetInfoFragment : OnezSimpleLifeFragment() {
    /**
     * Set to GONE in onMounted; nothing in this fragment shows it again.
     */
    var opreationLayout: FrameLayout? = null
    var petId = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_mylike_info
    }

    override fun onMounted() {
        super.onMounted()
        opreationLayout = findViewById(R.id.fl_my_adopt_opreation_layout);
        opreationLayout!!.visibility = View.GONE;
        // Throws if the fragment was created without a "petId" string argument; the id must be set
        // before the request below uses it.
        petId = arguments!!.getString("petId")!!
        onRequestAdoptDetails()
    }

    /**
     * 放弃领养
     */
    fun onAbandownAdopyClick() {
        // context!! throws if the fragment is not attached; the dialog is only shown here, and
        // this fragment handles no result from it.
        AbandonAdoptDialog(context!!).show();
    }

    private fun onRequestAdoptDetails() {
        (activity as BaseActivity).showProgressDialog("")
        // Fetched on the IO scheduler and observed on the main thread; the progress dialog shown
        // above is closed in both callbacks.
        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService::class.java)
            .requestAdoptDetails(RequestAdoptDetailsScene(petId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<AdoptPetBusiness.ResponseAdoptDetails>(this) {
                override fun onSuccess(t: AdoptPetBusiness.ResponseAdoptDetails?) {
                    (activity as BaseActivity).dimissProgressDialog()
                    // A null body only closes the dialog, leaving the card with its layout
                    // defaults.
                    t?.let { renderView(it) };
                }

                override fun onFaild(code: Int, desc: String) {
                    super.onFaild(code, desc)
                    (activity as BaseActivity).dimissProgressDialog()
                }

            })

    }

    private fun renderView(rsp: AdoptPetBusiness.ResponseAdoptDetails) {
        if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS) {
            view!!.findViewById<ImageView>(R.id.ivMyAdaoptStatusImage).setBackgroundResource(
                R.drawable.mine_icon_adopted
            )
        } else {
            view!!.findViewById<ImageView>(R.id.ivMyAdaoptStatusImage).setBackgroundResource(
                R.drawable.mine_icon_adoptable
            )
        }

        // Success gets the success tip and unsuitable gets the unsuitable tip; any other status
        // leaves the description as laid out.
        if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS || AdoptPetStatus.TYPE_UN_SUITABLE == rsp.adoptionStatus) {
            view!!.findViewById<TextView>(R.id.tvMyAdoptInfodesc).text =
                getString(if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS) R.string.adopt_info_success_tip else R.string.adopt_info_unstatable_tip)
        }
        // Loads the pet avatar into the card image, passing 10 dp converted to pixels as the third
        // argument.
        OnezImagLoader.getInstance()
            .load(
                view!!.findViewById<ImageView>(R.id.ivMyAdoptPetImage),
                rsp.detail.petAvatar,
                ViewUtils.dipToPx(10f)
            );
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetName).text =
            rsp.detail.petName
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetInfo).text =
            rsp.detail.petSynopsis
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetReviewNum).text =
            rsp.detail.viewingCount
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetLikeNum).text =
            rsp.detail.likes
        view!!.findViewById<TextView>(R.id.tvPetAdaoptStatus).text =
            AdoptPetStatus.getStateText(rsp.adoptionStatus)


        // Captured once at render time; a click does nothing if it is null or empty, and otherwise
        // ActionParser handles it.
        val action = rsp.action;
        view!!.findViewById<View>(R.id.view_my_foster_card).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(action)) {
                    ActionParser.parse(context, action)
                }
            }
        })
    }


}
