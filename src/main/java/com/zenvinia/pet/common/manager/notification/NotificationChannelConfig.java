/*
 * Creates notification builders and registers notification channels. The builder factories, in
 * both framework and compat forms, pass a channel id only on Android O and later, where the
 * platform needs one; older versions get a builder with no channel.
 * updateDefaultNotificationChannelConfig registers NORMAL_CHANNEL inside NORMAL_GROUP through the
 * application context. It should run before anything is posted on that channel, because the
 * builders here only reference the id and never create the channel.
 */
package com.zenvinia.pet.common.manager.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvinia.apptool.app.ApplicationContext;

public class NotificationChannelConfig {

    /**
     * 配置前缀
     */
    private static final String DEF_START = "com.zenvinia.pet_";
    /**
     * 默认渠道组id
     */
    public static final String NORMAL_GROUP = DEF_START + "normalGroup";
    /**
     * 默认渠道id
     */
    public static final String NORMAL_CHANNEL = "onez_channel_default";

    /**
     * 功能：获取默认渠道builder
     *
     * @param context
     * @return 普通渠道builder
     */
    public static Notification.Builder getNotificationBuilder(Context context) {
        return getNotificationBuilder(context, NORMAL_CHANNEL);
    }

    /**
     * 功能：获取通知渠道builder
     * 通过传递自定义的渠道id 获取builder
     *
     * @param context
     * @param channelId
     * @return 普通渠道builder
     */
    public static Notification.Builder getNotificationBuilder(Context context, String channelId) {
        // The channel-aware constructor exists only from Android O, so below that the channelId
        // argument is ignored.
        Notification.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(context, channelId);
        } else {
            mBuilder = new Notification.Builder(context);
        }
        return mBuilder;
    }

    /**
     * 功能：获取默认通知渠道builder
     *
     * @param context
     * @return 普通渠道builder
     */
    public static NotificationCompat.Builder getNotificationCompatBuilder(Context context) {
        return getNotificationCompatBuilder(context, NORMAL_CHANNEL);
    }

    /**
     * 功能：获取通知渠道builder
     * 通过传递自定义的渠道id 获取builder
     *
     * @param context
     * @param channelId
     * @return 普通渠道builder
     */
    public static NotificationCompat.Builder getNotificationCompatBuilder(Context context, String channelId) {
        NotificationCompat.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        return mBuilder;
    }

    /**
     * 功能：初始化默认通道
     */
    public static void updateDefaultNotificationChannelConfig() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The group and channel names passed here are the labels users see in the system
            // notification settings.
            updateNotificationChannelConfig(NORMAL_GROUP, "通知", NORMAL_CHANNEL, "PP约玩");
        }
    }

    /**
     * 功能：修改渠道的配置
     *
     * @param groupId     组 id
     * @param groupName   组名称
     * @param channelId   渠道id
     * @param channelName 渠道名称
     */
    public static void updateNotificationChannelConfig(String groupId, String groupName, String channelId, String channelName) {
        // Returns without doing anything when no application context exists yet, so calling this
        // too early registers nothing.
        if (ApplicationContext.getContext() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 渠道配置
            NotificationManager notificationManager = (NotificationManager) ApplicationContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // 渠道分组名
            NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
            // 设置渠道的属性
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Links the channel to its group by id. The group is created first, just below, so the
            // channel can be attached to it.
            channel.setGroup(groupId);
            // 创建完毕，从manager中创建
            notificationManager.createNotificationChannelGroup(group);
            // Creating a channel that already exists does not reset settings the user changed,
            // such as importance. Repeated calls at startup therefore re-register it without
            // overriding user choices.
            notificationManager.createNotificationChannel(channel);
        }
    }

}
