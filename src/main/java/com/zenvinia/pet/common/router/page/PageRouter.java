/*
 * Static registry from page names to activity classes; startPage opens a registered page with
 * string extras parsed from a query-style string, and silently does nothing for names that were
 * never registered.
 */
package com.zenvinia.pet.common.router.page;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.pet.common.log.Logo;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地打开页面路由管理
 */
public class PageRouter {
    private static final Map<String, Class> pages = new HashMap<>();

    public static void addPage(String action, Class cls) {
        // Registering the same name again replaces its earlier class.
        pages.put(action, cls);
    }

    /**
     * 打开activity
     *
     * @param context 上下文
     * @param page    已注册的页面名
     * @param params  参数，格式为 key1=value1&key2=value2
     */
    public static void startPage(Context context, String page, String params) {
        if (pages.containsKey(page)) {
            Intent intent = new Intent(context, pages.get(page));
            if (!TextUtils.isEmpty(params)) {
                String[] pas = params.split("&");
                for (String p : pas) {
                    String[] keyValue = p.split("=");
                    // Parts that do not split into exactly two pieces are dropped: for
                    // id=5&flag&a=b=c only id becomes an extra, and a= is dropped too because
                    // split removes trailing empty strings.
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        Logo.d("%s extra:%s=%s", page, key, value);
                        intent.putExtra(key, value);
                    }
                }
            }
            if (context == ApplicationContext.getContext()) {
                // Starting an activity from the application context, outside any activity,
                // requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
