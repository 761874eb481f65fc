package com.melrelix.insurance.payment;

import android.content.Context;

import com.melrelix.insurance.util.PaymentKey;
import com.melrelix.insurance.util.PrefManager;

/**
 * Stand-in for the wrapper of the operator's in-app billing SDK, which is not part of this build.
 * Nothing buys through it: syncing finds no paid purchase, and it says so in the payment flags.
 */
public class PurchaseManager {
    private static PurchaseManager instance;
    private Context context;

    private PurchaseManager(Context context) {
        this.context = context;
    }

    public static synchronized PurchaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseManager(context);
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void syncPaymentInfo(Context context) {
        setContext(context);
        PrefManager.getInstance(context).payFlags.putBoolean(PaymentKey.isSuccess, false);
    }
}
