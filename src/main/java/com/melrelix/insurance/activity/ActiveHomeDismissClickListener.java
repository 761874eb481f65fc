/*
 * Click handler that dismisses promptDialog on the owning ActiveHomeActivity; unlike the call
 * handler, it starts no phone call.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class ActiveHomeDismissClickListener implements View.OnClickListener {
    final ActiveHomeActivity activity;

    ActiveHomeDismissClickListener(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.promptDialog.dismiss();
    }
}
