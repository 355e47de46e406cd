// Stand-in for JPush's NotificationMessage (JPush client not served): the notification's texts.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
