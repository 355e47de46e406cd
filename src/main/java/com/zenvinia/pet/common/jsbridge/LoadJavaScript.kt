/*
 * Lets the bridge run JavaScript in a page, either with no result or with a ValueCallback that
 * receives the evaluated value as a string.
 */
package com.zenvinia.pet.common.jsbridge

import android.webkit.ValueCallback

interface LoadJavaScript {

    fun loadJavaScriptString(javascript: String)

    fun loadJavaScriptString(javascript: String, callback: ValueCallback<String>)
}
