package com.melrelix.insurance.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {
    final AlertController builder;
    PositiveClickListener(AlertController aThis) {
        builder = aThis;
    }

    /**
     * Calls the listener first and then dismisses. It assumes positiveListener is non-null, which
     * setupView guarantees.
     */
    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        builder.dialog.dismiss();
    }
}
