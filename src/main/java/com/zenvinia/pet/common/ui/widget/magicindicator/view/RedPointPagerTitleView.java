package com.zenvinia.pet.common.ui.widget.magicindicator.view;

import android.content.Context;

/**
 * The title base of ColorFlipRedPointPagerTitleView; it adds nothing the app uses to
 * SimplePagerTitleView.
 */
public class RedPointPagerTitleView extends SimplePagerTitleView {

    public RedPointPagerTitleView(Context context) {
        super(context);
    }
}
