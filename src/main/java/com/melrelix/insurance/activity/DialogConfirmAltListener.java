/*
 * Button handler for the dialog activity. On any button, whose index it ignores, it clears the
 * notification with the stored id through appContext and finishes the activity.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

import com.melrelix.insurance.util.NotificationUtil;

class DialogConfirmAltListener implements DialogInterface.OnClickListener{
    final DialogActivity activity;
    final int notificationId;

    DialogConfirmAltListener(DialogActivity activity,int notificationId){
        this.activity = activity;
        this.notificationId = notificationId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationUtil.cancel(activity.appContext,notificationId);
        activity.finish();
        
    }
}
