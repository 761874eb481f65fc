/*
 * Default button listener used by ConfirmDialog.display: it dismisses the dialog only when the
 * clicked view is the OK layout and ignores any other view.
 */
package com.melrelix.insurance.ui.dialog;

import android.view.View;

import com.melrelix.insurance.R;

final class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_ok_layout) {
            dialog.dismiss();
        }

    }
}
