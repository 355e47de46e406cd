/*
 * Posts a system notification for an incoming chat message. notifyRYMessage wraps the ChatActivity
 * intent from getPrivateChatActivityIntent in a PendingIntent, builds the notification through
 * getNotification, and hands it to NotificationManager under an id derived from the conversation.
 * Sound depends on a host-service switch read by getBuilderDefault, while vibration and lights are
 * always requested.
 */
package com.zenvinia.pet.socialBusiness.im.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.onzepet.socialBusiness.R;
import com.zenvinia.pet.common.manager.notification.CommonNotificationUtils;
import com.zenvinia.pet.service.ModuleServiceUtil;
import com.zenvinia.pet.socialBusiness.im.bean.Conversation;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;

public class ChatMessageNotificationUtil {

    /**
     * Does nothing for a null conversation; otherwise conversation.id must be non-null. The same
     * conversation.id.hashCode() serves as PendingIntent request code and notification id, so a
     * later message in one conversation replaces its earlier notification, and FLAG_UPDATE_CURRENT
     * refreshes the extras of the existing PendingIntent.
     */
    public static void notifyRYMessage(Conversation conversation) {
        Context context = ApplicationContext.getContext();
        if (conversation != null) {
            Notification notification = getNotification(context, conversation.title, conversation.content,
                    PendingIntent.getActivity(context, conversation.id.hashCode(), getPrivateChatActivityIntent(context, conversation.getTargetId()), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(conversation.id.hashCode(), notification);
        }
    }


    private static Notification getNotification(Context context, CharSequence title,
                                                CharSequence text, PendingIntent contentIntent) {
        int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();

        // The message text is passed for two arguments of createBuilder, and lights are OR-ed onto
        // the sound and vibration flags from getBuilderDefault.
        return CommonNotificationUtils.createBuilder(context, getBuilderDefault() | Notification.DEFAULT_LIGHTS, text, text, when, icon, true, title, contentIntent).build();
    }

    /**
     * Extras match what ChatActivity reads: the target as "userId" and "fromApply" as the string
     * "false". FLAG_ACTIVITY_NEW_TASK is added because the intent is started from the application
     * context through a PendingIntent.
     */
    public static Intent getPrivateChatActivityIntent(Context context, String userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("fromApply", "false");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static final int getBuilderDefault() {
        // sound and vibration when notifications are switched on, vibration only otherwise
        return ModuleServiceUtil.HostService.mainService.getNotifySwitch()
                ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                : Notification.DEFAULT_VIBRATE;
    }


}
