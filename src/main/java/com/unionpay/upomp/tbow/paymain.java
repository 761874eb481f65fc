package com.unionpay.upomp.tbow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.unionpay.upomp.tbow.activity.PayMainActivity;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

import java.util.UUID;

/**
 * Where a host app starts the plug-in. When the payment ends, the activity named by
 * resultActivityName is started with the Bundle extra "xml": the result, whose respCode is "0000"
 * when the order was paid.
 */
public class paymain {
    /** This install's terminal number, sent with every request. */
    public static String deviceNo = "";

    public static void start(Activity host, MerchantOrderInfo order, String resultActivityName) {
        SharedPreferences prefs = host.getSharedPreferences("upomp_tbow", 0);
        deviceNo = prefs.getString("deviceNo", "");
        if (deviceNo.equals("")) {
            deviceNo = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceNo", deviceNo).commit();
        }
        Intent intent = new Intent(host, PayMainActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("resultActivity", resultActivityName);
        host.startActivity(intent);
    }
}
