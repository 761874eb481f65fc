/*
 * Dialog button listener that dismisses the dialog it belongs to. Neither the stored activity nor
 * the button index is used.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class FindServiceDismissAltListener implements DialogInterface.OnClickListener{
        final FindServiceActivity activity;
     
        FindServiceDismissAltListener(FindServiceActivity activity){
            this.activity = activity;
        }
     
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            
        }
    }
