/*
 * Handler that receives a phone string for HomeActivity and switches between its boundLayout and
 * bindLayout views. It holds the activity weakly, so a queued message does not keep a closed
 * activity alive, and late messages are dropped. A non-empty phone is shown in phoneText and kept
 * under the temporary preference key, which HomePhoneInputConfirmListener reads when the user
 * confirms.
 */
package com.melrelix.insurance.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melrelix.insurance.dialog.DialogHelper;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;

import java.lang.ref.WeakReference;

class HomePhoneHandler extends Handler {
    WeakReference activityRef;

    HomePhoneHandler(HomeActivity activity)
    {
        super();
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message message)
    {
        HomeActivity homeActivity = (HomeActivity)activityRef.get();
        if (homeActivity == null) {
            return;
        }
        // Only arg1 == 1 is acted on; other values, including the default 0, are ignored. In that
        // case obj must be a String, or the cast throws.
        if (message.arg1 == 1) {
            String userInputPhoneTemp = (String)message.obj;
            if (!TextUtils.isEmpty(userInputPhoneTemp)) {
                homeActivity.boundLayout.setVisibility(View.VISIBLE);
                homeActivity.bindLayout.setVisibility(View.GONE);
                homeActivity.phoneText.setText(userInputPhoneTemp);
                // The phone is stored in plain text as the temp value before the confirm dialog
                // opens, so confirming has something to read.
                PrefManager.getInstance(homeActivity.context).isPrefs.putString(SettingKey.user_input_phone_crypt_temp, userInputPhoneTemp);
                DialogHelper.showPhoneConfirmDialog(homeActivity, homeActivity.context);
            } else {
                homeActivity.bindLayout.setVisibility(View.VISIBLE);
                homeActivity.boundLayout.setVisibility(View.GONE);
            }
        }
    }
}
