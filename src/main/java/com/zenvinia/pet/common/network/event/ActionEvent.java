package com.zenvinia.pet.common.network.event;

/**
 * 行为事件
 */

public class ActionEvent {
    /**
     * 开启 load 动画
     */
    public final static int ACTION_EVENT_START_LOADING = 1;

    /**
     * 关闭 load 动画
     */
    public final static int ACTION_EVENT_STOP_LOADING = 2;

    /**
     * 提示toast
     */
    public final static int ACTION_EVENT_TOAST = 3;

}
