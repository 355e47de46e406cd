package com.zenvinia.pet.common.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragment list (kept, not copied). Pages get setUserVisibleHint calls, which
 * LazyFragment relies on.
 */
public class OzFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public OzFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
