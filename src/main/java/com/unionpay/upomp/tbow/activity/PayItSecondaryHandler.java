package com.unionpay.upomp.tbow.activity;

/** Shows its message's text (obj) as a tip on the pay screen. */
final class PayItSecondaryHandler extends PayItHandler {
    PayItSecondaryHandler(PayItActivity activity) {
        super(activity, 1);
    }
}
