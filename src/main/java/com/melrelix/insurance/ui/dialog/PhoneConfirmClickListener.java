/*
 * Confirm-button listener for the phone dialog. It reads the field and, when DeviceInfo rejects
 * the number, shows the hint view and keeps the dialog open. Otherwise it hides the hint, cancels
 * the dialog and sends the number to the handler.
 */
package com.melrelix.insurance.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrelix.insurance.device.DeviceInfo;

class PhoneConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final EditText input;
    final TextView hintView;
    final Handler handler;


    PhoneConfirmClickListener(ConfirmDialog dialog, EditText input,TextView hintView,Handler handler) {

        this.dialog = dialog;
        this.input = input;
        this.hintView = hintView;
        this.handler = handler;
    }
    @Override
    public void onClick(View v) {
        String verifyPhone = input.getText().toString();
        if (!DeviceInfo.isValidPhoneNumber(verifyPhone)) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.INVISIBLE);
            dialog.cancel();
            // The message carries arg1 = 1 and the number string in obj; what stays at its default
            // of 0.
            Message msg = new Message();
            msg.arg1 = 1;
            msg.obj = verifyPhone;
            handler.sendMessage(msg);
        }
    }


}
