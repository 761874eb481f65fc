/*
 * Click handler for the create-policy screen. It dials a fixed number through DeviceInfo, then
 * dismisses the activity's dialog field.
 */
package com.melrelix.insurance.activity;

import android.view.View;

import com.melrelix.insurance.device.DeviceInfo;

class CreatePolicyCallListener implements View.OnClickListener{
     
        final CreatePolicyActivity activity;
     
        CreatePolicyCallListener(CreatePolicyActivity activity){
            this.activity = activity;
        }
     
	    @Override
	    public void onClick(View v) {
	    	DeviceInfo.dialNumber(activity.context, "4001234567");
	    	activity.dialog.dismiss();
	    }
    }
