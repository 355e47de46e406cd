/*
 * Answers a web-page bridge call with the current access token from TokenHelper. The token is
 * wrapped as JSON shaped like {"status":{"code":0},"data":{"token":...}} and that string is passed
 * to the result listener.
 */
package com.zenvinia.pet.jsbridge

import com.zenvinia.pet.common.jsbridge.JSFunction
import com.zenvinia.pet.common.network.config.TokenHelper
import com.zenvinia.pet.common.ui.BaseActivity

import org.json.JSONException
import org.json.JSONObject

class GetAccessTokenFunction : JSFunction() {

    override fun invoke(activity: BaseActivity, params: JSONObject) {
        callOnFunctionResultInvokedListener(getTokenJson(TokenHelper.getHelper().token))
    }

    private fun getTokenJson(token: String): String {
        try {
            val jObj = JSONObject()

            val jStatus = JSONObject()
            jStatus.put("code", 0)

            val jData = JSONObject()
            jData.put("token", token)

            jObj.put("status", jStatus)
            jObj.put("data", jData)
            return jObj.toString()
        } catch (e: JSONException) {
            // If building the JSON throws, the listener gets an empty string instead of the
            // wrapped token.
            return ""
        }
    }
}
