/*
 * A Robolectric test that opens two different screens, sends the exit broadcast from one of them,
 * and checks that both are finishing once the main looper has delivered it.
 */
package com.melrelix.insurance.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melrelix.insurance.parser.ExitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityFinishReceiverTest {

    /** The exit broadcast closes every open screen. */
    @Test
    public void exitBroadcastFinishesTheScreens() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity claims = Robolectric.buildActivity(ClaimProcessActivity.class).setup().get();
        about.sendBroadcast(new Intent(ExitConfig.exitAction));
        // Idling the main looper delivers the broadcast to both screens before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
        assertTrue(claims.isFinishing());
    }
}
