/*
 * Maps function names to JSFunction classes and runs one for each web request. invoke creates a
 * fresh instance of the registered class, attaches a JSFunctionBridge as its result listener, and
 * calls it. The bridge then sends the function's result back to the page by loading a JavaScript
 * URL that calls onezJsBridge.onComplete with the request's port.
 */
package com.zenvinia.pet.common.jsbridge

import com.zenvinia.pet.common.ui.BaseActivity
import org.json.JSONException
import org.json.JSONObject

class JSFunctionBridge(private val port: Int, private val method: String?, private
val loadJavaScript: LoadJavaScript) :
        JSFunction.OnFunctionResultInvokedListener {
    override fun onFunctionResult(ret: String) {
        // For port 3 and ret {"a":1} this gives (3,{"a":1}). ret is inserted unquoted, so it must
        // be a valid JavaScript expression such as JSON.
        val paramString = String.format("(%s,%s)", port, ret)
        val javaScript = "javascript:onezJsBridge.onComplete" + paramString
        loadJavaScript.loadJavaScriptString(javaScript)
    }

    companion object {

        private val FUNCTIONS = HashMap<String, Class<out JSFunction>>()

        fun addFunction(funcName: String, fuction: Class<out JSFunction>) {
            // Registering the same name twice keeps only the later class.
            FUNCTIONS[funcName] = fuction
        }

        @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
        fun invoke(activty: BaseActivity, loadJavaScript: LoadJavaScript, port: Int, method:
        String, parmas: JSONObject) {
            // An unknown method name does nothing and sends no reply to the page.
            if (FUNCTIONS.containsKey(method)) {
                val function = FUNCTIONS[method]
                // newInstance needs an accessible no-argument constructor; otherwise it throws one
                // of the declared exceptions.
                function?.newInstance()
                        ?.setOnFunctionResultInvokedListener(JSFunctionBridge(port, method, loadJavaScript))
                        ?.invoke(activty, parmas)
            }
        }
    }
}
