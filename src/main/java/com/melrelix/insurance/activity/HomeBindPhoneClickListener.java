/*
 * Click handler for binding a phone on HomeActivity. Without a network it shows a short toast.
 * With a network it opens a dialog chosen by whether the phone captured at construction looks
 * usable. The stat event is recorded in both cases.
 */
package com.melrelix.insurance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melrelix.insurance.R;
import com.melrelix.insurance.dialog.DialogHelper;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.StatUtil;

class HomeBindPhoneClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final String phone;

    HomeBindPhoneClickListener(HomeActivity homeactivity, String phone)
    {
        super();
        activity = homeactivity;
        this.phone = phone;
    }


    public void onClick(View view)
    {
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.network_faild_alert), Toast.LENGTH_SHORT).show();
        } else {
            // A phone counts as present only if it is non-empty and at least 6 characters, so
            // "12345" still leads to the input dialog. The value checked is the one captured at
            // construction, not reread on click.
            if (!TextUtils.isEmpty(phone) && phone.length() > 5) {
                DialogHelper.showDialog(activity, activity.context, 1);
            } else {
                DialogHelper.showPhoneInputDialog(activity, activity.context, 3, 1, false);
            }
        }
        StatUtil.trackEvent(activity, StatUtil.HOME_BIND_PHONE);
    }
}
