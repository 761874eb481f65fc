/*
 * Runnable that smoothly scrolls ActiveHomeActivity's scrollView vertically to the layout_content
 * table's top plus 150. For example, a table top of 1200 gives a scroll target of 1350, with x
 * fixed at 0.
 */
package com.melrelix.insurance.activity;

import android.widget.TableLayout;

import com.melrelix.insurance.R;

class ActiveHomeScrollTableRunnable implements Runnable {
    final ActiveHomeActivity activity;

    ActiveHomeScrollTableRunnable(ActiveHomeActivity activehomeactivity)
    {
        super();
        activity = activehomeactivity;
    }

    @Override
    public void run()
    {
        TableLayout tablelayout = (TableLayout)activity.findViewById(R.id.layout_content);
        activity.scrollView.smoothScrollTo(0, 150 + tablelayout.getTop());
    }
}
