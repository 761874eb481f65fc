/*
 * Click handler that only dismisses the confirmDialog held by the owning ActiveActivity, leaving
 * the activity itself open.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class ActiveDismissClickListener implements View.OnClickListener {
    final ActiveActivity activity;

    ActiveDismissClickListener(ActiveActivity activeactivity)
    {
        super();
        activity = activeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.confirmDialog.dismiss();
    }
}
