/*
 * Click handler whose onClick does nothing, so a view given this listener takes taps with no
 * effect.
 */
package com.melrelix.insurance.activity;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeNoopClickListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onClick(View view)
    {
    }
}
