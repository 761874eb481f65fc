/*
 * Click handler that only dismisses the create-policy activity's dialog, which it looks up through
 * the stored activity at click time.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class CreatePolicyDismissListener implements View.OnClickListener{
     
        final CreatePolicyActivity activity;
     
        CreatePolicyDismissListener(CreatePolicyActivity activity){
            this.activity = activity;
        }
     
	    @Override
	    public void onClick(View v) {
	    	activity.dialog.dismiss();
	    }
    }
