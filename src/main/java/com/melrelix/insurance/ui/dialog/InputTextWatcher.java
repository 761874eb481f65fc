/*
 * A TextWatcher for a ConfirmDialog input: each change to the text hides the error view, and the
 * before and after callbacks do nothing.
 */
package com.melrelix.insurance.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Hides the dialog's error text while the user types.
 */
class InputTextWatcher implements TextWatcher {
    final ConfirmDialog dialog;
    final TextView errorView;

    InputTextWatcher(ConfirmDialog dialog, TextView errorView) {
        this.dialog = dialog;
        this.errorView = errorView;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the error's space, so the dialog's layout does not
        // shift as it hides.
        errorView.setVisibility(View.INVISIBLE);
    }

    public void afterTextChanged(Editable s) {
    }
}
