/*
 * Button handler for the dialog activity. For any button, whose index is ignored, it clears the
 * notification with the stored id through appContext and then finishes the activity.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

import com.melrelix.insurance.util.NotificationUtil;

class DialogConfirmListener implements DialogInterface.OnClickListener{
    final DialogActivity activity;
    final int notificationId;

    DialogConfirmListener(DialogActivity activity,int notificationId){
        this.activity = activity;
        this.notificationId = notificationId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationUtil.cancel(activity.appContext,notificationId);
        activity.finish();
        
    }
}
