package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;

/**
 * Base of the handlers whose reply sets the purchase state.
 */
public class PaymentFlow extends AppProcessor {
    public PaymentFlow(BaseActivity activity, Context context) {
        super(activity, context);
    }
}
