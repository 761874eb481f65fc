/*
 * Confirm button handler for HomeActivity's phone dialog. It takes the temporary phone saved by
 * the handler, writes it under the permanent key with putEncryptedString, and refreshes the views.
 * If the temp value is missing or empty, nothing is stored or refreshed, but the dialog still
 * closes.
 */
package com.melrelix.insurance.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class HomePhoneInputConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    public HomePhoneInputConfirmListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }


    public void onClick(DialogInterface dialoginterface, int i)
    {
        PrefStore prefHandler = PrefManager.getInstance(activity.context).isPrefs;
        String userInputPhoneTemp = prefHandler.getString(SettingKey.user_input_phone_crypt_temp, "");
        if (!TextUtils.isEmpty(userInputPhoneTemp)) {
            prefHandler.putEncryptedString(SettingKey.user_input_phone_crypt, userInputPhoneTemp);
            activity.refreshViews();
        }
        dialoginterface.dismiss();
    }
}
