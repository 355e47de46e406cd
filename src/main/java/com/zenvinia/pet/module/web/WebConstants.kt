/*
 * Builds web page URLs by joining a host picked from the build mode with fixed page paths, and
 * opens pages in the app's JS web view activity. Callers take a full URL from a getter and pass
 * it, with a title, to openWeb; openPublic does both steps itself.
 */
package com.zenvinia.pet.module.web

import android.content.Context

import com.zenvinia.pet.app.OnezCore
import com.zenvinia.pet.common.ui.widget.JSWebViewActivity

object WebConstants {

    val WEB_HOST_TEST = "http://web-test.example/m/#"
    val WEB_HOST = "http://web.example/m/#"

    val WEB_URL_REPORT = "/pet/report/"
    val WEB_FEEDBACK = "/pet/feedback"
    val WEB_ABOUT = "/pet/about"
    val WEB_PUBLIC = "/pet/forAdoption"
    val WEB_PRIVACE = "/pet/privacyPolicy"
    val WEB_USER = "/pet/userAgreement"

    /**
     * Read again on each access, so every URL follows OnezCore's mode at call time; both hosts end
     * in '#', so the page paths land in the URL fragment.
     */
    private val host: String
        get() = if (OnezCore.isProdctionMode()) {
            // 生产环境
            WEB_HOST
        } else {
            // UAT测试环境
            WEB_HOST_TEST
        }

    fun getWebReportUrl(userId: String): String {
        return "%s%s%s".format(host, WEB_URL_REPORT, userId)
    }

    fun getWebFeedbackUrl(): String {
        return "%s%s".format(host, WEB_FEEDBACK)
    }

    fun getWebAboutUrl(): String {
        return "%s%s".format(host, WEB_ABOUT)
    }

    fun getWebPublicUrl(): String {
        return "%s%s".format(host, WEB_PUBLIC)
    }

    fun getWebPrivaceUrl(): String {
        return "%s%s".format(host, WEB_PRIVACE)
    }

    fun getWebUserUrl(): String {
        return "%s%s".format(host, WEB_USER)
    }

    fun openWeb(context: Context, url: String, title: String) {
        JSWebViewActivity.openWebView(context, url, title)
    }

    fun openPublic(context: Context) {
        // Unlike openWeb, this passes a fixed title and an extra true argument.
        JSWebViewActivity.openWebView(context, getWebPublicUrl(), "送养信息表", true)
    }
}
