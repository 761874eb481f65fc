package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.util.InsuranceSharedPrefs;
import com.melrelix.insurance.util.PrefKey;
import com.melrelix.insurance.util.PreferenceStore;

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
        PreferenceStore prefs = InsuranceSharedPrefs.getInstance(context).prefs;
        prefs.putBoolean(PrefKey.is_unsubscribed,true);
        prefs.putBoolean(PrefKey.policy_can_buy,false);
    }
}
