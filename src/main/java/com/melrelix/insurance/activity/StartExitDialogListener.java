/*
 * Only dismisses the dialog reporting the click; StartActivity keeps running, since finish is not
 * called.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class StartExitDialogListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartExitDialogListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
