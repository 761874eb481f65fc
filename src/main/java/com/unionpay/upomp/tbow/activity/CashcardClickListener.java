/*
 * A click handler that first clears the pay screen's running requests and then shows and starts
 * the cash-card payment through the activity's CashcardController.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CashcardClickListener implements View.OnClickListener {
    private PayItActivity activity;

    CashcardClickListener(PayItActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetRequests();
        activity.cashcardController.start();
    }
}
