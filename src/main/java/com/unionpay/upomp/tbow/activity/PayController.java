package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * One way to pay on PayItActivity: a section of its screen with a submit button that is held
 * while a request runs.
 */
abstract class PayController implements View.OnClickListener {
    protected final PayItActivity activity;
    protected final Button submitButton;
    private final View section;

    PayController(PayItActivity activity, String sectionId, String buttonId) {
        this.activity = activity;
        section = activity.findViewById(MyBaseActivity.getResId("id", sectionId));
        submitButton = (Button) activity.findViewById(MyBaseActivity.getResId("id", buttonId));
        submitButton.setOnClickListener(this);
    }

    protected EditText field(String id) {
        return (EditText) activity.findViewById(MyBaseActivity.getResId("id", id));
    }

    public void start() {
        section.setVisibility(View.VISIBLE);
    }

    public void reset() {
        section.setVisibility(View.GONE);
    }

    public void onResume() {
    }

    public void onResponse() {
    }

    public void onPrepare() {
    }

    public void onCleanup() {
    }

    public void onUpdate() {
    }

    public void onHold() {
        submitButton.setEnabled(false);
    }

    public void onRelease() {
        submitButton.setEnabled(true);
    }

    /** The field's text; when it is empty, shows the message named and gives null. */
    protected String required(String text, String messageName) {
        if (text.trim().length() == 0) {
            activity.showError(activity.getString(MyBaseActivity.getResId("string", messageName)));
            return null;
        }
        return text.trim();
    }

    /** The card number and PIN typed in, or null after the message for an empty one. */
    protected CardInfo readCard(EditText panField, EditText pinField) {
        String pan = required(panField.getText().toString(), "upomp_tbow_pan_empty");
        String pin = pan == null ? null : required(pinField.getText().toString(), "upomp_tbow_pin_empty");
        if (pin == null) {
            return null;
        }
        CardInfo card = new CardInfo();
        card.pan = pan.toCharArray();
        card.pin = pin.toCharArray();
        return card;
    }
}
