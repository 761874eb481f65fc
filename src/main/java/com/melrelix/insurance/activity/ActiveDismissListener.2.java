package com.melrelix.insurance.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses; the button index is ignored.
 */
class ActiveDismissListener implements DialogInterface.OnClickListener {
    final ActiveActivity activity;

    ActiveDismissListener(ActiveActivity activeactivity)
    {
        super();
        activity = activeactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
