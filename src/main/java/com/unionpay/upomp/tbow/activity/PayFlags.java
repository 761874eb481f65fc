package com.unionpay.upomp.tbow.activity;

/** Whether a payment of the plug-in is under way. */
final class PayFlags {
    static boolean isPaying;
}
