/*
 * Click handler that closes the confirm dialog, finishes the activity and broadcasts
 * ExitConfig.exitAction, so any receiver registered for that action is told to react.
 */
package com.melrelix.insurance.activity;

import android.content.Intent;
import android.view.View;

import com.melrelix.insurance.parser.ExitConfig;

class BindPhoneDoneListener implements View.OnClickListener{
     
        final BindPhoneNumberActivity activity;
     
        BindPhoneDoneListener(BindPhoneNumberActivity activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
            activity.finish();
            Intent intent = new Intent();       
            intent.setAction(ExitConfig.exitAction);
            // finish() only schedules the close and does not end this method, so the broadcast is
            // still sent through the finishing activity.
            activity.sendBroadcast(intent);
        }
    }
