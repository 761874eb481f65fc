/*
 * Dialog button handler that dismisses whichever dialog delivered the click, for any button index,
 * without touching ActiveHomeActivity state.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class ActiveHomeDialogCloseListener implements DialogInterface.OnClickListener {
    final ActiveHomeActivity activity;

    ActiveHomeDialogCloseListener(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
