package com.melrelix.insurance.qrscan.activity;

import android.app.Activity;

/**
 * Scans a QR code with the camera and returns its text.
 */
public class CaptureActivity extends Activity {
}
