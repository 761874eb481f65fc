/*
 * Click listener for the phone dialog's clear icon that empties the phone-number field; it holds
 * the dialog reference but only ever touches the field.
 */
package com.melrelix.insurance.ui.dialog;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final EditText input;

    ClearInputClickListener(ConfirmDialog dialog, EditText input) {

        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
