/*
 * Dialog button listener that dismisses the dialog it belongs to; it uses neither the stored
 * activity nor the button index.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class FindServiceDismissListener implements DialogInterface.OnClickListener{
        final FindServiceActivity activity;
     
        FindServiceDismissListener(FindServiceActivity activity){
            this.activity = activity;
        }
     
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            
        }
    }
