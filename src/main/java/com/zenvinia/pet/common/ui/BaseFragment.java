/*
 * Fragment base that inflates getLayoutId, binds ButterKnife to the inflated root, and calls
 * onMounted once the view exists. The root view is kept, so findViewById and findStubView search
 * inside it. They may only be used after onCreateView.
 */
package com.zenvinia.pet.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    public Unbinder mUnbinder;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void onMounted();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent ignores the layout_* attributes of the layout's root
        // element.
        rootView = inflater.inflate(getLayoutId(), null);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onMounted();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released in onDestroy, not in onDestroyView.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The cast is unchecked. Assigning the result to the wrong view type throws ClassCastException
     * at the call site.
     */
    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Inflates the ViewStub with this id and returns the inflated view, or null when no view with
     * the id is found.
     */
    public View findStubView(int layoutId) {
        ViewStub viewStub = findViewById(layoutId);
        if (viewStub != null) {
            return viewStub.inflate();
        }
        return null;
    }
}
