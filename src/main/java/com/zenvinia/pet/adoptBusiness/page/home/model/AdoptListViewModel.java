/*
 * Holds the query state for one pet list (sort type, area codes, label filters and a Page cursor)
 * and runs the list, like and unlike requests through AdoptListRepository. Each request answers on
 * its own LiveData: list results as a PageResult, like and unlike results as the pet id. Callers
 * set the sort type and filters first; onRefreshPetInfoList then sends them along with the cursor.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.AdoptHomeItemModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.LableInfo;
import com.zenvinia.pet.adoptBusiness.page.home.respository.AdoptListRepository;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.model.bean.Page;
import com.zenvinia.pet.common.model.bean.ResultPage;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.common.network.viewmodel.PageResult;
import com.zenvinia.pet.common.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 狗猫列表的viewModel
 */
public class AdoptListViewModel extends BaseViewModel<AdoptListRepository> {

    /**
     * All three LiveData objects are created in the constructor, so the getters never return null.
     */
    private MutableLiveData<PageResult> petInfoListResult;
    private MutableLiveData<String> petInfoLikeResult;
    private MutableLiveData<String> petInfoUnLikeResult;

    /**
     * Paging cursor shared by refresh and load-more; each request sends its current state.
     */
    private Page page;
    //筛选项数据请求条件
    private List<String> areaCodeList;
    private List<LableInfo> infoListList;
    private int sortType;

    public AdoptListViewModel() {
        petInfoListResult = new MutableLiveData<>();
        petInfoLikeResult = new MutableLiveData<>();
        petInfoUnLikeResult = new MutableLiveData<>();
        page = Page.toDefault();
        areaCodeList = new ArrayList<>();
        infoListList = new ArrayList<>();
    }

    @Override
    protected AdoptListRepository getRespository() {
        return new AdoptListRepository();
    }

    /**
     * The list is kept by reference, so changes the caller makes to it later reach the next
     * request.
     */
    public void setAreaCodeList(List<String> areaCodeList) {
        this.areaCodeList = areaCodeList;
    }

    public void setInfoListList(List<LableInfo> infoListList) {
        this.infoListList = infoListList;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void onRefreshPetInfoList() {
        // Puts the cursor into its refresh state with page.toRefresh() before the filters are
        // sent.
        page.toRefresh();
        respository.getPetInfoList(sortType, areaCodeList, page, infoListList,
                new IRespositoryResultCallback<AdoptPetBusiness.ResponsePetInfoList>() {
                    @Override
                    public void onCallback(AdoptPetBusiness.ResponsePetInfoList responsePetInfoList) {
                        List<AdoptHomeItemModel> adoptHomeItemModels = new ArrayList<>();
                        // A response with no items still posts a result with an empty list, so the
                        // page can show its empty state.
                        if (responsePetInfoList.getPetInfoItemsCount() > 0)
                            adoptHomeItemModels.addAll(AdoptHomeItemModel.get(responsePetInfoList.getPetInfoItemsList()));
                        // ResultPage is null when the response carries no page info.
                        ResultPage resultPage = responsePetInfoList.hasPage() ? new ResultPage(responsePetInfoList.getPage()) : null;
                        petInfoListResult.setValue(new PageResult(resultPage, adoptHomeItemModels));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only logged. Nothing is posted, so observers keep the
                        // previous list.
                        Logo.e(throwable);
                    }
                });
    }

    public void onLoadMorePetInfoList() {
        // Only moves the cursor; no request is sent here.
        page.toLoadMore();
    }

    public void fetchPetInfoLike(@NonNull String petId) {
        // Like and unlike share requestUserLike and differ only in the second argument: 1 here and
        // 2 in fetchPetInfoUnLike. On success the pet id is posted and a toast is shown. Failures
        // are silent, so the card keeps its old state.
        respository.requestUserLike(petId, 1, new IRespositoryResultCallback<AdoptPetBusiness.ResponseUserLike>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseUserLike responseUserLike) {
                petInfoLikeResult.setValue(petId);
                ShowUtils.toast(ApplicationContext.getContext(), "已加入喜欢~");
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void fetchPetInfoUnLike(@NonNull String petId) {
        respository.requestUserLike(petId, 2, new IRespositoryResultCallback<AdoptPetBusiness.ResponseUserLike>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseUserLike responseUserLike) {
                // Posts the id without a toast.
                petInfoUnLikeResult.setValue(petId);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public MutableLiveData<PageResult> getPetInfoListResult() {
        return petInfoListResult;
    }

    public MutableLiveData<String> getPetInfoLikeResult() {
        return petInfoLikeResult;
    }

    public MutableLiveData<String> getPetInfoUnLikeResult() {
        return petInfoUnLikeResult;
    }
}
