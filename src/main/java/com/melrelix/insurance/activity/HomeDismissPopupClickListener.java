/*
 * Click handler that dismisses HomeActivity's confirmDialog; it closes only that dialog and starts
 * no call or navigation.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class HomeDismissPopupClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeDismissPopupClickListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onClick(View view)
    {
        activity.confirmDialog.dismiss();
    }
}
