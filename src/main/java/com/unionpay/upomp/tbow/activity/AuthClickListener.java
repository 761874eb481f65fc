/*
 * A click handler that first clears the pay screen's running requests and then shows and starts
 * the card-number payment through the activity's AuthController.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class AuthClickListener implements View.OnClickListener {
    private PayItActivity activity;

    AuthClickListener(PayItActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetRequests();
        activity.authController.start();
    }
}
