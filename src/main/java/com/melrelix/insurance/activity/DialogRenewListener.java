/*
 * Button handler for the dialog activity. It opens a home screen chosen by the stored code, then
 * clears the notification with the stored id and finishes the activity.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrelix.insurance.util.NotificationUtil;

class DialogRenewListener implements DialogInterface.OnClickListener{
    final DialogActivity activity;
    final int code;
    final int csType;
    final int notificationId;

    DialogRenewListener(DialogActivity activity,int code,int csType,int notificationId){
        this.activity = activity;
        this.code = code;
        this.csType = csType;
        this.notificationId = notificationId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // Only code 100000 opens ActiveHomeActivity, and it passes no extras. Every other code
        // opens HomeActivity with the renewal extras and passes csType through as CS_TYPE.
        if(code==100000){
            Intent intent = new Intent(activity.appContext,ActiveHomeActivity.class);
            activity.startActivity(intent);
        }else{
            Intent intent = new Intent(activity.appContext,HomeActivity.class);
            intent.putExtra("type", "can_re_new");
            intent.putExtra("RE_NEW", true);
            intent.putExtra("CS_TYPE", csType);
            activity.startActivity(intent);
        }
        // Both branches reach this point, so the notification is cleared and the activity closed
        // whichever screen was started.
        NotificationUtil.cancel(activity.appContext,notificationId);
        activity.finish();
        
    }
}
