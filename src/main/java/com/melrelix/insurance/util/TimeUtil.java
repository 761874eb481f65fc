package com.melrelix.insurance.util;

import java.util.Calendar;

public class TimeUtil {

	// timestamp format : yyyyMMddHHmm

	/**
	 * String timestamp to long timestamp.
	 * 
	 * @param timestamp
	 *            with format :yyyyMMddHHmm
	 */
	public static long parseTimestamp(String timestamp) {
		// Starts from now, so seconds and milliseconds keep the current values and any parse
		// failure returns the current time.
		Calendar calendar = Calendar.getInstance();
		try {
			int year, month, day, hour, minute;
			year = Integer.parseInt(timestamp.substring(0, 4));
			// Calendar months are zero-based, so "201503..." gives 2.
			month = Integer.parseInt(timestamp.substring(4, 6)) - 1;
			day = Integer.parseInt(timestamp.substring(6, 8));
			hour = Integer.parseInt(timestamp.substring(8, 10));
			minute = Integer.parseInt(timestamp.substring(10, 12));

			calendar.set(year, month, day, hour, minute);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar.getTimeInMillis();
	}

	/**
	 * A string timestamp with the format: yyyyMMddHHmm
	 */
	public static String currentTimestamp() {
		return formatCalendar(Calendar.getInstance());
	}

	/**
	 * Zero-pads each field; 5 March 2015 09:07 gives "201503050907".
	 */
	public static String formatCalendar(Calendar cal) {
		String day = "";
		int month = cal.get(Calendar.MONTH) + 1;
		if (month >= 10) {
			day += month;
		} else {
			day += "0" + month;
		}
		int dayInMonth = cal.get(Calendar.DAY_OF_MONTH);
		if (dayInMonth >= 10) {
			day += dayInMonth;
		} else {
			day += "0" + dayInMonth;
		}

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String hourStr = hour >= 10 ? hour + "" : "0" + hour;
		int minute = cal.get(Calendar.MINUTE);
		String minuteStr = minute >= 10 ? minute + "" : "0" + minute;
		String timestamp = cal.get(Calendar.YEAR) + day + hourStr + minuteStr;
		return timestamp;
	}

	/**
	 * 转换成yyyyMMdd的时间戳格式
	 */
	public static String formatDate(Long timestamp) {

		String formatDate = "";
		// Zero becomes "19800000" instead of a real date; a null timestamp throws when it unboxes.
		if (timestamp == 0) {
			return "19800000";
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(timestamp);
			int month = cal.get(Calendar.MONTH) + 1;
			if (month >= 10) {
				formatDate += month;
			} else {
				formatDate += "0" + month;
			}
			int dayInMonth = cal.get(Calendar.DAY_OF_MONTH);
			if (dayInMonth >= 10) {
				formatDate += dayInMonth;
			} else {
				formatDate += "0" + dayInMonth;
			}
			// The year goes in front last, so 1 July 2015 gives "20150701".
			formatDate = cal.get(Calendar.YEAR) + formatDate;
			return formatDate;
		}

	}

}
