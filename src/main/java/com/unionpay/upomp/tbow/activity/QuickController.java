/*
 * Runs the pay-by-bank form: start asks for the bank list only while the spinner is empty,
 * onResponse fills the spinner from the reply, and onClick sends payType "2" with the chosen
 * bank's name, the card number and the PIN. activity.quickRequest links these steps. It holds the
 * bank-list request in flight, and both reset and a handled reply set it back to null.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.unionpay.upomp.tbow.network.request.BankListReq;
import com.unionpay.upomp.tbow.utils.BankItem;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * Pays by bank (payType "2"): the bank is chosen from the gateway's list, then the card number and
 * PIN pay.
 */
final class QuickController extends PayController {
    private final Spinner bankList;
    private final EditText panField;
    private final EditText pinField;

    QuickController(PayItActivity activity) {
        super(activity, "layout_tbow_quick", "btn_tbow_quick_pay");
        bankList = (Spinner) activity.findViewById(MyBaseActivity.getResId("id", "spinner_tbow_quick_bank"));
        panField = field("edit_tbow_quick_pan");
        pinField = field("edit_tbow_quick_pin");
    }

    @Override
    public void start() {
        super.start();
        // A filled spinner keeps its list, so starting again sends no request.
        if (bankList.getCount() == 0) {
            activity.quickRequest = new BankListReq("01");
            activity.sendRequest(activity.quickRequest);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // With the request cleared, onResponse drops a bank list that arrives later.
        activity.quickRequest = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse() {
        BankListReq request = activity.quickRequest;
        // A reply counts only while it is still the activity's current request, so a reply to
        // another request, or one arriving after reset, changes nothing.
        if (request == null || activity.request != request) {
            return;
        }
        activity.quickRequest = null;
        activity.dismissLoadingDialog();
        if (request.isSuccess()) {
            bankList.setAdapter(new ArrayAdapter<BankItem>(activity, android.R.layout.simple_spinner_item, request.issuerList));
        } else {
            activity.showError(request.getErrorMessage());
        }
    }

    @Override
    public void onClick(View view) {
        BankItem bank = (BankItem) bankList.getSelectedItem();
        // With no bank selected, required is given an empty name, and when it returns null nothing
        // is sent.
        if (required(bank == null ? "" : bank.panBank, "upomp_tbow_bank_empty") == null) {
            return;
        }
        CardInfo card = readCard(panField, pinField);
        if (card != null) {
            // The bank name comes from the spinner, not from readCard.
            card.bank = bank.panBank;
            activity.sendAuthRequest("2", card, NetConnectActivity.orderData);
        }
    }
}
