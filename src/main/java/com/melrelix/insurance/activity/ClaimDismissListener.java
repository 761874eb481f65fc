/*
 * Click handler that only dismisses the claim activity's confirm dialog, which it reads from the
 * field at click time.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class ClaimDismissListener implements View.OnClickListener{
    final ClaimProcessActivity activity;

    ClaimDismissListener(ClaimProcessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
