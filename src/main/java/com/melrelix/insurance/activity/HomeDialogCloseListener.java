/*
 * Dialog button handler for HomeActivity that simply dismisses the dialog reporting the click,
 * regardless of the button index it passes.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class HomeDialogCloseListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogCloseListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
