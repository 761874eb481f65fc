/*
 * Handler that receives a phone string for HomeDetailActivity and switches its layout between the
 * phone-info and bind-phone views. It holds the activity only weakly, so a pending message does
 * not keep a finished activity alive, and messages arriving after it is gone are dropped. A
 * non-empty phone is also saved under the temporary preference key, which
 * HomeDetailPhoneInputConfirmListener later reads.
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

class HomeDetailPhoneHandler extends Handler {
    WeakReference activityRef;

    HomeDetailPhoneHandler(HomeDetailActivity homedetailactivity)
    {
        super();
        activityRef = new WeakReference(homedetailactivity);
    }

    public void handleMessage(Message message)
    {
        HomeDetailActivity activity = (HomeDetailActivity)activityRef.get();
        if (activity == null) {
            return;
        }
        // Only arg1 == 1 is handled; any other value, including the default 0, is ignored. In that
        // case obj must be a String, or the cast throws.
        if (message.arg1 == 1) {
            String userInputPhoneTemp = (String)message.obj;
            if (!TextUtils.isEmpty(userInputPhoneTemp)) {
                activity.phoneInfoLayout.setVisibility(View.VISIBLE);
                activity.bindPhoneLayout.setVisibility(View.GONE);
                activity.phoneText.setText(userInputPhoneTemp);
                // The phone is saved as plain text under the temp key before the confirm dialog
                // appears, so the confirm step can find it.
                PrefManager.getInstance(activity.context).isPrefs.putString(SettingKey.user_input_phone_crypt_temp, userInputPhoneTemp);
                DialogHelper.showPhoneConfirmDialog(activity, activity.context);
            } else {
                activity.bindPhoneLayout.setVisibility(View.VISIBLE);
                activity.phoneInfoLayout.setVisibility(View.GONE);
            }
        }
    }
}
