/*
 * Holds the sex and age option lists of the filter as SelectionModel rows and can pass them
 * between components as a Parcelable. Instances come from the two-list constructor, the Parcel
 * round trip, a placeholder factory or a fixed demo set. toLabelInfoList reduces the chosen
 * options to LableItemInfo values.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterSelectionModel implements Parcelable {
    public List<SelectionModel> sexSelection;
    public List<SelectionModel> ageSelection;

    public FilterSelectionModel(List<SelectionModel> sexSelection, List<SelectionModel> ageSelection) {
        this.sexSelection = sexSelection;
        this.ageSelection = ageSelection;
    }

    public FilterSelectionModel() {
    }

    /**
     * Reads sex then age, the same order writeToParcel writes them; a list written as null comes
     * back null.
     */
    protected FilterSelectionModel(Parcel in) {
        sexSelection = in.createTypedArrayList(SelectionModel.CREATOR);
        ageSelection = in.createTypedArrayList(SelectionModel.CREATOR);
    }

    /**
     * Two sex and eight age entries, all the same SelectionModel instance with isHolder set, so a
     * change to one entry shows in every entry.
     */
    public static FilterSelectionModel getHolder() {
        List<SelectionModel> male = new ArrayList<>();
        List<SelectionModel> age = new ArrayList<>();
        SelectionModel model = new SelectionModel();
        model.isHolder = true;
        male.add(model);
        male.add(model);
        age.add(model);
        age.add(model);
        age.add(model);
        age.add(model);
        age.add(model);
        age.add(model);
        age.add(model);
        age.add(model);
        return new FilterSelectionModel(male, age);

    }

    /**
     * Builds two sex and five age options with labels only; ids stay null and enable stays false,
     * so toLabelInfoList on this result returns an empty list.
     */
    public static FilterSelectionModel demo() {
        FilterSelectionModel filterSelectionModel = new FilterSelectionModel();

        List<SelectionModel> maleModels = new ArrayList<>();
        SelectionModel maleModel = new SelectionModel();
        maleModel.labelName = "公";
        maleModels.add(maleModel);
        SelectionModel famaleModel = new SelectionModel();
        famaleModel.labelName = "母";
        maleModels.add(famaleModel);
        filterSelectionModel.sexSelection = maleModels;

        List<SelectionModel> ageSelection = new ArrayList<>();
        SelectionModel one = new SelectionModel();
        one.labelName = "0-3月";
        ageSelection.add(one);
        SelectionModel two = new SelectionModel();
        two.labelName = "3-6月";
        ageSelection.add(two);
        SelectionModel three = new SelectionModel();
        three.labelName = "6-1岁";
        ageSelection.add(three);
        SelectionModel four = new SelectionModel();
        four.labelName = "1岁-2岁";
        ageSelection.add(four);
        SelectionModel five = new SelectionModel();
        five.labelName = "2岁-3岁";
        ageSelection.add(five);

        filterSelectionModel.ageSelection = ageSelection;
        return filterSelectionModel;
    }


    /**
     * Collects enabled sex options first, then enabled age options, keeping list order; for
     * example, one enabled sex row and two enabled age rows give three items. Both lists must be
     * non-null, which the no-arg constructor does not ensure.
     */
    public List<LableItemInfo> toLabelInfoList() {
        List<LableItemInfo> lableInfos = new ArrayList<>();
        for (SelectionModel selectionModel : sexSelection) {
            if (selectionModel.enable) {
                lableInfos.add(new LableItemInfo(selectionModel.id, selectionModel.labelName));
            }
        }

        for (SelectionModel selectionModel : ageSelection) {
            if (selectionModel.enable) {
                lableInfos.add(new LableItemInfo(selectionModel.id, selectionModel.labelName));
            }
        }
        return lableInfos;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(sexSelection);
        dest.writeTypedList(ageSelection);
    }

    /**
     * Required by Parcelable to rebuild instances through the Parcel constructor.
     */
    public static final Creator<FilterSelectionModel> CREATOR = new Creator<FilterSelectionModel>() {
        @Override
        public FilterSelectionModel createFromParcel(Parcel in) {
            return new FilterSelectionModel(in);
        }

        @Override
        public FilterSelectionModel[] newArray(int size) {
            return new FilterSelectionModel[size];
        }
    };
}
