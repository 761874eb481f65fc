/*
 * Click handler on HomeActivity's confirmDialog that dials a fixed number through DeviceInfo and
 * then dismisses the dialog, so the dialog stays up until the dial call returns.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class HomeHotlineCallClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeHotlineCallClickListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onClick(View view)
    {
        DeviceInfo.dialNumber(activity.context, "4000000000");
        activity.confirmDialog.dismiss();
    }
}
