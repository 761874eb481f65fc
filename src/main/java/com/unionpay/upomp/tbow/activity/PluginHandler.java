/*
 * Receives the codes posted by StatusPollRunnable: 2 means a response is ready and goes to
 * hideLoadingUnlessError, while 3 and 4 are two kinds of connection failure. For both failures the
 * activity hook runs (onCleanup for 3, onPrepare for 4), the loading dialog closes and
 * connectState goes back to 0. A failed plugin-init request then gets a non-cancelable alert; any
 * other request gets Messages.texts[37].
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.tbow.utils.Messages;

final class PluginHandler extends Handler {
    final NetConnectActivity activity;

    PluginHandler(NetConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            activity.hideLoadingUnlessError();
        } else if (msg.what == 3) {
            activity.onCleanup();
            activity.dismissLoadingDialog();
            NetConnectActivity.connectState = 0;
            // PluginInit.Req is the application code BaseRequest sets by default.
            // setCancelable(false) leaves the confirm button as the only way out of the dialog.
            if (activity.request.getRequestCode().equals("PluginInit.Req")) {
                new AlertDialog.Builder(activity).setTitle("\u63d0\u793a")
                        .setMessage("无法连接到网络，请检查网络设置，稍后再试～")
                        .setPositiveButton("确定", new ConnectErrorConfirmListener(this))
                        .setCancelable(false).show();
            } else {
                activity.handleMessage(Messages.texts[37]);
            }
        } else if (msg.what == 4) {
            activity.onPrepare();
            activity.dismissLoadingDialog();
            NetConnectActivity.connectState = 0;
            if (activity.request.getRequestCode().equals("PluginInit.Req")) {
                new AlertDialog.Builder(activity).setTitle("\u63d0\u793a")
                        .setMessage("无法连接到网络，请检查网络设置，稍后再试～")
                        .setPositiveButton("确定", new ConnectFailureConfirmListener(this))
                        .setCancelable(false).show();
            } else {
                activity.handleMessage(Messages.texts[37]);
            }
        }
        super.handleMessage(msg);
    }
}
