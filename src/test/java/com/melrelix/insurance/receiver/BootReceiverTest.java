/*
 * Checks that a boot broadcast on an unregistered phone leads to a reminder notification and
 * scheduled tasks. The service start that the receiver records is run by hand so its work happens
 * within the test.
 */
package com.melrelix.insurance.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.schedule.ScheduleTaskManagerTest;
import com.melrelix.insurance.schedule.ScheduledTask;
import com.melrelix.insurance.services.InsuranceService;
import com.melrelix.insurance.util.SettingKey;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BootReceiverTest extends ServerTest {

    /** On boot an unregistered phone gets the reminder, and the service it starts schedules the tasks. */
    @Test
    public void bootRemindsAndSchedulesTheTasks() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the boot broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the service through create and one start command, using the intent the receiver
        // sent.
        Robolectric.buildService(InsuranceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(100003));
        // The reminder must also be recorded as shown in the settings.
        assertTrue(isPrefs.getBoolean(SettingKey.is_show_remind, false));
        // The service must have scheduled the connect-check alarm.
        assertNotNull(ScheduleTaskManagerTest.alarm(app, ScheduledTask.TASK_TYPE_CONNECT_CHECK));
    }
}
