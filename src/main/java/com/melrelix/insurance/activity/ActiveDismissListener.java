/*
 * Dialog button listener that only dismisses the dialog it was clicked in; onClick never reads the
 * stored activity.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;

class ActiveDismissListener implements DialogInterface.OnClickListener{
    final ActiveActivity activity;

    ActiveDismissListener(ActiveActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
    }
}
