package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;

/**
 * Base of the handlers that poll, query or redirect after a reply.
 */
public class ChargeFlowBase extends AppProcessor {
    public ChargeFlowBase(BaseActivity activity, Context context) {
        super(activity, context);
    }
}
