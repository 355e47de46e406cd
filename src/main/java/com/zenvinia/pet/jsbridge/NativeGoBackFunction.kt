/*
 * Closes the calling activity when the web page asks for it.
 */
package com.zenvinia.pet.jsbridge

import com.zenvinia.pet.common.jsbridge.JSFunction
import com.zenvinia.pet.common.ui.BaseActivity

import org.json.JSONObject

class NativeGoBackFunction : JSFunction() {

    override fun invoke(activity: BaseActivity, params: JSONObject) {
        activity.finish()
        // Success is reported only after finish() has been called.
        callOnFunctionResultInvokedListener(getResultSuccess())
    }
}
