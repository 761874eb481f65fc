/*
 * Runnable that applies a scan result to PointCardActivate's code field. It reads the SCAN_RESULT
 * extra from the stored intent. It then either fills the field or shows a long error toast and
 * clears the field.
 */
package com.melrelix.insurance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrelix.insurance.R;

class PointCardScanResultRunnable implements Runnable {
    final PointCardActivate activity;
    final Intent intent;

    PointCardScanResultRunnable(PointCardActivate pointcardactivate, Intent data)
    {
        super();
        activity = pointcardactivate;
        intent = data;
    }


    public void run()
    {
        String scanResult = intent.getStringExtra("SCAN_RESULT");
        // A result is accepted only if it is non-empty, all digits per isDigits, and exactly 20 or
        // 21 characters long; a 19-digit scan is rejected.
        if (!TextUtils.isEmpty(scanResult) && activity.isDigits(scanResult) && (scanResult.length() == 20 || scanResult.length() == 21)) {
            activity.codeInput.setText(scanResult);
        } else {
            Toast.makeText(activity.context, R.string.point_card_erro_alert, Toast.LENGTH_LONG).show();
            activity.codeInput.setText("");
        }
    }
}
