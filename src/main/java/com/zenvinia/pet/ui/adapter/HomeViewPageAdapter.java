package com.zenvinia.pet.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed fragment list. The one-argument FragmentPagerAdapter constructor keeps
 * setUserVisibleHint calls, which LazyFragment relies on.
 */
public class HomeViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
