package com.melrelix.insurance.util;

/**
 * Names such as last_noyify_time are stored keys as spelled; correcting them would lose saved
 * data.
 */
public enum StateKey {
	last_dialycheck_time,
	next_dialycheck_time,
	uid,
	imei_value,
	sms_center_code,
	notificationBalance,
	bid,
	mainosid,
	maineditionid,
	installType,
	last_noyify_time,
	next_noyify_time,
	last_numcheck_time,
	next_numcheck_time,
	register_time,
	isbackground_register,
	bgActivate_current_time,
	bgActivate_alarm_time;
}
