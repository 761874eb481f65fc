/*
 * Closes the activity's loading dialog, then sets the cancelled flag on the activity's current
 * request.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private NetConnectActivity activity;

    CancelClickListener(NetConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissLoadingDialog();
        activity.request.cancelled = true;
    }
}
