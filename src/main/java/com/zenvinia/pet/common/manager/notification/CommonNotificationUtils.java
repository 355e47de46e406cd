/*
 * Builds a compat notification builder for the app's default channel. createBuilder gets a builder
 * already bound to NORMAL_CHANNEL from NotificationChannelConfig, then fills in the defaults,
 * ticker, HTML-parsed content text, time, icon, auto-cancel, title and tap intent. It returns the
 * builder for the caller to build and post.
 */
package com.zenvinia.pet.common.manager.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

public class CommonNotificationUtils {

    /**
     * 普通消息通道通知
     *
     */
    public static final NotificationCompat.Builder createBuilder(Context context,
                                                                 int defaults,
                                                                 CharSequence tickerText,
                                                                 CharSequence contentText,
                                                                 long when,
                                                                 int smallIcon,
                                                                 boolean autoCancel,
                                                                 CharSequence contentTitle,
                                                                 PendingIntent contentIntent) {
        NotificationCompat.Builder mBuilder = getDefBuilder(context);
        mBuilder.setDefaults(defaults);//Notification.DEFAULT_ALL
        mBuilder.setTicker(tickerText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // contentText is parsed as HTML, and String.valueOf turns a null into the text "null"
            // instead of failing. API 24 and later use the compact-mode overload, while older
            // versions use the single-argument form.
            mBuilder.setContentText(Html.fromHtml(String.valueOf(contentText), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mBuilder.setContentText(Html.fromHtml(String.valueOf(contentText)));
        }
        mBuilder.setWhen(when);
        mBuilder.setSmallIcon(smallIcon);
        mBuilder.setAutoCancel(autoCancel);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentIntent(contentIntent);
        return mBuilder;
    }

    /**
     * On Android O and later the builder carries NORMAL_CHANNEL, but the channel itself must be
     * registered separately.
     */
    private static NotificationCompat.Builder getDefBuilder(Context context) {
        return NotificationChannelConfig.getNotificationCompatBuilder(context);
    }
}
