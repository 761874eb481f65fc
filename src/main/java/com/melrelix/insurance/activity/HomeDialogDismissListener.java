/*
 * Dismisses the dialog that delivered the click. It behaves the same for every button index and
 * leaves HomeActivity state untouched.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogDismissListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
