/*
 * Dismisses whichever dialog invoked it, for any button index, with the same effect as
 * ShowCaseDialogDismissListener.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class ShowCaseDismissDialogListener implements DialogInterface.OnClickListener {
    final ShowCaseActivity activity;

    ShowCaseDismissDialogListener(ShowCaseActivity showcaseactivity)
    {
        super();
        activity = showcaseactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
