/*
 * Robolectric tests of the card activation screen against the server of ServerTest. A typed,
 * issued card buys a policy and moves on; refused codes leave the screen open; a QR frame fed to
 * the scanner's camera fills the input through the activity result. Each test opens a new screen,
 * and submit types a code and clicks the submit button.
 */
package com.melrelix.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melrelix.insurance.R;
import com.melrelix.insurance.ServerTest;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.qrscan.activity.CaptureActivity;
import com.melrelix.insurance.qrscan.camera.CameraManager;
import com.melrelix.insurance.ui.dialog.ConfirmDialog;
import com.melrelix.insurance.util.SettingKey;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new user activates a prepaid card by typing its number or scanning its QR code.
 */
public class PointCardActivateTest extends ServerTest {
    private PointCardActivate screen;
    private final String card = issuedCard();

    @Before
    public void open() {
        screen = Robolectric.buildActivity(PointCardActivate.class).setup().get();
    }

    private void submit(String code) {
        screen.codeInput.setText(code);
        screen.findViewById(R.id.point_code_submit).performClick();
    }

    @Test
    public void typedCardIsActivated() {
        submit(card);
        // No phone is stored yet: the policy is bought and the phone number is asked for.
        assertEquals(BindPhoneNumberActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(isPrefs.getString(SettingKey.policy_purchased_Id).isEmpty());
    }

    @Test
    public void emptyShortOrUnissuedCodeIsRefused() {
        submit("");
        // An empty code is refused with a toast.
        assertEquals(screen.getString(R.string.empty_point_code), ShadowToast.getTextOfLatestToast());
        // Ten digits are refused with a confirmation dialog that stays showing.
        submit("1234567890");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Registration is started, and the test waits for a stored uid longer than five
        // characters.
        ProcessorManager.startRegister(null, app, 0, 0, true);
        waitFor(() -> DeviceInfo.getStoredUid(app).length() > 5);
        boolean[] answered = {false};
        ProcessorManager.setCallback(result -> answered[0] = true);
        // Twenty digits that were never issued: the callback answers, but no screen starts, no
        // policy id is stored and the screen stays open.
        submit("12345678901234567890");
        waitFor(() -> answered[0]);
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(isPrefs.getString(SettingKey.policy_purchased_Id).isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void scannedCodeFillsTheInput() throws Exception {
        screen.findViewById(R.id.point_qrscan_button).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The scanner turns the screen to landscape, and the camera shows its surface.
        RuntimeEnvironment.setQualifiers("+land-xhdpi");
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        CaptureActivity capture = controller.get();
        SurfaceView surface = (SurfaceView) capture.findViewById(R.id.preview_view);
        // surfaceCreated is called directly on each callback held by the preview's fake holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // A preview frame (NV21, the luminance first) with the card's QR code inside the viewfinder.
        Camera.Size size = CameraManager.camera.getParameters().getPreviewSize();
        Rect box = CameraManager.getInstance().getFramingRectInPreview();
        // The viewfinder starts 80dp from the top, at the screen's density.
        assertEquals(160, CameraManager.getInstance().getFramingRect().top);
        BitMatrix code = new QRCodeWriter().encode(card, BarcodeFormat.QR_CODE, box.width(), box.height());
        // NV21 holds width × height luminance bytes followed by half as many chroma bytes; for
        // example, 640 × 480 gives 460800. Filling with 255 makes a white frame.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only the luminance plane is written: each dark module becomes a 0 byte at
                    // its place inside the framing box.
                    frame[(box.top + y) * size.width + box.left + x] = 0;
                }
            }
        }
        shadowOf(CameraManager.camera).invokePreviewCallback(frame);
        // The scanner finishes once it has decoded the code.
        waitFor(capture::isFinishing);
        // The scanner is paused first, and then the result code and intent it set are delivered to
        // the card screen.
        controller.pause();
        shadowOf(screen).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(card, screen.codeInput.getText().toString());
    }
}
