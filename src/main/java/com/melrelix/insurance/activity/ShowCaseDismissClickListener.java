/*
 * Click handler that dismisses ShowCaseActivity's exitDialog without the dial step that
 * ShowCaseCallClickListener performs.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class ShowCaseDismissClickListener implements View.OnClickListener {
    final ShowCaseActivity activity;

    ShowCaseDismissClickListener(ShowCaseActivity showcaseactivity)
    {
        super();
        activity = showcaseactivity;
    }

    public void onClick(View view)
    {
        activity.exitDialog.dismiss();
    }
}
