/*
 * Handles the loading dialog being cancelled, for example with the back key, the same way as the
 * cancel button: the dialog is dismissed and the current request's cancelled flag is set.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    private NetConnectActivity activity;

    CancelDialogListener(NetConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.dismissLoadingDialog();
        activity.request.cancelled = true;
    }
}
