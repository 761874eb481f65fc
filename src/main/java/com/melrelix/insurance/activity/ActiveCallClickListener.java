/*
 * Click handler for the ActiveActivity confirm dialog: it starts a call to a fixed number through
 * DeviceInfo, then dismisses confirmDialog on the same activity.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class ActiveCallClickListener implements View.OnClickListener {
    final ActiveActivity activity;

    ActiveCallClickListener(ActiveActivity activeactivity)
    {
        super();
        activity = activeactivity;
    }

    @Override
    public void onClick(View view)
    {
        DeviceInfo.dialNumber(activity.context, "4000000000");
        activity.confirmDialog.dismiss();
    }
}
