/*
 * Shows the message as a short toast when run; being a Runnable, it can be posted to the UI thread
 * from other code.
 */
package com.unionpay.upomp.tbow.activity;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    private NetConnectActivity activity;
    private String message;

    ShowToastRunnable(NetConnectActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
