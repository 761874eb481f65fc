/*
 * Broadcast receiver that finishes the BaseActivity it was built with on every intent it receives;
 * the intent's action and extras are not inspected.
 */
package com.melrelix.insurance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFinishReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityFinishReceiver(BaseActivity baseactivity)
    {
        super();
        activity = baseactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        activity.finish();
    }
}
