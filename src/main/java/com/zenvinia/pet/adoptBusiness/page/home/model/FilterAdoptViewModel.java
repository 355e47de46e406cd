/*
 * Fetches the filter labels from FilterAdoptRepository and turns them into a FilterSelectionModel
 * that is published through LiveData. onRequestFilterSelectionModel creates the LiveData once,
 * starts a new request on every call and returns the same instance right away, so observers
 * receive the model only when the callback runs. The response is flattened from label groups into
 * SelectionModel rows. Each row carries its group's type and multi-select flag, and rows are split
 * into sex and age lists by type.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.FilterSelectionModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.SelectionModel;
import com.zenvinia.pet.adoptBusiness.page.home.respository.FilterAdoptRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class FilterAdoptViewModel extends BaseViewModel<FilterAdoptRepository> {
    private MutableLiveData<FilterSelectionModel> filterSelectionLiveData;

    /**
     * Label-type values from the response that pick the target list; rows of any other type are
     * not placed in the model.
     */
    private static final int TYPE_LABEL_SEX = 2;
    private static final int TYPE_LABEL_AGE = 1;


    @Override
    protected FilterAdoptRepository getRespository() {
        return new FilterAdoptRepository();
    }

    public MutableLiveData<FilterSelectionModel> onRequestFilterSelectionModel() {
        if (filterSelectionLiveData == null) {
            filterSelectionLiveData = new MutableLiveData();
        }
        // On error only a toast is shown and no value is set, so observers keep whatever value
        // they had before.
        respository.getFilterLable(new IRespositoryResultCallback<AdoptPetBusiness.ResponseFilterLable>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseFilterLable data) {
                List<SelectionModel> sexSelection = new ArrayList<>();
                List<SelectionModel> ageSelection = new ArrayList<>();
                List<SelectionModel> otherSelection = new ArrayList<>();

                for (AdoptPetBusiness.lableItem lableItem : data.getLableListList()) {
                    for (AdoptPetBusiness.lableItemInfo lableItemInfo : lableItem.getInfoListList()) {
                        SelectionModel selectionModel = new SelectionModel(lableItemInfo);
                        // SelectionModel(info) sets only id and name, so the type and multi-select
                        // flag are copied from the enclosing group here.
                        selectionModel.isSupportMult = lableItem.getIsSupportMult();
                        selectionModel.labelType = lableItem.getLableType();
                        if (lableItem.getLableType() == TYPE_LABEL_SEX) {
                            sexSelection.add(selectionModel);
                        }
                        if (lableItem.getLableType() == TYPE_LABEL_AGE) {
                            ageSelection.add(selectionModel);
                        }
                    }
                }
                FilterSelectionModel filterSelectionModel = new FilterSelectionModel(sexSelection, ageSelection);

                filterSelectionLiveData.setValue(filterSelectionModel);

            }

            @Override
            public void onError(Throwable throwable) {
                showToast("请求出现异常");
            }
        });
        return filterSelectionLiveData;
    }


}
