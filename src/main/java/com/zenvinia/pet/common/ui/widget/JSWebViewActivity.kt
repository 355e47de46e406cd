/*
 * Shows a URL in a WebView screen whose title bar, optional right button and back behavior come
 * from Intent extras, and routes page prompts that use the onez scheme to OnezJSBridge.
 * openWebView packs the extras. onPreInit reads all of them except the url, and needTitleBar
 * builds the toolbar from them. onMounted reads the url, rejects file and empty urls, configures
 * the WebView and loads the page. A file input opens a system image picker, whose result comes
 * back in onActivityResult and is passed to the stored WebView callback. The right button, and the
 * back button when interrupt is on, call nativeInvokeJs in the page.
 */
package com.zenvinia.pet.common.ui.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.zenvinia.pet.common.R
import com.zenvinia.pet.common.action.ActionRightImageProvider
import com.zenvinia.pet.common.action.NavRightButton
import com.zenvinia.pet.common.jsbridge.OnezJSBridge
import com.zenvinia.pet.common.ui.OnezSimpleActivity
import com.zenvinia.pet.common.ui.StatusBarBuilder
import com.zenvinia.pet.common.ui.ToolBarBuilder

import kotlinx.android.synthetic.main.activity_js_webview.*

import org.json.JSONException
import org.json.JSONObject

/**
 * JS WebView
 */
open class JSWebViewActivity : OnezSimpleActivity() {


    /**
     * Request code that ties the picker result in onActivityResult back to the pending file
     * callback.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10000

    private var mUrl: String = ""
    private var mTitle: String? = ""
    /**
     * When true, back presses are sent to the page as goBackActived, and the activity does not
     * close itself.
     */
    private var backIntterrupt: Boolean = false
    /**
     * Its imageName picks the toolbar icon, and its nativeInvoke names the page function called on
     * click.
     */
    private var rightButton: NavRightButton? = null

    companion object {

        val URL = "url"
        val TITLE = "title"
        var RIGHT_BUTTON_IMAGE = "rightButton"
        var BACK_INTERRUPT = "back_interrupt"

        /**
         * The shorter overloads fill in no right button and backInterrupt false, then delegate to
         * the full version.
         */
        fun openWebView(context: Context, url: String, title: String?, backInterrupt: Boolean) {
            openWebView(context, url, title, null, backInterrupt)
        }


        fun openWebView(context: Context, url: String, title: String?, rightButton: NavRightButton?) {
            openWebView(context, url, title, rightButton, false)
        }

        fun openWebView(context: Context, url: String, title: String?) {
            openWebView(context, url, title, null, false)
        }

        fun openWebView(context: Context, url: String, title: String?, rightButton: NavRightButton?, backInterrupt: Boolean) {

            val intent = Intent(context, JSWebViewActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            intent.putExtra(RIGHT_BUTTON_IMAGE, rightButton)
            intent.putExtra(BACK_INTERRUPT, backInterrupt)

            // Needed when context is not an Activity, such as the application context, because
            // Android refuses to start an activity from it without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
        }
    }

    /**
     * Pending callback from onShowFileChooser. onActivityResultAboveL answers it once and then
     * clears it.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_js_webview
    }

    override fun onPreInit() {
        super.onPreInit()
        rightButton = intent.getParcelableExtra<NavRightButton>(RIGHT_BUTTON_IMAGE)
        mTitle = intent.getStringExtra(TITLE)
        backIntterrupt = intent.getBooleanExtra(BACK_INTERRUPT, false)
    }

    override fun needTitleBar(builder: ToolBarBuilder.Builder?): ToolBarBuilder {
        // A missing title extra becomes an empty title.
        if (mTitle == null) {
            this.mTitle = ""
        }

        // Only a resource id above 0 attaches the icon and its listener. Without a right button
        // the id is 0, so no button is shown.
        val rightBtnRes = if (rightButton != null) ActionRightImageProvider.getRes(rightButton!!.imageName) else 0
        builder!!.bindBackgroundColor(Color.WHITE)
                .bindFloat(false)
                .bindTitle(this.mTitle)
        if (rightBtnRes > 0) {
            builder.bindRightNavBtnImg(rightBtnRes)
            builder.bindightNavBtnListener(View.OnClickListener { onRightButtonClickAction() })
        }
        // The back arrow goes through onBackPressed, so the back-interrupt rule also applies to
        // it.
        builder.bindLeftNavBtnListener(View.OnClickListener { onBackPressed() })
        return builder.build(this)
    }

    override fun neeStatusBar(builder: StatusBarBuilder.Builder?): StatusBarBuilder {
        return builder!!.setLight(false).build()
    }

    override fun onMounted() {
        mUrl = intent.getStringExtra(URL)
        // A file: url or an empty url closes the screen without loading anything.
        if (URLUtil.isFileUrl(mUrl)) {
            finish()
            return
        }
        if (TextUtils.isEmpty(mUrl)) {
            finish()
            return
        }

        // The settings and the chrome client are applied before loadUrl, so the first page already
        // uses them.
        onWebViewSetting()
        onWevChromeClient()

        mOnezWebView.loadUrl(mUrl)
    }

    private fun onWebViewSetting() {

        val webSettings = mOnezWebView.settings
        webSettings.javaScriptEnabled = true //支持js
        webSettings.loadsImagesAutomatically = true //支持自动加载图片
        webSettings.blockNetworkImage = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(true) //设置此属性，可任意比例缩放。大视图模式
        webSettings.builtInZoomControls = true //设置是否显示缩放按钮
        webSettings.useWideViewPort = true //将图片调整到合适webView的大小
        webSettings.domStorageEnabled = true // 开启 DOM storage API 功能
        webSettings.databaseEnabled = true //开启 database storage API 功能
        webSettings.textSize = WebSettings.TextSize.NORMAL //设置文本的大小


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //默认WebView在媒体播放的时候需要用户手动点击
            webSettings.mediaPlaybackRequiresUserGesture = false   //使视频可以自动播放
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//LOLLIPOP 安全页面不加载HTTP内容
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // Replaces the whole user agent string with "onez-ua" rather than appending to it.
        webSettings.userAgentString = "onez-ua"

    }

    private fun onWevChromeClient() {
        mOnezWebView.webChromeClient = object : WebChromeClient() {

            // These three overrides only delegate to the default behavior.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            //扩展浏览器上传文件
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                // Returning true tells WebView that the result will arrive later through
                // filePathCallback.
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity()
                return true
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                // Prompts whose message has the onez scheme are bridge calls. The bridge handles
                // them, and confirm() closes the prompt without a value, so no dialog appears. Any
                // other prompt gets the default handling.
                if (ONEZ_SCHEME == Uri.parse(message).scheme) {
                    OnezJSBridge.handleJsRequest(this@JSWebViewActivity, mOnezWebView, url!!, message!!)
                    result!!.confirm()
                    return true
                }
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }
        }
    }

    override fun needTransition(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only picker results reach the file callback. Other request codes are left to super.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessageAboveL) return
            onActivityResultAboveL(requestCode, resultCode, data)
        }
    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return
        // results stays null when the user cancels or no intent comes back, and that null tells
        // WebView nothing was picked. A multi-select clipData with 3 items and no dataString gives
        // 3 Uris. When dataString is present, its single Uri replaces any clipData array.
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { Uri.EMPTY }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null)
                    results = arrayOf(Uri.parse(dataString))
            }
        }
        // The callback is answered once and then dropped, so a later result cannot reach an old
        // request.
        uploadMessageAboveL!!.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    private fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // Only images are offered, whatever the page's file chooser parameters ask for.
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE)
    }

    private fun onRightButtonClickAction() {
        if (rightButton != null) {
            // Calls the page function named by nativeInvoke, passing the success payload as its
            // second argument.
            mOnezWebView.loadJavaScriptString(java.lang.String.format("javascript:onezJsBridge.nativeInvokeJs('%s',%s);",
                    rightButton!!.nativeInvoke, getRightButtonClickResult()))
        }
    }

    /**
     * Produces {"status":{"code":0},"data":{}} as the success payload. It returns an empty string
     * if JSON building throws.
     */
    private fun getRightButtonClickResult(): String {
        try {
            val jObj = JSONObject()
            val dataObj = JSONObject()
            val status = JSONObject()
            status.put("code", 0)
            jObj.put("status", status);
            jObj.put("data", dataObj)
            return jObj.toString();
        } catch (e: JSONException) {
            return ""
        }

    }

    override fun onBackPressed() {

        // The page receives goBackActived with the same success payload and decides for itself
        // what back means.
        if (backIntterrupt) {
            val func: String = "goBackActived";
            mOnezWebView.loadJavaScriptString(java.lang.String.format("javascript:onezJsBridge.nativeInvokeJs('%s',%s);", func, getRightButtonClickResult()))
            return
        }

        super.onBackPressed()
    }

    /**
     * URI scheme that onJsPrompt compares against to spot bridge calls.
     */
    private val ONEZ_SCHEME = "onez";
}
