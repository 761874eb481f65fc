/*
 * Opens the plug-in with the host's order. When the intent carries one, onCreate stores it with
 * the result activity name, marks a payment as under way and sends a check request.
 * hideLoadingUnlessError takes the verified order from the reply, and until then the pay button
 * stays disabled. Pay opens PayItActivity with the amount and closes this screen; any other click
 * leaves the plug-in.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.tbow.network.request.CheckOrderReq;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

/**
 * The plug-in's first screen: checks the host's order with the gateway, shows it and leads on to
 * the payment.
 */
public class PayMainActivity extends PluginActivity implements View.OnClickListener {
    private CheckOrderReq checkRequest;
    private Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("layout", "upomp_tbow_pay_main"));
        payButton = (Button) findViewById(getResId("id", "btn_tbow_main_pay"));
        payButton.setOnClickListener(this);
        findViewById(getResId("id", "btn_tbow_main_exit")).setOnClickListener(this);
        MerchantOrderInfo order = (MerchantOrderInfo) getIntent().getSerializableExtra("order");
        if (order != null) {
            orderData = order;
            resultActivityName = getIntent().getStringExtra("resultActivity");
            PayFlags.isPaying = true;
            // Cleared so the details of an earlier order cannot enable pay before this check
            // replies.
            currentOrderInfo = null;
            checkRequest = new CheckOrderReq(order);
            sendRequest(checkRequest);
        }
        // Also runs when no order came, which leaves pay disabled.
        showOrder();
    }

    private void showOrder() {
        payButton.setEnabled(currentOrderInfo != null);
        if (currentOrderInfo != null) {
            setText("text_tbow_main_merchant", currentOrderInfo.merchantName);
            setText("text_tbow_main_order", currentOrderInfo.merchantOrderId);
            setText("text_tbow_main_amount", currentOrderInfo.merchantOrderAmt);
        }
    }

    @Override
    protected void hideLoadingUnlessError() {
        // When showErrorIfAny returns true, nothing else runs; otherwise the loading dialog closes
        // and the outcome of the check applies.
        if (showErrorIfAny()) {
            return;
        }
        dismissLoadingDialog();
        if (checkRequest.isSuccess()) {
            currentOrderInfo = checkRequest.getOrderInfo();
        } else {
            showError(checkRequest.getErrorMessage());
        }
        showOrder();
    }

    @Override
    public void onClick(View view) {
        if (view == payButton) {
            // currentOrderInfo is not null here, because showOrder enables the button only then.
            startActivity(new Intent(this, PayItActivity.class).putExtra("pay_money",
                    currentOrderInfo.merchantOrderAmt));
            finish();
        } else {
            // The exit button is the only other view with this listener.
            exitPlugin(this);
        }
    }
}
