/*
 * Purchase-result processor that sends an optional card number with its request. Reply handling is
 * the parent's, and transfer failures are ignored.
 */
package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;

public class CardNumberProcessor extends PurchaseResultHandler {

    /**
     * Starts empty. An empty or null number is never sent.
     */
    private String cardNumber = "";
    
    public CardNumberProcessor(BaseActivity activity, Context context) {
        super(activity, context);
    }

    @Override
    protected void handleDefaultResponse() {
        super.handleDefaultResponse();
    }

    
    public void setCardNumber(String number) {
        this.cardNumber = number;
    }
    
    @Override
    protected void onRequestPrepared(boolean cancelThread, int responseState) {
        super.onRequestPrepared(cancelThread, responseState);
        // Any earlier CardNumber is removed first, so after the number is cleared the next request
        // does not resend the previous one.
        if (responseValues.containsKey("CardNumber")) {
            responseValues.remove("CardNumber");
        }
        if (!TextUtils.isEmpty(cardNumber)) {
            responseValues.put("CardNumber",cardNumber);
        }
        
    }
    
    
    @Override
    protected void handleTransFailure(int retryFlag) {
    }
}
