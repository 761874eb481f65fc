/*
 * Cancels any alarm that starts BGActivateService and resets the two stored alarm timestamps to 0.
 */
package com.melrelix.insurance.preload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.StateKey;

public class BgActivateAlarm {
	
	public static void cancelBgActivateAlarm(Context context) {
		final AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(context, BGActivateService.class);
		// The cancel matches only a PendingIntent built with this same component intent and
		// request code 0, so the code that schedules the alarm must use both.
		PendingIntent sender = PendingIntent.getService(context, 0, alarmIntent, 0);
		am.cancel(sender);
		PrefStore netManager = PrefManager.getInstance(context).netqinFlags;
		netManager.putLong(StateKey.bgActivate_current_time, 0L);
		netManager.putLong(StateKey.bgActivate_alarm_time, 0L);
	}
}
