/*
 * Checks that a connectivity broadcast leads to a background registration with no screen, and that
 * opening the splash screen stops the service. The broadcast is delivered, the service start it
 * records is run by hand, and the test then waits for the stored uid.
 */
package com.melrelix.insurance.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.activity.InsuranceSplash;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.util.SettingKey;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BGActivateServiceTest extends ServerTest {

    /**
     * The network receiver starts the background service, which registers without a screen; it
     * runs until the app is opened.
     */
    @Test
    public void networkChangeRegistersSilently() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BGActivateService.class.getName(), start.getComponent().getClassName());
        // Creating the service runs the registration without any activity.
        Robolectric.buildService(BGActivateService.class, start).create();
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
        // A registration from the service must record that it did not run in the foreground.
        assertFalse(isPrefs.getBoolean(SettingKey.is_reg_front, true));
        Robolectric.buildActivity(InsuranceSplash.class).create();
        // Opening the splash screen must stop the same service component that was started.
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
    }
}
