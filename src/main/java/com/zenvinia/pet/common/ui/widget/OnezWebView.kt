package com.zenvinia.pet.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView
import com.zenvinia.pet.common.jsbridge.LoadJavaScript

/**
 * The WebView of JSWebViewActivity: runs the bridge's script in the page, posted to the UI thread
 * since bridge results may arrive from other threads.
 */
class OnezWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), LoadJavaScript {

    override fun loadJavaScriptString(javascript: String) {
        post { evaluateJavascript(javascript, null) }
    }

    override fun loadJavaScriptString(javascript: String, callback: ValueCallback<String>) {
        post { evaluateJavascript(javascript, callback) }
    }
}
