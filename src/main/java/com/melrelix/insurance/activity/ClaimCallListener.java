/*
 * Click handler that dials a fixed number through DeviceInfo with the activity's context and then
 * dismisses the activity's confirm dialog.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class ClaimCallListener implements View.OnClickListener{
    final ClaimProcessActivity activity;

    ClaimCallListener(ClaimProcessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.dialNumber(activity.context, "4001234567");
        activity.confirmDialog.dismiss();
            
    }
}
