/*
 * Key listener for the loading dialog that reports home and search key events as handled, so they
 * are consumed while any other key, back included, falls through to default dialog handling.
 */
package com.melrelix.insurance.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LoadingDialog dialog;
    BackKeyListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consume the home and search keys
        boolean isBlocked = ((KeyEvent.KEYCODE_HOME == keyCode) || (KeyEvent.KEYCODE_SEARCH == keyCode));
        return isBlocked;
    }
}
