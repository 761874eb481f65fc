/*
 * Dialog button handler that dismisses the dialog passed in, whatever button index it reports;
 * StartActivity state is not changed.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class StartDialogDismissListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    StartDialogDismissListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
