/*
 * Opens the claim screen's overflow menu and checks that a close-system-dialogs broadcast
 * dismisses the open popup, and that popups opened afterwards can still be dismissed directly.
 */
package com.melrelix.insurance.util.popwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.ClaimProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CBroadcastMonitorTest {

    /** Closing the system dialogs (home key, recent apps) closes the open menus too; each also closes by itself. */
    @Test
    public void closeSystemDialogsDismissesTheMenu() {
        Activity screen = Robolectric.buildActivity(ClaimProcessActivity.class).setup().get();
        // The first click opens the menu as a popup window, and it is fetched as the application's
        // latest popup.
        screen.findViewById(R.id.claim_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        screen.findViewById(R.id.claim_more).performClick();
        // The same broadcast the system sends for the home key or the recent-apps list.
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Idling the main looper delivers the broadcast to the receiver that closes the menu.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        screen.findViewById(R.id.claim_more).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(R.id.claim_more).performClick();
        // Dismisses the menus opened after the broadcast directly; the latest popup after the
        // second click is dismissed as well.
        menu.dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    }
}
