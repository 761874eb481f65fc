/*
 * Cash-card payment: a click reads the card number and password through readCard and, when both
 * are filled, sends them as payType "3" with the stored order.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.tbow.utils.CardInfo;

/**
 * Pays with a cash card (payType "3"): its number and password.
 */
final class CashcardController extends PayController {
    private final EditText panField;
    private final EditText pinField;

    CashcardController(PayItActivity activity) {
        super(activity, "layout_tbow_cashcard", "btn_tbow_cashcard_pay");
        panField = field("edit_tbow_cashcard_pan");
        pinField = field("edit_tbow_cashcard_pin");
    }

    @Override
    public void onClick(View view) {
        // Null means a field was empty and its error is already shown, so nothing is sent.
        CardInfo card = readCard(panField, pinField);
        if (card != null) {
            activity.sendAuthRequest("3", card, NetConnectActivity.orderData);
        }
    }
}
