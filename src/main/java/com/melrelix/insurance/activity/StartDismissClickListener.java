/*
 * Click handler that dismisses StartActivity's buyDialog and does nothing else, leaving the
 * activity running.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class StartDismissClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartDismissClickListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(View view)
    {
        activity.buyDialog.dismiss();
    }
}
