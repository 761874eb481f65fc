/*
 * Confirm button handler for the phone dialog on HomeDetailActivity. It reads the temporary phone
 * saved earlier, stores it under the permanent key with putEncryptedString, and reloads the policy
 * info. A missing or empty temp value skips both steps, but the dialog is still dismissed.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

class HomeDetailPhoneInputConfirmListener implements DialogInterface.OnClickListener {
    final HomeDetailActivity activity;

    HomeDetailPhoneInputConfirmListener(HomeDetailActivity homedetailactivity)
    {
        super();
        activity = homedetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        PrefStore prefHandler = PrefManager.getInstance(activity.context).isPrefs;
        String userInputPhoneTemp = prefHandler.getString(SettingKey.user_input_phone_crypt_temp, "");
        if (!TextUtils.isEmpty(userInputPhoneTemp)) {
            prefHandler.putEncryptedString(SettingKey.user_input_phone_crypt, userInputPhoneTemp);
            activity.loadPolicyInfo();
        }
        dialoginterface.dismiss();
    }
}
