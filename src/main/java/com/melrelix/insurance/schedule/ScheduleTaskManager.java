/*
 * Singleton that holds the scheduled tasks and ties each one to a system alarm keyed by its task
 * type. start registers a time-change receiver and builds the initial tasks. resetTask replaces
 * the task of one type and arms it from getNextTaskTime. triggerTask runs a task's onTime and
 * re-arms it when that returns true. stop cancels the alarms and empties the list so that start
 * can run again.
 */
package com.melrelix.insurance.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.melrelix.insurance.util.AlarmHelper;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

import java.util.ArrayList;
import java.util.Iterator;

public class ScheduleTaskManager {
    /**
     * Set at the end of start and cleared by stop; while it is set, further start calls return
     * early.
     */
    private boolean started = false;

    /**
     * Raw list of ScheduledTask instances, holding at most one per type when changed only through
     * resetTask.
     */
    private ArrayList tasks = new ArrayList();
    //not thread safe
    
    private Context context;
    
    private TimeChangeReceiver timeReceiver;

    /**
     * Keeps the application context, so the singleton does not hold on to an activity or service
     * context.
     */
    private ScheduleTaskManager(Context context) {    
        this.context = context.getApplicationContext();    
    }
    
    public static synchronized ScheduleTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduleTaskManager(context);
        }

        return instance;
    }

    /**
     * Drops the first task of this type from the list, then creates a fresh one and arms it. The
     * break ends the loop right after the removal, before the iterator is used again. The removed
     * task's alarm is not cancelled here.
     */
    public synchronized void resetTask(int checkType) {
        DebugLog.error("test2", "checkType:" + checkType);
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
            ScheduledTask task = (ScheduledTask) iterator.next();
            if (task.getTaskType() == checkType) {
                tasks.remove(task);
                DebugLog.error("test2", "remove:" +  checkType) ;
                break;
            }
        }

        addTask(createTask(checkType));
    
    }

    /**
     * A null task, which createTask returns for an unknown type, is skipped.
     */
    private void addTask(ScheduledTask task) {
        if (task != null && !tasks.contains(task)) {
            DebugLog.error("test2", "!contains");
            tasks.add(task);
            scheduleAlarm(task);
        }
    }

    private void removeTask(ScheduledTask task) {
        tasks.remove(task);
        cancelAlarm(task);
    }

    /**
     * Only a positive time is armed, so the -1 returned after a backwards clock change leaves the
     * task without an alarm. The type serves as both alarm ids.
     */
    private void scheduleAlarm(ScheduledTask task) {
        long time = task.getNextTaskTime();
        if (0 < time) {
            AlarmHelper.setAlarm(context, task.getTaskType(), task.getTaskType(), task.getNextTaskTime());
        }
    }

    private void cancelAlarm(ScheduledTask task) {
        AlarmHelper.cancelAlarm(context, task.getTaskType(), task.getTaskType(), task.getNextTaskTime());
    }

    private void registerTimeReceiver() {
        timeReceiver = new TimeChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeReceiver, intentFilter);
    }

    private void unregisterTimeReceiver() {
        if (timeReceiver != null) {
            context.unregisterReceiver(timeReceiver);
        }
    }

    /**
     * Called by TimeChangeReceiver. Rebuilding the tasks makes each one reread or reseed its
     * stored times against the new clock.
     */
    public void onTimeChanged() {
        scheduleInitialTasks();
    }

    private void scheduleInitialTasks() {
        PrefStore prefStore = PrefManager.getInstance(context).isPrefs;
        String phone_number = prefStore.getEncryptedString(SettingKey.user_input_phone_crypt, "");
        boolean phoneNum_empty = TextUtils.isEmpty(phone_number);
        // Values 1 to 3 match the type constants. Type 2 is always reset, type 1 only when no
        // phone number is stored, and type 3 only logs.
        for (int i = 1; i <= 3; i++) {
            switch (i) {
                case ScheduledTask.TASK_TYPE_CONNECT_CHECK:
                    resetTask(i);
                    DebugLog.error("test", "需要定期联网");
                    break;
                case ScheduledTask.TASK_TYPE_NOTIFY_DAILY:
                    //需要没有填电话的时候才会提醒
                    if (phoneNum_empty) {
                        // 设置提醒上传电话号任务
                        DebugLog.error("test", "需要提醒15天的");
                        resetTask(i);
                    } else {

                        DebugLog.error("test", "不需要提醒15天的");
                    }
                    break;
                case ScheduledTask.TASK_TYPE_CHECK_PHONENUM:
                    DebugLog.error("test", "不需要提醒上传手机号的");
                    break;
                default:

                    break;
            }

        }

    }

    /**
     * Runs onTime on the first task of the given type and, if it returns true, arms the time the
     * task now reports. An unknown type does nothing.
     */
    public synchronized void triggerTask(int checkType) {
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {            
            ScheduledTask task = (ScheduledTask) iterator.next();
            if (task.getTaskType() == checkType) {
                if (task.onTime()) {
                    scheduleAlarm(task);
                }
                break;
            }
        }
    }
    
    public synchronized void removeTaskByType(int checkType) {
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {            
            ScheduledTask task = (ScheduledTask) iterator.next();
            if (task.getTaskType() == checkType) {
                removeTask(task);
                break;
            }
        } 
    }

    /**
     * Not synchronized. A second call is ignored until stop().
     */
    public void start() {

        if (started) {
            DebugLog.error("test", "started pass");
            return;
        }
        registerTimeReceiver();
        scheduleInitialTasks();
        DebugLog.error("test", "!start");
        started = true;
    }
    
    /**
     * The unregister call is wrapped because Android throws when the receiver is not registered,
     * for example on stop before start. Alarms are cancelled before the list is cleared.
     */
    public void stop() {
        try {
            unregisterTimeReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
            ScheduledTask task = (ScheduledTask) iterator.next();
            cancelAlarm(task);
        }
        tasks.clear();
        started = false;
    }

    private static ScheduleTaskManager instance;

    /**
     * Returns a new task bound to this manager, or null for an unknown type.
     */
    public ScheduledTask createTask(int taskType) {
        ScheduledTask task = null;
        switch (taskType) {
            case ScheduledTask.TASK_TYPE_NOTIFY_DAILY:
                task = new NotifyTask(this, context);
                break;
            case ScheduledTask.TASK_TYPE_CONNECT_CHECK:
                task = new ConnectCheckTask(this, context);
                break;
            case ScheduledTask.TASK_TYPE_CHECK_PHONENUM:
                task = new CheckPhoneNumTask(this, context);
                break;
        }
        return task;
    }

}
