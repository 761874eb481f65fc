package com.melrelix.insurance.ui.dialog;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.view.View;

/**
 * Mutable builder settings, copied into an AlertController by apply.
 */
public class AlertParams {

    public final Context context;
    public OnCancelListener cancelListener;
    public OnKeyListener keyListener;
    public boolean cancelable;

    // content
    public int iconRes;
    public String title;
    public View customView;
    public String message;

    // button panel
    public String positiveText;
    public OnClickListener positiveListener;
    public String negativeText;
    public OnClickListener negativeListener;

    // single choice
    public CharSequence[] singleItems;
    public int checkedItem;
    public OnClickListener singleListener;

    // multi choice
    public CharSequence[] items;
    public boolean[] itemsChecked;
    public OnMultiChoiceClickListener multiChoiceListener;

    public AlertParams(Context context) {
        this.context = context;
        // Dialogs are cancelable unless a caller changes this.
        this.cancelable = true;
    }

    public void apply(AlertController dialog) {
        if (iconRes != 0 ) {
            dialog.setIcon(iconRes);
        }

        if (title != null) {
            dialog.setTitle(title);
        }

        if (customView != null) {
            dialog.setCustomView(customView);
        }

        if (message != null) {
            dialog.setMessage(message);
        }

        if (positiveText != null) {
            // A null listener here still shows the button, but setupView attaches no click
            // handler.
            dialog.setPositiveButton(positiveText, positiveListener);
        }

        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, negativeListener);
        }

        if (items != null) {
            dialog.setMultiChoiceItems(items, itemsChecked, multiChoiceListener);
        }

        if (singleItems != null) {
            dialog.setSingleChoiceItems(singleItems, checkedItem, singleListener);
        }

        // This check happens after dialog has already been used above, so it cannot prevent a null
        // dereference.
        if (dialog != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        if (dialog != null) {
            dialog.setOnKeyListener(keyListener);
        }

        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

}
