package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.PrefStore;

/**
 * After the default handling, marks the user as unsubscribed and turns off buying.
 */
public class UnsubscribedHandler extends PaymentFlow {
    public UnsubscribedHandler(BaseActivity activity, Context context) {
        super(activity, context);
    }

    @Override
    protected void handleDefaultResponse() {
        super.handleDefaultResponse();
        PrefStore prefs = PrefManager.getInstance(context).isPrefs;
        prefs.putBoolean(SettingKey.is_unsubscribed,true);
        prefs.putBoolean(SettingKey.policy_can_buy,false);
    }
}
