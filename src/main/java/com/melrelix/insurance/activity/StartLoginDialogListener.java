/*
 * Dialog button handler that only dismisses the dialog it receives; which button was pressed makes
 * no difference.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class StartLoginDialogListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartLoginDialogListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
