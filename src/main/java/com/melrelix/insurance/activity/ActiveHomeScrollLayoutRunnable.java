/*
 * Runnable that smoothly scrolls ActiveHomeActivity's scrollView to 150 below the top of the
 * disclaimer_statement view, measured from its parent. For example, a top of 400 scrolls to y =
 * 550, with x fixed at 0.
 */
package com.melrelix.insurance.activity;

import android.widget.LinearLayout;

import com.melrelix.insurance.R;

class ActiveHomeScrollLayoutRunnable implements Runnable {
    final ActiveHomeActivity activity;

    ActiveHomeScrollLayoutRunnable(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }

    @Override
    public void run()
    {
        LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.disclaimer_statement);
        activity.scrollView.smoothScrollTo(0, 150 + linearlayout.getTop());
    }
}
