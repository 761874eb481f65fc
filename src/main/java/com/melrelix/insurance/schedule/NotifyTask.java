/*
 * Daily 9:00 reminder that asks the user to enter a phone number, shown at most a configured
 * number of times. Times are kept in last_noyify_time and next_noyify_time. getNextTaskTime reads
 * them or seeds them through scheduleNextNotify. onTime decides whether to show the notification;
 * when it shows it, it stores the next 9:00 and returns true so the manager re-arms. When onTime
 * returns false, the manager sets no new alarm.
 */
package com.melrelix.insurance.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.notify.NotifyHelper;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefAccess;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.TimeUtil;

import java.util.Calendar;

public class NotifyTask implements ScheduledTask {

	
	final ScheduleTaskManager owner;
	private Context context;
	public NotifyTask(ScheduleTaskManager scheduleTaskManager, Context mContext) {
		owner = scheduleTaskManager;
		context = mContext;
	}

	@Override
	public int getTaskType() {
		DebugLog.error("test", "getTaskType");
		return TASK_TYPE_NOTIFY_DAILY;
	}

	@Override
	public long getNextTaskTime() {
		DebugLog.error("test", "getNextTaskTime");
		String next_time_fromSP = PrefAccess.getString(context, StateKey.next_noyify_time);
		String last_time_fromSP = PrefAccess.getString(context, StateKey.last_noyify_time);
		long time = 0;
		String current_time = TimeUtil.formatCalendar(Calendar.getInstance());
		// Normal case: the stored last time is empty or does not sort after now. Otherwise the
		// clock went back, so the times are reseeded from now and -1 tells the manager to set no
		// alarm.
		if(last_time_fromSP.equals("") || current_time.compareTo(last_time_fromSP) >=0){
			if (TextUtils.isEmpty(next_time_fromSP)) {
				scheduleNextNotify();
				next_time_fromSP = PrefAccess.getString(context, StateKey.next_noyify_time);
			}

			time = TimeUtil.parseTimestamp(next_time_fromSP);
			DebugLog.error("test", "time:"+TimeUtil.parseTimestamp(next_time_fromSP));
		}else{
			scheduleNextNotify();
			next_time_fromSP = PrefAccess.getString(context, StateKey.next_noyify_time);
			return -1;
		}
		return time;
	}

	/**
	 * The next reminder is the coming 9:00. Created at 14:30 it is tomorrow 09:00; created at
	 * 07:15 it is today 09:00. Only the hour and minute fields are changed.
	 */
	public void scheduleNextNotify() {
		DebugLog.error("test", "setInitTime");
		Calendar calendar = Calendar.getInstance();
		PrefAccess.putString(context, StateKey.last_noyify_time, TimeUtil.formatCalendar(calendar));
		if (calendar.get(Calendar.HOUR_OF_DAY) >= 9) {//下次闹钟为第二天的9:00
			calendar.set(Calendar.HOUR_OF_DAY, 9);
			calendar.set(Calendar.MINUTE, 0);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		} else {//如果9点前创建的就在当天9:00拉起
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.HOUR_OF_DAY, 9);
		}
		PrefAccess.putString(context, StateKey.next_noyify_time, TimeUtil.formatCalendar(calendar));
		
	}

	@Override
	public boolean onTime() {
		DebugLog.error("test", "onTime");
		boolean isNeedCheck = true;
		PrefStore prefStore = PrefManager.getInstance(context).isPrefs;
		String policyStatus = PrefManager.getInstance(context).policyPrefs.getString(PolicyKey.policy_status, "");
		DebugLog.error("test", "current_policy_status:"+policyStatus);
		// An empty policy status, or status "3", means no reminder. The next time is still moved
		// to tomorrow 9:00, but false is returned, so the manager does not re-arm.
		if (TextUtils.isEmpty(policyStatus) || "3".equals(policyStatus))
		{
			isNeedCheck = false;//没有保单状态或状态为3时不提醒
			DebugLog.error("test", "isNeedCheck:"+isNeedCheck);
		}
		if (!isNeedCheck) {
			DebugLog.error("test", "!isNeedCheck");
			Calendar calendar = Calendar.getInstance();
			PrefAccess.putString(context, StateKey.last_noyify_time, TimeUtil.formatCalendar(calendar));
			calendar.set(Calendar.HOUR_OF_DAY, 9);
			calendar.set(Calendar.MINUTE, 0);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			PrefAccess.putString(context, StateKey.next_noyify_time, TimeUtil.formatCalendar(calendar));
			DebugLog.error("test", "EnumNetQin.next_noyify_time:"+TimeUtil.formatCalendar(calendar));
		} else {
			String user_input_phone = prefStore.getEncryptedString(SettingKey.user_input_phone_crypt, "");			
			// Both counters are stored as strings. The shown count defaults to 0 and the limit to
			// 7, so with nothing stored up to seven reminders are shown.
			int numNotifyTimes = Integer.parseInt(prefStore.getString(SettingKey.notify_Times, "0"));
			int defaultNotifyTimes = Integer.parseInt(prefStore.getString(SettingKey.notify_Times_default, "7"));
			DebugLog.error("test", "userNotifyTimeDefault:"+numNotifyTimes);
			if (numNotifyTimes < defaultNotifyTimes) {
				if (TextUtils.isEmpty(user_input_phone)) {
					// The intent targets HomeActivity with need_num set to true, and it is handed
					// to NotifyHelper together with the id 100002.
					Intent startIntent = new Intent(context, HomeActivity.class);
					startIntent.putExtra("need_num", true);
					NotifyHelper.showNotification(context, startIntent, context.getString(R.string.notify_notice_title),
							context.getString(R.string.notify_notice), 100002);
					Calendar calendar = Calendar.getInstance();
					PrefAccess.putString(context, StateKey.last_noyify_time, TimeUtil.formatCalendar(calendar));
					calendar.set(Calendar.HOUR_OF_DAY, 9);
					calendar.set(Calendar.MINUTE, 0);
					calendar.add(Calendar.DAY_OF_YEAR, 1);
					PrefAccess.putString(context, StateKey.next_noyify_time, TimeUtil.formatCalendar(calendar));
					DebugLog.error("test", "EnumNetQin.next_noyify_time:"+TimeUtil.formatCalendar(calendar));
					// The count is reread from prefs and incremented; for example 6 becomes 7,
					// after which the limit check fails and later calls return false.
					String i = prefStore.getString(SettingKey.notify_Times, "0");
					numNotifyTimes = Integer.parseInt(i);
					numNotifyTimes++;
					prefStore.putString(SettingKey.notify_Times, numNotifyTimes + "");
				} else {//如果已经填写了，那么就静默
					isNeedCheck = false;
				}
			} else {//现在已经最大提示了
				DebugLog.error("test", "超出最大化提示次数");
				isNeedCheck = false;
			}
		}
		return isNeedCheck;
	}

}
