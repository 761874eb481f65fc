/*
 * Receiver the manager registers for system time changes. Each broadcast it gets calls the
 * manager's onTimeChanged, which resets the tasks.
 */
package com.melrelix.insurance.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeChangeReceiver extends BroadcastReceiver {

    final ScheduleTaskManager owner;

    TimeChangeReceiver(ScheduleTaskManager scheduleTaskManager) {
        owner = scheduleTaskManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onTimeChanged();
    }

}
