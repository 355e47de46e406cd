/*
 * Checks that a web page's host is on a whitelist and, if it is, turns a call URL into a native
 * function call. The whitelist holds the production or the test host, chosen by the host module's
 * isProductionMode. In the call URL, the port identifies the request for the reply, the path names
 * the function and the query carries the JSON parameters. handleCallMethod passes all of these to
 * JSFunctionBridge.
 */
package com.zenvinia.pet.common.jsbridge

import android.net.Uri
import com.zenvinia.pet.common.ui.BaseActivity
import com.zenvinia.pet.service.ModuleServiceUtil
import com.zenvinia.pet.service.host.IHostMainService
import java.net.URI
import org.json.JSONObject

class OnezJSBridge {
    init {

        var host = if(ModuleServiceUtil.HostService.mainService.isProductionMode){
            REQUEST_HOST
        } else {
            REQUEST_HOST_TEST
        }

        vaildHost.add(host)
    }

    companion object {

        /**
         * 正式地址
         */
        private const val REQUEST_HOST = "web.example"
        /**
         * 测试地址
         */
        private const val REQUEST_HOST_TEST = "webtest.example"
        /**
         * 白名单
         */
        private var vaildHost: ArrayList<String> = ArrayList<String>()


        private fun isVaildHost(host: String?): Boolean {
            val hostMain :IHostMainService= ModuleServiceUtil.HostService.mainService
            val requestHost = if(hostMain.isProductionMode){ REQUEST_HOST }else{ REQUEST_HOST_TEST }
            vaildHost.add(requestHost)
            // Compares exact strings, so a subdomain does not match. A page URL without a host
            // gives null, which does not match either.
            return vaildHost.contains(host)
        }

        fun handleJsRequest(activty: BaseActivity, loadJavaScript: LoadJavaScript, jsUrl: String,
                            url: String) {

            // URI.create throws IllegalArgumentException for a malformed page URL, before any
            // check is made.
            val uri = URI.create(jsUrl)
            val host = uri.host

            if (isVaildHost(host)) {
                val callUri = Uri.parse(url)
                // Uri reports -1 when the call URL has no port, and that value is still passed on
                // as the request id.
                val port = callUri.port
                val path = callUri.path as String
                // Drops the leading slash, so a path of /getUser gives the method name getUser.
                // The cast above throws if the URL has no path.
                val method = path.substring(1, path.length)
                // With no query the function receives an empty JSON object.
                val paramString = callUri.query ?: "{}"

                handleCallMethod(activty, loadJavaScript, port, method, paramString)

            }

        }

        fun handleCallMethod(activty: BaseActivity, loadJavaScript: LoadJavaScript,
                                     port: Int, method: String, paramString: String) {
            // A query that is not valid JSON makes the JSONObject constructor throw JSONException,
            // and the named function is not run.
            JSFunctionBridge.invoke(activty, loadJavaScript, port, method, JSONObject(paramString))
        }
    }
}
