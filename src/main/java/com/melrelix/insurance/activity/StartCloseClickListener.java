/*
 * Click handler that closes StartActivity's remindDialog; no call is placed and the activity stays
 * open.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class StartCloseClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartCloseClickListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(View view)
    {
        activity.remindDialog.dismiss();
    }
}
