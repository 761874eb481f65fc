/*
 * Runs the card-number payment in two steps. While card is null, the button reads next and a click
 * sends the card number and captcha as a cash-card request. When the activity reports the lookup,
 * onCardInfoLoaded adopts it, shows the card fields and locks the number. The second click sends
 * mobile and PIN with payType "1" and the order, and reset returns to the first step with a
 * cleared captcha.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.widget.EditText;

import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * Pays by card number (payType "1"): the number and the captcha look the card up first, then the
 * mobile number and PIN pay.
 */
final class AuthController extends PayController {
    /**
     * Loads, shows and reads the captcha through the three views given: input, image and progress.
     */
    CaptchaHolder captchaHolder;
    private final EditText panField;
    private final EditText mobileField;
    private final EditText pinField;
    private final View cardSection;
    /**
     * lookup is the request in flight; card is set from it only once the reply comes back, and
     * whether card is null selects the step.
     */
    private CardInfo lookup;
    private CardInfo card;

    AuthController(PayItActivity activity) {
        super(activity, "layout_tbow_auth", "btn_tbow_auth_next");
        panField = field("edit_tbow_auth_pan");
        mobileField = field("edit_tbow_auth_mobile");
        pinField = field("edit_tbow_auth_pin");
        cardSection = activity.findViewById(MyBaseActivity.getResId("id", "layout_tbow_auth_card"));
        captchaHolder = new CaptchaHolder(activity, new int[] {MyBaseActivity.getResId("id", "edit_tbow_auth_captcha"),
                MyBaseActivity.getResId("id", "image_tbow_auth_captcha"),
                MyBaseActivity.getResId("id", "progress_tbow_auth_captcha")});
    }

    @Override
    public void start() {
        super.start();
        String tip = activity.getString(MyBaseActivity.getResId("string", "upomp_tbow_auth_tip"));
        // Goes through secondaryHandler, whose kind 1 shows the text as a tip rather than as the
        // status.
        activity.secondaryHandler.obtainMessage(0, tip).sendToTarget();
        captchaHolder.load();
    }

    @Override
    public void reset() {
        super.reset();
        card = null;
        captchaHolder.reset();
        // Refreshes the views so the section is back at the number-and-captcha step.
        onUpdate();
    }

    @Override
    public void onResponse() {
        if (captchaHolder.isLoading()) {
            captchaHolder.refresh();
        }
    }

    @Override
    public void onPrepare() {
        captchaHolder.reset();
    }

    @Override
    public void onCleanup() {
        captchaHolder.reset();
    }

    @Override
    public void onUpdate() {
        cardSection.setVisibility(card == null ? View.GONE : View.VISIBLE);
        panField.setEnabled(card == null);
        // The label follows the step: next before the lookup, pay after it.
        submitButton.setText(MyBaseActivity.getResId("string", card == null ? "upomp_tbow_next" : "upomp_tbow_pay"));
    }

    void onCardInfoLoaded() {
        // Must follow sendCashcardRequest; until then lookup is null and reading card.panBank
        // would throw.
        card = lookup;
        activity.payHandler.obtainMessage(0, card.panBank).sendToTarget();
        onUpdate();
    }

    void onSecondaryRequestDone() {
        activity.secondaryRequest = null;
        onUpdate();
    }

    @Override
    public void onClick(View view) {
        if (card == null) {
            String pan = required(panField.getText().toString(), "upomp_tbow_pan_empty");
            // Fields are checked in order and checking stops at the first empty one, so only one
            // error shows.
            String code = pan == null ? null : required(captchaHolder.getInputText(), "upomp_tbow_captcha_empty");
            if (code != null) {
                lookup = new CardInfo();
                lookup.pan = pan.toCharArray();
                lookup.validateCode = code;
                activity.sendCashcardRequest(lookup);
            }
            // The first click ends here; the second step waits for onCardInfoLoaded.
            return;
        }
        String mobile = required(mobileField.getText().toString(), "upomp_tbow_mobile_empty");
        String pin = mobile == null ? null : required(pinField.getText().toString(), "upomp_tbow_pin_empty");
        if (pin != null) {
            card.mobileNumber = mobile;
            card.pin = pin.toCharArray();
            // Sends the card from the lookup, now with mobile and PIN, together with the order the
            // main screen stored.
            activity.sendAuthRequest("1", card, NetConnectActivity.orderData);
        }
    }
}
