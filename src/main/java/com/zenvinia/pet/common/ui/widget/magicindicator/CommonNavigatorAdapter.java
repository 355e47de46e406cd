package com.zenvinia.pet.common.ui.widget.magicindicator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerIndicator;
import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerTitleView;

/**
 * Supplies CommonNavigator's title views (each must be a View) and its indicator (a View, or
 * null for none). notifyDataSetChanged makes the navigator build them again.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
