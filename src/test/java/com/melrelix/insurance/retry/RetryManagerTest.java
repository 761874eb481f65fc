/*
 * Checks that a daily connect which fails is kept in the retry queue and is sent again when
 * connectivity changes, once the server can be reached.
 */
package com.melrelix.insurance.retry;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.device.Config;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.storage.prefs.CmdIdStore;
import com.melrelix.insurance.util.SettingKey;

import org.junit.Test;

public class RetryManagerTest extends ServerTest {

    /** A daily connect that failed waits in the queue and goes again when the network changes. */
    @Test
    public void failedConnectIsSentAgainWhenTheNetworkChanges() {
        ProcessorManager.startRegister(null, app, 0, 0, true);
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
        // Setting the flag false means it turning true below proves that the retried connect
        // succeeded.
        isPrefs.putBoolean(SettingKey.policy_can_buy, false);
        String url = Config.CURRENT_SERVER;
        // Port 1 in the server URL makes the connect fail, so it is queued.
        Config.CURRENT_SERVER = url.replaceFirst(":\\d+", ":1");
        ProcessorManager.startConnectCheck(null, app);
        CmdIdStore queue = new CmdIdStore();
        // The failed request waits in the queue under id "8".
        waitFor(() -> queue.contains(app, "8"));
        // The real URL must be restored before the broadcast, or the retry would fail again.
        Config.CURRENT_SERVER = url;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An empty queue shows the retry was sent and removed.
        waitFor(() -> queue.isEmpty(app));
        assertTrue(isPrefs.getBoolean(SettingKey.policy_can_buy, false));
    }
}
