/*
 * Base of the Robolectric tests that talk to an InsurerServer on this machine; one server serves a
 * whole test class, started before its first test and stopped after its last. Before each test,
 * the app's cached singletons are cleared and its server address is pointed at the server. A new
 * device id and the phone-state permission are set, and the SMS and payment waits are set to zero.
 * next and waitFor pump the main looper while the app's threads finish their work.
 */
package com.melrelix.insurance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.melrelix.insurance.claim.ClaimStore;
import com.melrelix.insurance.device.Config;
import com.melrelix.insurance.payment.PurchaseManager;
import com.melrelix.insurance.qrscan.camera.CameraManager;
import com.melrelix.insurance.retry.RetryManager;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.sms.SmsInterceptor;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SdkInitializer;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StatAgent;

import insurer.InsurerServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the app against the insurer's stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static InsurerServer server;
    protected Application app;
    protected PrefStore isPrefs;

    @BeforeClass
    public static void startServer() {
        server = InsurerServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        // The app's singletons keep the context of the test that made them: each test starts
        // with none.
        for (Class<?> c : new Class<?>[] {PrefManager.class, StatAgent.class, RetryManager.class,
                SmsInterceptor.class, ClaimStore.class, PurchaseManager.class, CameraManager.class,
                ScheduleTaskManager.class}) {
            // Each listed class must have a static field named instance; a missing one throws
            // NoSuchFieldException and fails the setup.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SdkInitializer.provider = null;
        Config.CURRENT_SERVER = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // nanoTime gives each test its own device id, so tests never share one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(String.valueOf(System.nanoTime()));
        isPrefs = PrefManager.getInstance(app).isPrefs;
        // Both waits are set to zero for the test.
        isPrefs.putInt(SettingKey.sms_reg_wait, 0);
        isPrefs.putInt(SettingKey.pay_wait_time, 0);
    }

    /** A prepaid card of 20 digits that the insurer has issued. */
    protected static String issuedCard() {
        // Example: nanoTime 123456789 gives "1" plus the 19 zero-padded digits, so
        // "10000000000123456789". The server is told to issue the card before it is returned.
        String card = "1" + String.format("%019d", System.nanoTime());
        server.issueCard(card);
        return card;
    }

    /** The next screen the app starts, once it has started one. */
    protected Intent next() {
        // Peeking leaves the started activity in place while waiting; getNextStartedActivity then
        // takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, as the app's threads deliver replies. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds; once it passes, fail throws and ends the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs whatever the app's threads have posted to the main looper, and the 10 ms
            // sleep gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds runs anything posted along with the reply that
        // satisfied it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
