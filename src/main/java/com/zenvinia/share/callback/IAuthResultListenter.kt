/*
 * Callback contract for a login attempt's outcome: a PlatformInfo on success, or a bare cancel or
 * error signal.
 */
package com.zenvinia.share.callback

import com.zenvinia.share.bean.PlatformInfo

interface IAuthResultListenter {
    /**
     * @param platformInfo 回调登录信息
     */
    fun onResult(platformInfo: PlatformInfo)

    /**
     * 取消登录
     */
    fun onCancel()

    /**
     * 登录出错
     */
    fun onError()

}
