/*
 * Cancel handler for the dialog activity. When its dialog is cancelled, it clears the notification
 * with the stored id through the activity's appContext and then finishes the activity.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

import com.melrelix.insurance.util.NotificationUtil;

class DialogCancelAltListener implements DialogInterface.OnCancelListener{
    final DialogActivity activity;
    final int notificationId;

    DialogCancelAltListener(DialogActivity activity,int notificationId){
        this.activity = activity;
        this.notificationId = notificationId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NotificationUtil.cancel(activity.appContext,notificationId);
        activity.finish();
        
    }
}
