package com.melrelix.insurance.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtil {
    public static void showNotification(Notification notification, Context context, Intent intent, String title, String content, int id) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the request code, so each notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setLatestEventInfo was removed in later Android releases, so this only works against
        // older platform APIs.
        notification.setLatestEventInfo(context, title, content, pendingIntent);
        // Posting with an id already shown replaces that notification instead of adding one.
        notificationManager.notify(id, notification);
    }

    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void cancel(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public static void postNotification(Context context, Notification notification, int id) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    /**
     * 弹出通知--直接通过Intent进入处理Activity
     *
     * @param c    上下文
     * @param intent 处理Activity的Intent
     * @param title 通知标题
     * @param content 通知内容
     * @param icon  通知图标
     * @param id   通知的ID号
     */

    public static void showIntentNotification(Context c, Intent intent, String title, String content, int icon, int id) {
        // The title doubles as the ticker text here.
        Notification notification = new Notification(icon, title, System.currentTimeMillis());
        // FLAG_AUTO_CANCEL removes the notification when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        showNotification(notification, c, intent, title, content, id);
    }

    /**
     * 弹出通知-有 PendingIntent参数
     *
     * @param context   上下文
     * @param title   通知标题
     * @param content   通知内容
     * @param id   通知的ID号
     * @param icon   通知图标
     * @param contentIntent  点击通知后的动作
     * @param flags   通知的标志位
     */

    public static void showPendingNotification(Context context, String title, String content, int id,int icon,
                                               PendingIntent contentIntent, int flags) {
        // Unlike showIntentNotification, the content, not the title, is the ticker text.
        Notification notification = new Notification(icon, content, System.currentTimeMillis());
        // Caller flags are OR-ed in, so auto-cancel applies only if the caller passes it.
        notification.flags |= flags;
        notification.setLatestEventInfo(context, title, content, contentIntent);
        NotificationUtil.postNotification(context, notification, id);
    }
}
