/*
 * Shows the payment's result from the shared order. The title is the success text only when
 * respCode is exactly "0000"; any other value, including an empty one, shows the failure text. The
 * return button and back both call exitWithResult directly, with no confirmation dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Shows how the payment ended; leaving it hands the result to the host.
 */
public class ReceiptActivity extends PluginActivity implements View.OnClickListener {
    static boolean isShowing;
    static boolean revisited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("layout", "upomp_tbow_pay_result"));
        isShowing = true;
        boolean paid = "0000".equals(currentOrderInfo.respCode);
        setText("text_tbow_result_title", getString(getResId("string", paid ? "upomp_tbow_pay_success" : "upomp_tbow_pay_fail")));
        setText("text_tbow_result_desc", currentOrderInfo.respDesc);
        setText("text_tbow_result_amount", currentOrderInfo.merchantOrderAmt);
        findViewById(getResId("id", "btn_tbow_result_return")).setOnClickListener(this);
    }

    @Override
    protected void goBack() {
        exitWithResult();
    }

    @Override
    public void onClick(View view) {
        exitWithResult();
    }
}
