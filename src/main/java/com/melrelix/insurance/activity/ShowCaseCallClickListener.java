/*
 * Click handler on ShowCaseActivity's exitDialog that first dials a fixed number through
 * DeviceInfo and then dismisses exitDialog, leaving the activity open.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class ShowCaseCallClickListener implements android.view.View.OnClickListener {
    final ShowCaseActivity activity;

    ShowCaseCallClickListener(ShowCaseActivity showcaseactivity)
    {
        super();
        activity = showcaseactivity;
    }

    public void onClick(View view)
    {
        DeviceInfo.dialNumber(activity.context, "4000000000");
        activity.exitDialog.dismiss();
    }
}
