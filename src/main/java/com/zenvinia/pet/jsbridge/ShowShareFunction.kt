/*
 * Opens the normal share panel from web-page parameters.
 */
package com.zenvinia.pet.jsbridge

import com.zenvinia.pet.common.jsbridge.JSFunction
import com.zenvinia.pet.common.ui.BaseActivity
import com.zenvinia.share.OnezShare
import com.zenvinia.share.bean.ShareBean

import org.json.JSONObject

class ShowShareFunction : JSFunction() {

    override fun invoke(activity: BaseActivity, params: JSONObject) {
        // Success is reported before the parameters are read. getString throws JSONException if
        // icon, desc, url or title is absent.
        callOnFunctionResultInvokedListener(getResultSuccess())
        OnezShare.openNormalShare(activity, ShareBean(icon = params.getString("icon"), desc = params.getString("desc"), url = params.getString("url"), title = params.getString("title")))
    }
}
