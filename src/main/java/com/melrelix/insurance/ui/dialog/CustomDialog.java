package com.melrelix.insurance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class CustomDialog extends Dialog implements DialogInterface {

    AlertController builder;
    /**
     * Always true here and never set false, so back and touch behavior follow the default.
     */
    private boolean cancelable = true;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        builder = new AlertController(context, this);
    }
    
    /**
     * Installs the search-key filter on every dialog built this way.
     */
    public static DialogBuilder createBuilder(Context context) {
        return new DialogBuilder(context).setOnKeyListener(new SearchKeyListener());
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder.setupView();
        setContentView(builder.view);
        // Touches outside the dialog never cancel it, whatever the cancelable setting.
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key is always consumed; back is consumed only when the dialog is not
        // cancelable.
        if ((keyCode == KeyEvent.KEYCODE_BACK && !cancelable) || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
