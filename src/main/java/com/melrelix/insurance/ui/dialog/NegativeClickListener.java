package com.melrelix.insurance.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
    final AlertController builder;
    NegativeClickListener(AlertController aThis) {
        builder = aThis;
    }

    /**
     * Dismisses before calling the listener; the listener may be null.
     */
    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
