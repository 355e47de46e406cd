/*
 * Passes the whole bridge parameter object, as a JSON string, to ActionParser with the calling
 * activity, then reports success to the result listener.
 */
package com.zenvinia.pet.jsbridge

import com.zenvinia.pet.common.action.ActionParser
import com.zenvinia.pet.common.jsbridge.JSFunction
import com.zenvinia.pet.common.ui.BaseActivity

import org.json.JSONObject

class NativeActionFunction : JSFunction() {

    override fun invoke(activity: BaseActivity, params: JSONObject) {
        ActionParser.parse(activity, params.toString())
        callOnFunctionResultInvokedListener(getResultSuccess())
    }
}
