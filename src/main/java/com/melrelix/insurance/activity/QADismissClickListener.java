/*
 * Click handler that dismisses QAActivity's dialog without dialing or navigating.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class QADismissClickListener implements View.OnClickListener {
    final QAActivity activity;

    QADismissClickListener(QAActivity qaactivity)
    {
        super();
        activity = qaactivity;
    }

    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
