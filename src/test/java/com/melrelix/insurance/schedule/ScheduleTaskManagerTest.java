/*
 * Runs each scheduled task the way its alarm runs it: the alarm is fired, the service start it
 * records is taken, and InsuranceService is created and given that start command. The static
 * helpers alarm and fire are shared with other tests. Tests check the effects on settings,
 * notifications and alarms, and that alarms come back after a time change or after a new service
 * is created.
 */
package com.melrelix.insurance.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.device.Config;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.services.InsuranceService;
import com.melrelix.insurance.util.AlarmHelper;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scheduled tasks, each run as its alarm runs it: through InsuranceService.
 */
public class ScheduleTaskManagerTest extends ServerTest {

    /** The pending alarm of a task type, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(Application app, int type) {
        // Scans every alarm still scheduled and reads the task type from each saved intent's
        // extra.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            // An alarm without the extra reads as 0, so it matches only when 0 is asked for; the
            // first match wins.
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(AlarmHelper.checkTypeKey, 0) == type) {
                return a;
            }
        }
        return null;
    }

    /** Fires the alarm of a task type and runs the service start it makes. */
    public static InsuranceService fire(Application app, int type) {
        // Firing the alarm records a service start rather than running the service.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm(app, type));
        Intent start = shadowOf(app).getNextStartedService();
        // Runs the recorded start so the task's work happens, and returns the service for later
        // checks.
        return Robolectric.buildService(InsuranceService.class, start).create().startCommand(0, 1).get();
    }

    private void register() {
        ProcessorManager.startRegister(null, app, 0, 0, true);
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
    }

    @Test
    public void connectAlarmSendsTheDailyConnect() {
        register();
        // Setting the flag false means the wait below passes only after the connect's reply sets
        // it again.
        isPrefs.putBoolean(SettingKey.policy_can_buy, false);
        ScheduleTaskManager.getInstance(app).start();
        InsuranceService service = fire(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK);
        waitFor(() -> isPrefs.getBoolean(SettingKey.policy_can_buy, false));
        // After it runs, the connect task must still have an alarm for its next run.
        assertNotNull(alarm(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK));
        // After a minute of main-looper time the service must have stopped itself.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void timeChangeSchedulesTheTasksAgain() {
        ScheduleTaskManager.getInstance(app).start();
        // Removing the task drops its alarm, so the broadcast below has something to restore.
        ScheduleTaskManager.getInstance(app).removeTaskByType(ScheduledTask.TASK_TYPE_CONNECT_CHECK);
        assertNull(alarm(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK));
        // A time change makes the tasks be scheduled again.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(alarm(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK));
    }

    @Test
    public void serviceCreatedAfterCleanupSchedulesTheTasksAgain() {
        // The cleanup command removes the alarms.
        Robolectric.buildService(InsuranceService.class,
                InsuranceService.createStartIntent(app, InsuranceService.CMD_CLEANUP)).create().startCommand(0, 1);
        assertNull(alarm(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK));
        // Creating the service again, with no start command, must restore them.
        Robolectric.buildService(InsuranceService.class).create();
        assertNotNull(alarm(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK));
    }

    @Test
    public void notifyAlarmRemindsToEnterThePhone() {
        // A policy status of "1" is set before the tasks start, since the daily notify task
        // depends on the policy state.
        PrefManager.getInstance(app).policyPrefs.putString(PolicyKey.policy_status, "1");
        ScheduleTaskManager.getInstance(app).start();
        fire(app, ScheduledTask.TASK_TYPE_NOTIFY_DAILY);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(100002));
        // Each reminder shown is counted; the first one leaves the count at "1".
        assertEquals("1", isPrefs.getString(SettingKey.notify_Times, "0"));
    }

    @Test
    public void failedPhoneUploadIsSentAgainByThePhoneCheck() {
        register();
        isPrefs.putEncryptedString(SettingKey.user_input_phone_crypt, "13800000001");
        String url = Config.CURRENT_SERVER;
        // Port 1 makes the phone upload fail, which must schedule the phone-check task.
        Config.CURRENT_SERVER = url.replaceFirst(":\\d+", ":1");
        ProcessorManager.startInBackground(null, app, 7);
        waitFor(() -> alarm(app, ScheduledTask.TASK_TYPE_CHECK_PHONENUM) != null);
        // The real URL is restored before the alarm fires so that the retried upload can succeed.
        Config.CURRENT_SERVER = url;
        fire(app, ScheduledTask.TASK_TYPE_CHECK_PHONENUM);
        // The upload succeeded once the flag is set.
        waitFor(() -> isPrefs.getBoolean(SettingKey.is_phonenum_upload, false));
    }
}
