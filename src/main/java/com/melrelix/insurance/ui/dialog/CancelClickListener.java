/*
 * Click listener for the phone dialog's left button; it cancels its ConfirmDialog, which in turn
 * fires that dialog's cancel listener.
 */
package com.melrelix.insurance.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ConfirmDialog dialog ;
    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
