/*
 * Handler that forwards each message to ShowCaseActivity.handleBuyClick. It holds the activity
 * weakly, so a null message or one arriving after the activity has been collected does nothing.
 * Message contents are not inspected.
 */
package com.melrelix.insurance.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ShowCaseHandler extends Handler {
    WeakReference activityRef;

    ShowCaseHandler(ShowCaseActivity showcaseactivity)
    {
        super();
        activityRef = new WeakReference(showcaseactivity);
    }

    public void handleMessage(Message message)
    {
        ShowCaseActivity activity = (ShowCaseActivity)activityRef.get();
        if (message != null && activity != null) {
            ShowCaseActivity.handleBuyClick(activity);
        }
    }
}
