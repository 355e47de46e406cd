// Stand-in for BannerViewPager's ViewHolder (com.zhpan.bannerview not served): one page's layout and binding.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
