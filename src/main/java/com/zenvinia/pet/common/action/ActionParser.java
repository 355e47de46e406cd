/*
 * Turns an action JSON string into an Action with Gson and opens the destination it names. Both
 * string overloads strip backslashes and pass the result to the Action overload. That overload
 * uses the application context when no context is given. The action's type picks PageRouter for
 * native pages, JSWebViewActivity for in-app web pages, or an Android VIEW intent handled by
 * another app; any other type does nothing.
 */
package com.zenvinia.pet.common.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.log.Logo;
import com.zenvinia.pet.common.router.page.PageRouter;
import com.zenvinia.pet.common.ui.widget.JSWebViewActivity;

import java.net.URI;

public class ActionParser {

    private static final int ACTION_GO_NATIVE = 1;
    private static final int ACTION_GO_WEBVIEW = 2;
    private static final int ACTION_GO_WEBVIEW_OUT = 3;
    private final static Gson gson = new Gson();

    public static void parse(Context c, String json) {
        // Removes every backslash before Gson reads the text, so escaped quotes become plain
        // quotes.
        json = json.replaceAll("\\\\", "");
        parse(c, gson.fromJson(json, Action.class));
    }

    public static void parse(String json) {
        json = json.replaceAll("\\\\", "");
        parse(null, gson.fromJson(json, Action.class));
    }

    public static void parse(Context context, Action action) {
        if (action != null) {
            try {
                if (context==null){
                    context = ApplicationContext.getContext();
                }
                switch (action.type) {
                    case ACTION_GO_NATIVE: {
                        // The URL's host names the page and its raw query string is passed along,
                        // e.g. host detail with query id=7.
                        URI uri = new URI(action.url);
                        PageRouter.startPage(context, uri.getHost(), uri.getQuery());
                    }
                    break;
                    case ACTION_GO_WEBVIEW: {
                        if (action.navRightButton != null) {
                            JSWebViewActivity.Companion.openWebView(context, action.url, action.navTitle, action.navRightButton);
                        } else {
                            JSWebViewActivity.Companion.openWebView(context, action.url, action.navTitle);
                        }
                    }
                    break;
                    case ACTION_GO_WEBVIEW_OUT: {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(action.url);
                        intent.setData(content_url);
                        // NEW_TASK is needed because the context may be the application context
                        // rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                }
            } catch (Exception e) {
                Logo.e(e);
            }
        }
    }

}
