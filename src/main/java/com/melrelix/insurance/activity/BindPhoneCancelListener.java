/*
 * Click handler that dismisses the activity's confirmDialog and leaves the activity open. It reads
 * the dialog field when the click happens.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class BindPhoneCancelListener implements View.OnClickListener{
     
        final BindPhoneNumberActivity activity;
     
        BindPhoneCancelListener(BindPhoneNumberActivity activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
        }
    }
