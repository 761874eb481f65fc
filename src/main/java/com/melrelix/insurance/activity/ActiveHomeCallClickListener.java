/*
 * Click handler for the ActiveHomeActivity prompt dialog that dials a fixed number via DeviceInfo
 * and then dismisses promptDialog, so the dialog closes only after the dial call returns.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class ActiveHomeCallClickListener implements View.OnClickListener {
    final ActiveHomeActivity activity;

    ActiveHomeCallClickListener(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }

    @Override
    public void onClick(View view)
    {
        DeviceInfo.dialNumber(activity.context, "4000000000");
        activity.promptDialog.dismiss();
    }
}
