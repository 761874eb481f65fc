/*
 * Dialog button handler that closes the dialog passed to it, whichever button index arrives, and
 * changes nothing on ActiveHomeActivity.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class ActiveHomeDialogListener implements DialogInterface.OnClickListener {
    final ActiveHomeActivity activity;

    ActiveHomeDialogListener(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
