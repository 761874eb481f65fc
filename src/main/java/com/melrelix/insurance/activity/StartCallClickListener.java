/*
 * Click handler on StartActivity's remindDialog that dials a fixed number via DeviceInfo and then
 * dismisses remindDialog.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class StartCallClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartCallClickListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(View view)
    {
        DeviceInfo.dialNumber(activity.context, "4000000000");
        activity.remindDialog.dismiss();
    }
}
