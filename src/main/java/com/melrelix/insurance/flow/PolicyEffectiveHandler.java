package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.InsuranceSharedPrefs;
import com.melrelix.insurance.util.PrefKey;
import com.melrelix.insurance.util.PreferenceStore;

/**
 * Handles the effective-policy response and refreshes purchase and renewal flags.
 */
public class PolicyEffectiveHandler extends PaymentFlow {
	public PolicyEffectiveHandler(BaseActivity activity, Context context) {
		super(activity, context);
	}

	@Override
	protected void handleDefaultResponse() {
		sendRequest();
	}

	private void sendRequest() {
		parseResponse();
		saveTransactionRef();
	}

	private void saveTransactionRef() {
		boolean canRenew = false;//可续保
		PreferenceStore prefs = InsuranceSharedPrefs.getInstance(context).prefs;
		String lastUnsubscribe = prefs.getString(PrefKey.policy_effective_id);
		if(responseValues.containsKey("EffectivePolicyId")){
			String EffectivePolicyId = responseValues.getAsString("EffectivePolicyId").trim();
			// The effective id is only replaced when one was stored before; on first run nothing
			// is saved here.
			if(!TextUtils.isEmpty(lastUnsubscribe)) {
				// When the effective id has changed, the previous id becomes current_id and update
				// 6 is started for it.
				if(!lastUnsubscribe.equals(EffectivePolicyId)) {
					prefs.putString(PrefKey.current_id, lastUnsubscribe);
					ProcessorManager.startUpdate(context,6,0,null);
				}
				prefs.putString(PrefKey.policy_effective_id, EffectivePolicyId);
			}
		}

		if(responseValues.containsKey("IsPurchaseEnable")){
			String isPurchaseEnable = responseValues.getAsString("IsPurchaseEnable").trim();
			prefs.putBoolean(PrefKey.policy_can_buy, isPurchaseEnable.equals("Y"));
		}

		if(responseValues.containsKey("IsRepeatEnable")){
			String canBuyAgain = responseValues.getAsString("IsRepeatEnable").trim();
			// Stores true for "Y"; any other value stores false.
			prefs.putBoolean(PrefKey.can_re_new,canBuyAgain.equals("Y")? canRenew =true:canRenew);
		}

	}

	@Override
	protected void handleTransFailure(int firstCode) {
	}

}
