/*
 * Cancel listener that, when cancellation is reported, calls cancel on the ConfirmDialog it was
 * created with.
 */
package com.melrelix.insurance.ui.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ConfirmDialog dialog;
    DialogCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.cancel();
    }
}
