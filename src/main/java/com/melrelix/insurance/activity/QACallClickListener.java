/*
 * Click handler for QAActivity's dialog that places a call to a fixed number via DeviceInfo, then
 * dismisses that dialog.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class QACallClickListener implements View.OnClickListener {
    final QAActivity activity;

    QACallClickListener(QAActivity qaactivity)
    {
        super();
        activity = qaactivity;
    }

    public void onClick(View view)
    {
        DeviceInfo.dialNumber(activity.context, "4000000000");
        activity.dialog.dismiss();
    }
}
