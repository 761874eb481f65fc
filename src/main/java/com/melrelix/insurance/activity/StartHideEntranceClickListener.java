/*
 * Click handler that turns off the service entrance. It sets policy_is_hide_service_entrance in
 * preferences, closes buyDialog, starts InsuranceService with code 3, and then finishes
 * StartActivity.
 */
package com.melrelix.insurance.activity;

import android.content.Intent;
import android.view.View;

import com.melrelix.insurance.services.InsuranceService;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;

class StartHideEntranceClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartHideEntranceClickListener(StartActivity startactivity)
    {
        super();
        activity = startactivity;
    }

    public void onClick(View view)
    {
        // The flag is written first, so it is already set by the time the service is started and
        // the activity finishes.
        PrefManager.getInstance(activity.context).isPrefs.putBoolean(SettingKey.policy_is_hide_service_entrance, true);
        activity.buyDialog.dismiss();
        Intent intent = InsuranceService.createStartIntent(activity.context, 3);
        activity.startService(intent);
        activity.finish();
    }
}
