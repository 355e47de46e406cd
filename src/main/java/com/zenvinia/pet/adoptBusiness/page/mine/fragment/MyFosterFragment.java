/*
 * Lists the user's pets fetched with the foster scene and lets a row withdraw its pet after a
 * confirmation. A recall click on the adapter opens a dialog. The Runnable passed to that dialog
 * is what sends the unpublish request, so nothing is sent until showPosiNaviDialog runs it.
 * onMounted adds 15dp row spacing and loads the list into myFosterModels on the main thread. A
 * successful unpublish removes the first matching row and updates the empty state. A failed one
 * just closes the progress dialog.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.network.AdoptNetworkService;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestMyPetInfoListScene;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestUnpublishPetScene;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.adoptBusiness.ui.adapter.MyFosterListAdapter;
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

public class MyFosterFragment extends BaseListLifeFragment {

    /**
     * Built into the adapter in getAdapter. It is appended to by the list request and shrunk by a
     * successful unpublish.
     */
    private List<MyPetInfo> myFosterModels = new ArrayList<>();
    private MyFosterListAdapter mMyFosterListAdapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        mMyFosterListAdapter = new MyFosterListAdapter(myFosterModels);
        // Recall taps go through the confirmation dialog rather than straight to the request.
        mMyFosterListAdapter.setOnRecallClickListenter(new MyFosterListAdapter.OnRecallClickListenter() {
            @Override
            public void onRecallClick(String petId) {
                onUnPublishDialog(petId);
            }
        });
        return mMyFosterListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // Top, left and right offsets are each 15dp. The bottom keeps the default 0, so rows are
        // separated by the next row's top margin.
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
                .requestMyPetInfoList(RequestMyPetInfoListScene.Companion.getMyFosterScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseMyPetInfoList>(this){
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseMyPetInfoList o) {
                        // Only non-null entries become models. A null response or a count of 0
                        // shows the empty state.
                        if(o!=null && o.getPetListCount()>0){
                            setEmpty(false);
                            List<AdoptPetBusiness.myPetInfo> petInfos = o.getPetListList();
                            for(AdoptPetBusiness.myPetInfo info:petInfos){
                                if(info!=null){
                                    MyPetInfo model = new MyPetInfo(info);
                                    myFosterModels.add(model);
                                }
                            }
                            mMyFosterListAdapter.notifyDataSetChanged();
                        }else{
                            setEmpty(true);
                        }
                    }
                });
    }

    /**
     * The dialog uses the app name as its title and the unpublish tip string as its message. petId
     * is captured by the Runnable, so the request later goes out for the row that was tapped.
     */
    private void onUnPublishDialog(String petId){
        ((BaseActivity)getActivity()).showPosiNaviDialog(getString(R.string.app_name), getString(R.string.adopy_unpublish_tip), new Runnable() {
            @Override
            public void run() {
                onRequestUnpublishPetScene(petId);
            }
        });
    }

    /**
     * The host activity must be a BaseActivity, because it is cast for the progress dialog here
     * and in both callbacks.
     */
    private void onRequestUnpublishPetScene(String petId) {
        ((BaseActivity)getActivity()).showProgressDialog("");
        OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestUnpublishPet(new RequestUnpublishPetScene(petId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUnpublishPet>(this){
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUnpublishPet o) {
                        // Closing the dialog here and in onFaild means it is dismissed whichever
                        // way the request ends.
                        ShowUtils.toast(getContext(),"撤销成功");
                        ((BaseActivity)getActivity()).dimissProgressDialog();
                        // Finds the position of the first model with this petId. If the id is
                        // absent, index stays -1 and the block below is skipped.
                        int index = -1;
                        int position = 0;
                        for(MyPetInfo model:myFosterModels){
                            if(petId.equals(model.petId)){
                                index = position;
                                break;
                            }
                            position++;
                        }
                        if(index>=0){
                            // The remove must come before notifyItemRemoved, so the adapter's
                            // count already matches when it is told.
                            myFosterModels.remove(index);
                            mMyFosterListAdapter.notifyItemRemoved(index);
                            // When the removed row was not the last, the rows after it are rebound
                            // at their new positions. Example: with 4 rows, removing index 0
                            // leaves 3 and rebinds range (0, 3). Removing index 3 leaves size 3,
                            // which equals index, so nothing more is sent.
                            if(index!=myFosterModels.size()){
                                mMyFosterListAdapter.notifyItemRangeChanged(index,myFosterModels.size()-index);
                            }
                            // Shows the empty state once no fostered pets remain.
                            setEmpty(myFosterModels.size()==0);
                        }

                    }

                    @Override
                    public void onFaild(int errorCode, String message) {
                        // The row is kept, so the pet still appears as published.
                        super.onFaild(errorCode, message);
                        ((BaseActivity)getActivity()).dimissProgressDialog();
                    }
                });
    }
}
