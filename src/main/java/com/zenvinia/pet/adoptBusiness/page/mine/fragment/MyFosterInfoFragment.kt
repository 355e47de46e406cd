/*
 * Shows one pet's foster details and its adopters, for the pet named by the "petId" argument.
 * onMounted hides the operation layout, binds an adapter over the simpleUsers list and then calls
 * onRequestFosterDetails. That call fetches the details off the main thread and covers the request
 * with a progress dialog that is closed on success or failure. A non-null response goes to
 * renderView, which fills the status icon, tip text, adopter rows or empty layout, pet card fields
 * and card click.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.fragment

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.adoptBusiness.R
import com.zenvinia.pet.adoptBusiness.network.AdoptNetworkService
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestFosterDetailsScene
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.AdoptPetStatus
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptFosterUserListAdapter
import com.zenvinia.pet.common.action.ActionParser
import com.zenvinia.pet.common.imageloader.OnezImagLoader
import com.zenvinia.apptool.bean.SimpleUser
import com.zenvinia.pet.common.network.http.OnezNetHttpClient
import com.zenvinia.pet.common.network.http.observer.HttpObserver
import com.zenvinia.pet.common.ui.BaseActivity
import com.zenvinia.pet.common.ui.OnezSimpleLifeFragment
import com.zenvinia.apptool.utils.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyFosterInfoFragment : OnezSimpleLifeFragment() {
    private var mAdoptFosterUserListAdapter: AdoptFosterUserListAdapter? = null
    var opreationLayout: FrameLayout? = null
    var petId = ""
    private val simpleUsers: ArrayList<SimpleUser> = ArrayList<SimpleUser>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_myfoster_info
    }

    override fun onMounted() {
        super.onMounted()
        // Setup order matters: the adapter and list must exist before onRequestFosterDetails runs,
        // because its response handler writes into them.
        opreationLayout = findViewById(R.id.fl_my_adopt_opreation_layout);
        opreationLayout!!.visibility = View.GONE;
        mAdoptFosterUserListAdapter = AdoptFosterUserListAdapter(simpleUsers);
        view!!.findViewById<RecyclerView>(R.id.myFosterPetUserlist).adapter =
            mAdoptFosterUserListAdapter
        view!!.findViewById<RecyclerView>(R.id.myFosterPetUserlist).layoutManager =
            LinearLayoutManager(context)
        mAdoptFosterUserListAdapter!!.notifyDataSetChanged()

        // Both !! assertions throw if the fragment has no arguments or no "petId" string, so the
        // id must be supplied when the fragment is created.
        petId = arguments!!.getString("petId")!!
        onRequestFosterDetails()
    }

    private fun onRequestFosterDetails() {
        (activity as BaseActivity).showProgressDialog("")
        // The request runs on the IO scheduler and its callbacks on the main thread, where
        // renderView touches views; the dialog calls cast the host activity to BaseActivity.
        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService::class.java)
            .requestFosterDetails(RequestFosterDetailsScene(petId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<AdoptPetBusiness.ResponseFosterDetails>(this) {
                // Closes the dialog first, then renders only when the body is non-null; a null
                // body leaves the screen unfilled.
                override fun onSuccess(t: AdoptPetBusiness.ResponseFosterDetails?) {
                    (activity as BaseActivity).dimissProgressDialog()
                    t?.let { renderView(it) };
                }

                override fun onFaild(code: Int, desc: String) {
                    super.onFaild(code, desc)
                    (activity as BaseActivity).dimissProgressDialog()
                }

            })

    }

    private fun renderView(rsp: AdoptPetBusiness.ResponseFosterDetails) {
        // Only TYPE_ADOPT_SUCCESS gets the adopted icon; every other status, including
        // TYPE_UN_SUITABLE, shows the adoptable icon.
        if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS) {
            view!!.findViewById<ImageView>(R.id.ivMyAdaoptStatusImage).setBackgroundResource(
                R.drawable.mine_icon_adopted
            )
        } else {
            view!!.findViewById<ImageView>(R.id.ivMyAdaoptStatusImage).setBackgroundResource(
                R.drawable.mine_icon_adoptable
            )
        }

        // Success gets the success tip and unsuitable gets the unsuitable tip; for any other
        // status the description keeps its layout text.
        if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS || AdoptPetStatus.TYPE_UN_SUITABLE == rsp.adoptionStatus) {
            view!!.findViewById<TextView>(R.id.tvMyAdoptInfodesc).text =
                getString(if (rsp.adoptionStatus == AdoptPetStatus.TYPE_ADOPT_SUCCESS) R.string.adopt_info_success_tip else R.string.adopt_info_unstatable_tip)
        }

        // The branch is chosen by adopterCount, not by the size of getAdopterList. For example,
        // adopterCount 2 copies every entry of the list into simpleUsers and refreshes the
        // adapter, while 0 shows the empty layout and leaves the list untouched.
        if (rsp.adopterCount > 0) {
            for (item in rsp.getAdopterList()) {
                val user = SimpleUser()
                user.avatar = item.adopterAvatar
                user.nickName = item.adopterName
                user.userId = item.adopterId
                simpleUsers.add(user)
            }
            mAdoptFosterUserListAdapter!!.notifyDataSetChanged()
        } else {
            view!!.findViewById<View>(R.id.myFosterPetUserEmptyLayout).visibility = View.VISIBLE
        }

        OnezImagLoader.getInstance()
            .load(
                view!!.findViewById<ImageView>(R.id.ivMyAdoptPetImage),
                rsp.detail.petAvatar,
                ViewUtils.dipToPx(10f)
            );
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetName).text =
            rsp.detail.petName
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetReviewNum).text =
            rsp.detail.viewingCount
        view!!.findViewById<TextView>(R.id.tvMyAdoptPetLikeNum).text =
            rsp.detail.likes
        view!!.findViewById<TextView>(R.id.tvPetAdaoptStatus).text =
            AdoptPetStatus.getStateText(rsp.adoptionStatus)


        // The action is captured once at render time; a card click hands it to ActionParser and
        // does nothing when it is null or empty.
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
