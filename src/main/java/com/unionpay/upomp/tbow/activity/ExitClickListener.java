package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/** Leaves the plug-in, handing the payment's result to the host. */
class ExitClickListener implements DialogInterface.OnClickListener {
    private NetConnectActivity activity;

    ExitClickListener(NetConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitWithResult();
    }
}
