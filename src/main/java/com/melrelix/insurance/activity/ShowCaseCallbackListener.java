/*
 * ResultListener for ShowCaseActivity whose onResult ignores the result code, so any value passed
 * leads to no action.
 */
package com.melrelix.insurance.activity;

import com.melrelix.insurance.flow.ResultListener;

class ShowCaseCallbackListener implements ResultListener {
    final ShowCaseActivity activity;

    ShowCaseCallbackListener(ShowCaseActivity showcaseactivity)
    {
        super();
        activity = showcaseactivity;
    }

    public void onResult(int result)
    {
    }
}
