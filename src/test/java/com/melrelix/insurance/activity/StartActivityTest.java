/*
 * Checks the app's first screens under Robolectric: the splash, which saves version and channel
 * settings and opens StartActivity, and StartActivity itself, whose creation registers the phone.
 * startScreen waits until a uid longer than five characters is stored, so registration has
 * finished before a test reads settings or clicks. Dialogs are read with
 * ShadowDialog.getLatestDialog, since the start screen is the only activity built in these tests.
 */
package com.melrelix.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melrelix.insurance.R;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.util.SettingKey;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the splash loads, leads on to the start screen, which registers the phone and checks
 * it; then each control of the start screen.
 */
public class StartActivityTest extends ServerTest {

    private StartActivity startScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Building the screen starts registration; the stored uid growing past five characters
        // marks its end.
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
        return start;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void splashLoadsThenOpensTheStartScreen() {
        InsuranceSplash splash = Robolectric.buildActivity(InsuranceSplash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash saves 2 as the old version code and "0" as the channel id before it finishes.
        assertEquals(2, isPrefs.getInt(SettingKey.old_version_code));
        assertEquals("0", isPrefs.getString(SettingKey.channel_id));
    }

    @Test
    public void startScreenRegistersAndChecksThePhone() {
        StartActivity start = startScreen();
        // is_in_app_reg is set by registration; the phone check then sets policy_can_buy, and the
        // status reads title_start with the reminder hidden.
        assertTrue(isPrefs.getBoolean(SettingKey.is_in_app_reg, false));
        waitFor(() -> isPrefs.getBoolean(SettingKey.policy_can_buy, false));
        assertEquals(getString(R.string.title_start), ((TextView) start.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(View.GONE, start.findViewById(R.id.text_remind).getVisibility());
    }

    @Test
    public void controlsLeadWhereTheirListenersSay() {
        StartActivity start = startScreen();
        start.findViewById(R.id.layout_buy).performClick();
        Intent showCase = next();
        assertEquals(ShowCaseActivity.class.getName(), showCase.getComponent().getClassName());
        assertTrue(showCase.getBooleanExtra("CAN_BUY", false));
        start.findViewById(R.id.bottom_button).performClick();
        assertEquals(ClaimProcessActivity.class.getName(), next().getComponent().getClassName());

        start.findViewById(R.id.layout_claim).performClick();
        // In the claim dialog, btn_cancel_layout is the control that dials the claims number.
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel_layout);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        start.findViewById(R.id.btn_next).performClick();
        // btn_next updates the screen asynchronously, so the poll waits for btn_prev to become
        // visible.
        waitFor(() -> start.findViewById(R.id.btn_prev).getVisibility() == View.VISIBLE);
        start.findViewById(R.id.text_status).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        start.findViewById(R.id.text_buy_help).performClick();
        // Confirming the buy help dialog finishes the start screen.
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok_layout);
        assertTrue(start.isFinishing());
    }

    @Test
    public void resultCodesShowTheirDialogs() {
        StartActivity start = startScreen();
        // Result code "9001" shows the black-list message; its positive button dismisses the
        // dialog.
        start.refresh("9001");
        Dialog blackList = ShadowDialog.getLatestDialog();
        assertEquals(getString(R.string.black_list_check_failed),
                ((TextView) blackList.findViewById(R.id.message)).getText().toString());
        click(blackList, R.id.positive_button);
        assertTrue(!blackList.isShowing());
        // "13001" shows the no-network message, read from the newest dialog.
        start.refresh("13001");
        assertEquals(getString(R.string.txt_no_net),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
