/*
 * Dialog button handler that asks HomeDetailActivity to reload its policy info and then dismisses
 * the dialog; the reload is requested before the dialog closes.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class HomeDetailRefreshDialogListener implements DialogInterface.OnClickListener {
    final HomeDetailActivity activity;

    HomeDetailRefreshDialogListener(HomeDetailActivity homedetailactivity)
    {
        super();
        activity = homedetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.loadPolicyInfo();
        dialoginterface.dismiss();
    }
}
