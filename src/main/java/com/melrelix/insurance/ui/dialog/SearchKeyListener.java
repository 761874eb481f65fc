package com.melrelix.insurance.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the search key so it does not reach the dialog.
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Returning true consumes the event; all other keys pass through unchanged.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
