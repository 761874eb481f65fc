/*
 * Closes the dialog that delivered the click, for any button index, and leaves StartActivity and
 * its state as they were.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class StartNoticeDialogListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartNoticeDialogListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
