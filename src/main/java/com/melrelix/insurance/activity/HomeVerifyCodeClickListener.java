/*
 * Click handler for the verify-code action on HomeActivity. With a usable phone it opens the
 * verify dialog; otherwise it opens a phone input dialog. A stat event is recorded either way.
 */
package com.melrelix.insurance.activity;

import android.text.TextUtils;
import android.view.View;

import com.melrelix.insurance.dialog.DialogHelper;
import com.melrelix.insurance.util.StatUtil;

class HomeVerifyCodeClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final String phone;

    HomeVerifyCodeClickListener(HomeActivity homeactivity, String phone)
    {
        super();
        activity = homeactivity;
        this.phone = phone;
    }

    public void onClick(View view)
    {
        // Usable means non-empty and longer than 5 characters, so a 5-character value goes to the
        // input dialog.
        if (!TextUtils.isEmpty(phone) && phone.length() > 5) {
            DialogHelper.showVerifyDialog(activity, activity.context, 3);
        } else {
            DialogHelper.showPhoneInputDialog(activity, activity.context, 3, 3, false);
        }
        StatUtil.trackEvent(activity.context, StatUtil.HOME_VERIFY_CODE);
    }
}
