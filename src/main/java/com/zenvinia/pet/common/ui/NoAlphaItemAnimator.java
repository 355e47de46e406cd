package com.zenvinia.pet.common.ui;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The default animator without the cross-fade on item changes: a changed row is rebound in place,
 * so notifyItemChanged does not flash it.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
