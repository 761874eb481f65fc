/*
 * Daily retry task that uploads a user-entered phone number until the is_phonenum_upload setting
 * is true. Its times live in two state prefs, last_numcheck_time and next_numcheck_time.
 * getNextTaskTime reads or seeds them. onTime, run by the manager's triggerTask, starts the upload
 * and moves the next time one day ahead. Once the upload flag is set, onTime returns false, so the
 * manager does not re-arm the task.
 */
package com.melrelix.insurance.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefAccess;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StateKey;
import com.melrelix.insurance.util.TimeUtil;

import java.util.Calendar;

public class CheckPhoneNumTask implements ScheduledTask {

    final ScheduleTaskManager owner;

    private Context context;

    public CheckPhoneNumTask(ScheduleTaskManager scheduleTaskManager, Context context) {
        owner = scheduleTaskManager;
        this.context = context;
    }

    @Override
    public int getTaskType() {
        return TASK_TYPE_CHECK_PHONENUM;
    }

    @Override
    public long getNextTaskTime() {
        Calendar calendar = Calendar.getInstance();
        String current_time = TimeUtil.formatCalendar(calendar);
        long time = 0;
        String next_time_fromSP = PrefAccess.getString(context, StateKey.next_numcheck_time);
        String last_time_fromSP = PrefAccess.getString(context, StateKey.last_numcheck_time);
        // The comparison is on the formatted strings, not parsed times. A current time that sorts
        // before the stored last time means the clock went back, so both times are rewritten from
        // now and -1 is returned, which the manager treats as no alarm.
        if (!last_time_fromSP.equals("") && current_time.compareTo(last_time_fromSP) < 0) {
            scheduleNextDay();
            next_time_fromSP = PrefAccess.getString(context, StateKey.next_numcheck_time);
            return -1;
        } else {
            // First run: no next time is stored yet, so one is seeded a day after now before it is
            // parsed.
            if (TextUtils.isEmpty(next_time_fromSP)) {
                scheduleNextDay();
                next_time_fromSP = PrefAccess.getString(context, StateKey.next_numcheck_time);
            }

            time = TimeUtil.parseTimestamp(next_time_fromSP);
        }
        return time;
    }

    /**
     * Stores now as the last check time and now plus one day as the next one.
     */
    public void scheduleNextDay() {
        Calendar calendar = Calendar.getInstance();
        PrefAccess.putString(context, StateKey.last_numcheck_time, TimeUtil.formatCalendar(calendar));
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        PrefAccess.putString(context, StateKey.next_numcheck_time, TimeUtil.formatCalendar(calendar));
    }

    @Override
    public boolean onTime() {
        DebugLog.debug("ScheduleTaskManager", "CheckPhoneNumTask onTime");
        PrefStore prefStore = PrefManager.getInstance(context).isPrefs;
        boolean phoneNumUpload = prefStore.getBoolean(SettingKey.is_phonenum_upload, false);
        String user_input_phone = prefStore.getEncryptedString(SettingKey.user_input_phone_crypt, "");
        boolean needTurnOn = true;
        // Upload not done: if a number is stored, a background upload is started. In either case
        // the next check is set one day out, and true asks the manager to re-arm.
        if (!phoneNumUpload) {
            if (!TextUtils.isEmpty(user_input_phone)) {//如果当前手机已经保存手机号而没有上传的

                ProcessorManager.startInBackground(null, context, 7);//去上传
            }
            Calendar calendar = Calendar.getInstance();
            PrefAccess.putString(context, StateKey.last_numcheck_time, TimeUtil.formatCalendar(calendar));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            PrefAccess.putString(context, StateKey.next_numcheck_time, TimeUtil.formatCalendar(calendar));
            DebugLog.error("test", "已到重试时间，开启下次闹钟");
        } else {
            DebugLog.error("test", "已到重试时间，不需要开启下次闹钟");
            needTurnOn = false;
        }

        return needTurnOn;
    }

}
