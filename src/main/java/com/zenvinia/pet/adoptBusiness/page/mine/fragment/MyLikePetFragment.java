/*
 * Shows the user's pets from the pet-info-list request made with the like scene, in a vertical
 * list with no row actions. onMounted adds spacing and starts the request, which runs on an IO
 * thread and is observed on the main thread. Each non-null entry in a successful response becomes
 * a MyPetInfo appended to myLikeModels, followed by a full adapter refresh. The adapter field is
 * assigned only in getAdapter, so getAdapter must run before the response arrives.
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
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;
import com.zenvinia.pet.adoptBusiness.ui.adapter.MyLikePetListAdapter;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.ui.BaseListLifeFragment;
import com.zenvinia.apptool.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyLikePetFragment extends BaseListLifeFragment {
    /**
     * Passed to the adapter when it is created and filled only by onSuccess.
     */
    private List<MyPetInfo> myLikeModels = new ArrayList<>();
    private MyLikePetListAdapter mMyLikePetListAdapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        mMyLikePetListAdapter = new MyLikePetListAdapter(myLikeModels);
        return mMyLikePetListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // A 15dp gap on the top, left and right of every row; the bottom is 0 from the default
        // offsets.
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
                .requestMyPetInfoList(RequestMyPetInfoListScene.Companion.getMyLikeScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseMyPetInfoList>(this){
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseMyPetInfoList o) {
                        // A null response or a zero count shows the empty state. Otherwise the
                        // empty state is cleared even if every entry turns out to be null.
                        if(o!=null && o.getPetListCount()>0){
                            setEmpty(false);
                            List<AdoptPetBusiness.myPetInfo> petInfos = o.getPetListList();
                            for(AdoptPetBusiness.myPetInfo info:petInfos){
                                if(info!=null){
                                    MyPetInfo model = new MyPetInfo(info);
                                    myLikeModels.add(model);
                                }
                            }
                            // notifyDataSetChanged is used because the number of appended rows
                            // varies with the response.
                            mMyLikePetListAdapter.notifyDataSetChanged();
                        }else{
                            setEmpty(true);
                        }
                    }
                });
    }

}
