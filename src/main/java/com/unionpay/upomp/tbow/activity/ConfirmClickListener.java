package com.unionpay.upomp.tbow.activity;

/** Confirms the timed-out notice by leaving the plug-in. */
final class ConfirmClickListener extends ExitClickListener {
    ConfirmClickListener(NetConnectActivity activity) {
        super(activity);
    }
}
