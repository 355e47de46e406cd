// Stand-in for BannerViewPager's HolderCreator (com.zhpan.bannerview not served): makes a holder per page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder<?>> {
    VH createViewHolder();
}
