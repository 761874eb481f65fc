/*
 * A Handler that passes each message's text and its fixed kind to showStatus on the pay screen;
 * kind is 0 by default, and the secondary subclass uses 1.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

/** Shows its message's text (obj) as the pay screen's status. */
class PayItHandler extends Handler {
    private PayItActivity activity;
    private int kind;

    PayItHandler(PayItActivity activity) {
        this(activity, 0);
    }

    PayItHandler(PayItActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        // obj must be a String or null; any other type throws ClassCastException.
        activity.showStatus(kind, (String) msg.obj);
    }
}
