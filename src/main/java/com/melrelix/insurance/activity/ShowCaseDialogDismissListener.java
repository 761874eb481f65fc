/*
 * Dialog button handler that dismisses the dialog delivering the click; the ShowCaseActivity
 * reference it holds plays no part in that.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class ShowCaseDialogDismissListener implements android.content.DialogInterface.OnClickListener{
    final ShowCaseActivity activity;

    ShowCaseDialogDismissListener(ShowCaseActivity showcaseactivity)
    {
        super();
        activity = showcaseactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
