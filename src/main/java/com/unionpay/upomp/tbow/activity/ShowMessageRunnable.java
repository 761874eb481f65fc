/*
 * Shows the message in an alert dialog with one button that only closes it. Because it is a
 * Runnable, it can be posted or run at once, as PluginActivity.showError does.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;

final class ShowMessageRunnable implements Runnable {
    private NetConnectActivity activity;
    private String message;

    ShowMessageRunnable(NetConnectActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        new AlertDialog.Builder(activity).setTitle("\u63D0\u793A").setMessage(message)
                .setPositiveButton("\u786E\u5B9A", null).show();
    }
}
