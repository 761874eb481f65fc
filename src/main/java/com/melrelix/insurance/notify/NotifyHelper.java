/*
 * Posts insurance notifications through NotificationUtil with the app's notify icon; tapping the
 * notification from showDialog opens DialogActivity with the dialog data as extras.
 */
package com.melrelix.insurance.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.DialogActivity;
import com.melrelix.insurance.util.NotificationUtil;

public class NotifyHelper {

    public static void showNotification(Context context, Intent intent, String title, String text, int notificationId) {
        NotificationUtil.showIntentNotification(context, intent, title, text, R.drawable.insurance_notify, notificationId);
    }

    public static void showDialog(Context context, String title, String content, String htmlPath, int type, int notificationId, int BasicInfoID) {
        Intent intent = new Intent(context, DialogActivity.class);
        // With single top, a DialogActivity already at the top of the stack receives this intent
        // instead of a new instance being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The dialog message extra carries htmlPath and the type extra carries BasicInfoID;
        // content is used only for the notification text.
        intent.putExtra("dialogtitle", title);
        intent.putExtra("dialogmessage", htmlPath);
        intent.putExtra("notificationID", notificationId);
        intent.putExtra("dialogType", BasicInfoID);
        // The notification id is the request code, so each dialog notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A null or empty content falls back to the requestPolicy string resource.
        String str_content = TextUtils.isEmpty(content) ? context.getString(R.string.requestPolicy) : content;
        NotificationUtil.showPendingNotification(context, title, str_content, notificationId, R.drawable.insurance_notify, pendingIntent,Notification.FLAG_AUTO_CANCEL);
    }

}
