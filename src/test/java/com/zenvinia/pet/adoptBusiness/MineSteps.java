package com.zenvinia.pet.adoptBusiness;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.adoptBusiness.page.mine.model.bean.MyPetInfo;

/** Steps the tests of the foster and "mine" jobs share. */
final class MineSteps {
    private MineSteps() {
    }

    /** Clicks an entry of the personal tab and waits until its list has loaded. */
    static Activity open(AppRunner app, MainActivity main, int entryId) {
        main.findViewById(R.id.tv_main_tab_personal).performClick();
        main.findViewById(entryId).performClick();
        Activity[] list = new Activity[1];
        app.waitFor("the list", () -> app.top != main && (list[0] = app.top).findViewById(R.id.base_list) != null
                && (rows(list[0]).getChildCount() > 0 || list[0].findViewById(R.id.base_empty_layout).getVisibility() == View.VISIBLE));
        return list[0];
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.base_list);
    }

    /** The list row showing that pet name, or null. */
    static View row(Activity list, String petName) {
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (petName.equals(((TextView) row.findViewById(R.id.tvMyAdoptPetName)).getText().toString())) return row;
        }
        return null;
    }

    static String texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    /** Whether a row of the list's adapter, bound to its first pet and recycled for its second, shows a state. */
    static boolean recycledShowsState(Activity activity, RecyclerView.Adapter<?> adapter) {
        return AdoptSteps.recycled(activity, adapter).findViewById(R.id.fl_my_adopt_opreation_layout).getVisibility() == View.VISIBLE;
    }

    /** A pet of the "mine" lists in that state. */
    static MyPetInfo pet(String name, int state) {
        return new MyPetInfo(AdoptPetBusiness.myPetInfo.newBuilder().setPetName(name).setState(state).build());
    }
}
