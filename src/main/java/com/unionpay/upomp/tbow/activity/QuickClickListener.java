/*
 * On each click, clears the screen's requests through resetRequests and then starts the
 * bank-payment controller, which may ask for the bank list.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class QuickClickListener implements View.OnClickListener {
    private PayItActivity activity;

    QuickClickListener(PayItActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetRequests();
        activity.quickController.start();
    }
}
