/*
 * Periodic network check task whose first run comes 40 minutes after its times are seeded, with
 * later runs a day apart. getNextTaskTime reads last_dialycheck_time and next_dialycheck_time,
 * seeding them through scheduleNextCheck when next is empty. onTime starts the connection check,
 * moves the next time a day ahead and always asks to be re-armed.
 */
package com.melrelix.insurance.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefAccess;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.TimeUtil;

import java.util.Calendar;

public class ConnectCheckTask implements ScheduledTask {
	final ScheduleTaskManager owner;
	private Context context;
	public ConnectCheckTask(ScheduleTaskManager scheduleTaskManager, Context mContext) {
		owner = scheduleTaskManager;
		context = mContext;
	}

	@Override
	public int getTaskType() {
		return TASK_TYPE_CONNECT_CHECK;
	}

	@Override
	public long getNextTaskTime() {//获取下次启动时间
		DebugLog.error("test", "getNextTaskTime");
		long time = 0;
		String current_time = TimeUtil.formatCalendar(Calendar.getInstance());
		DebugLog.error("test", "currentTime:"+current_time);
		String next_time_fromSP = PrefAccess.getString(context, StateKey.next_dialycheck_time);
		DebugLog.error("test", "nextTime:"+next_time_fromSP);
		String last_time_fromSP = PrefAccess.getString(context, StateKey.last_dialycheck_time);
		DebugLog.error("test", "lastTime:"+last_time_fromSP);
		// If now sorts before the stored last time, the clock went back. Prefs are not rewritten
		// here; the task fires 20 seconds from now instead, and its onTime then stores fresh
		// times.
		if (!last_time_fromSP.equals("") && current_time.compareTo(last_time_fromSP) < 0 ) {
			time = System.currentTimeMillis() + 20*1000;
		}else {
			if (TextUtils.isEmpty(next_time_fromSP)) {
				scheduleNextCheck();
				next_time_fromSP = PrefAccess.getString(context, StateKey.next_dialycheck_time);
			}

			time = TimeUtil.parseTimestamp(next_time_fromSP);
			DebugLog.error("test", "time:"+time);
		}

		return time;
	}
	
	/**
	 * Seeds the schedule: last is now and next is now plus 40 minutes, so 10:00 gives 10:40.
	 */
	public void scheduleNextCheck() {
		Calendar calendar = Calendar.getInstance();
		PrefAccess.putString(context, StateKey.last_dialycheck_time, TimeUtil.formatCalendar(calendar));
		calendar.add(Calendar.MINUTE, 40);
		PrefAccess.putString(context, StateKey.next_dialycheck_time, TimeUtil.formatCalendar(calendar));
	}

	@Override
	public boolean onTime() {//每天执行一次网络会话
		DebugLog.error("test", "PERIOD_CONNECT_CHECK onTime");
		ProcessorManager.startConnectCheck(null, context);//去网络通信
		Calendar calendar = Calendar.getInstance();
		PrefAccess.putString(context, StateKey.last_dialycheck_time, TimeUtil.formatCalendar(calendar));
		DebugLog.error("test", "last_dialycheck_time:"+TimeUtil.formatCalendar(calendar));
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		PrefAccess.putString(context, StateKey.next_dialycheck_time, TimeUtil.formatCalendar(calendar));
		DebugLog.error("test", "next_dialycheck_time:"+TimeUtil.formatCalendar(calendar));
		// Always true, so the manager re-arms using the day-ahead time just stored.
		return true;
	}

}
