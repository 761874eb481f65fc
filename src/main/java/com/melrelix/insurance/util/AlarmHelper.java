package com.melrelix.insurance.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melrelix.insurance.services.InsuranceService;

public class AlarmHelper {
	public static String checkTypeKey = "check_type";
	/**
	 * timeInterval is an absolute wall-clock time in milliseconds, not a delay, because RTC takes
	 * an absolute trigger.
	 */
	public static void setAlarm(Context c, int type, int requestCode, long timeInterval){
		AlarmManager am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
		Intent intent = InsuranceService.createStartIntent(c, 2);
		intent.putExtra(checkTypeKey, type);
		// The alarm is keyed by requestCode and the intent; a different type extra alone does not
		// make a separate alarm.
		PendingIntent contentIntent = PendingIntent.getService(c, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Cancelling first leaves at most one pending alarm per requestCode.
		am.cancel(contentIntent);
		// RTC does not wake the device; the alarm fires at the next wake-up after the time.
		am.set(AlarmManager.RTC, timeInterval, contentIntent);
	}
	
	/**
	 * timeInterval is not used; only type and requestCode select the alarm to cancel.
	 */
	public static void cancelAlarm(Context c, int type, int requestCode, long timeInterval){
		AlarmManager am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
		Intent intent = InsuranceService.createStartIntent(c, 2);
		intent.putExtra(checkTypeKey, type);
		PendingIntent contentIntent = PendingIntent.getService(c, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(contentIntent);
	}
}
