/*
 * Lists the user's pets fetched with the box scene and lets a row publish its pet. getAdapter
 * wires the adapter's publish click to onRequestPublishPetScene. onMounted adds spacing and loads
 * the list, which fills myBoxModels and refreshes the adapter on the main thread. Publishing shows
 * a progress dialog on the host BaseActivity and sends the pet id. On success it removes the first
 * row with that id and updates the empty state. On failure it only closes the dialog.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.AdoptNetworkService;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestMyPetInfoListScene;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestPublishPetScene;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.adoptBusiness.ui.adapter.MyBoxPetListAdapter;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.ui.BaseActivity;
import com.zenvinia.pet.common.ui.BaseListLifeFragment;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.apptool.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyBoxPetFragment extends BaseListLifeFragment {
    private List<MyPetInfo> myBoxModels = new ArrayList<>();
    private MyBoxPetListAdapter mMyBoxPetListAdapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The click listener is set before the adapter is returned, so every publish tap reaches
        // this fragment with the row's pet id.
        mMyBoxPetListAdapter = new MyBoxPetListAdapter(myBoxModels);
        mMyBoxPetListAdapter.setOnPublishClickListenter(new MyBoxPetListAdapter.OnPublishClickListenter() {
            @Override
            public void onPublishClick(String petId) {
                onRequestPublishPetScene(petId);
            }
        });
        return mMyBoxPetListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // Adds 15dp top, left and right margins around each row; the bottom is left at the default
        // 0.
        setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int offest = ViewUtils.dipToPx(15f);
                outRect.top = offest;
                outRect.left = offest;
                outRect.right = offest;
            }
        });
        onRequestMyPetInfoList();
    }

    private void onRequestMyPetInfoList() {
        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestMyPetInfoList(RequestMyPetInfoListScene.Companion.getMyBoxScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseMyPetInfoList>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseMyPetInfoList o) {
                        // Entries that are null are skipped. A null response or an empty list
                        // shows the empty state instead.
                        if(o!=null && o.getPetListCount()>0){
                            setEmpty(false);
                            List<AdoptPetBusiness.myPetInfo> petInfos = o.getPetListList();
                            for(AdoptPetBusiness.myPetInfo info:petInfos){
                                if(info!=null){
                                    MyPetInfo model = new MyPetInfo(info);
                                    myBoxModels.add(model);
                                }
                            }
                            mMyBoxPetListAdapter.notifyDataSetChanged();
                        }else{
                            setEmpty(true);
                        }
                    }
                });
    }

    /**
     * getActivity() is cast to BaseActivity here and in both callbacks, so the host activity must
     * be a BaseActivity.
     */
    private void onRequestPublishPetScene(String petId) {
        ((BaseActivity)getActivity()).showProgressDialog("");
        // The pet id captured here is used again in onSuccess to find the row to drop.
        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestPublishPet(new RequestPublishPetScene(petId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponsePublishPet>(this){
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponsePublishPet o) {
                        // The dialog is closed before the list is touched, and onFaild closes it
                        // too, so neither outcome leaves it open.
                        ShowUtils.toast(getContext(),"发布成功");
                        ((BaseActivity)getActivity()).dimissProgressDialog();
                        // Linear search for the first model whose petId equals the published id.
                        // index stays -1 when no row matches.
                        int index = -1;
                        int position = 0;
                        for(MyPetInfo model:myBoxModels){
                            if(petId.equals(model.petId)){
                                index = position;
                                break;
                            }
                            position++;
                        }
                        // If the id is not found, the list and empty state are left as they are.
                        if(index>=0){
                            myBoxModels.remove(index);
                            mMyBoxPetListAdapter.notifyItemRemoved(index);
                            // Rows after the removed one have shifted down by one, so they are
                            // rebound. Example: 5 rows with index 1 removed leaves size 4, so the
                            // range is (1, 3). Removing index 4 of 5 leaves size 4 equal to index,
                            // so this step is skipped.
                            if(index!=myBoxModels.size()){
                                mMyBoxPetListAdapter.notifyItemRangeChanged(index,myBoxModels.size()-index);
                            }
                            // The empty state turns on once the last row has been published away.
                            setEmpty(myBoxModels.size()==0);
                        }

                    }

                    @Override
                    public void onFaild(int errorCode, String message) {
                        // Only the dialog is closed; the row stays in the list.
                        super.onFaild(errorCode, message);
                        ((BaseActivity)getActivity()).dimissProgressDialog();
                    }
                });
    }


}
