/*
 * Base class for native functions that a web page can call. A subclass implements invoke, which
 * gets the calling activity and the JSON parameters, and reports its outcome as a string through
 * callOnFunctionResultInvokedListener. That call forwards the string to the listener set
 * beforehand, or does nothing when none is set. setOnFunctionResultInvokedListener returns this so
 * that it can be chained before invoke.
 */
package com.zenvinia.pet.common.jsbridge

import com.zenvinia.pet.common.ui.BaseActivity
import org.json.JSONException
import org.json.JSONObject

abstract class JSFunction {
    private var mOnFunctionResultInvokedListener: OnFunctionResultInvokedListener? = null

    interface OnFunctionResultInvokedListener {
        fun onFunctionResult(ret: String)
    }

    @Throws(JSONException::class)
    abstract fun invoke(activty: BaseActivity, parmas: JSONObject)

    fun setOnFunctionResultInvokedListener(listenter: OnFunctionResultInvokedListener): JSFunction {
        mOnFunctionResultInvokedListener = listenter
        return this
    }

    protected fun callOnFunctionResultInvokedListener(ret: String) {
        mOnFunctionResultInvokedListener?.onFunctionResult(ret)
    }

    /**
     * Builds {"status":{"code":0},"data":{}} and returns an empty string if building the JSON
     * throws. Subclasses may override it.
     */
    open fun getResultSuccess(): String {
        try {
            val jObj = JSONObject()
            val data = JSONObject()

            val status = JSONObject()
            status.put("code", 0)

            jObj.put("status", status)
            jObj.put("data", data)

            return jObj.toString()
        } catch (e: JSONException) {
            return ""
        }

    }
}
