package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.PrefStore;

/**
 * Handles the effective-policy response and refreshes purchase and renewal flags.
 */
public class PolicyEffectiveHandler extends PaymentFlow {
	public PolicyEffectiveHandler(BaseActivity activity, Context context) {
		super(activity, context);
	}

	@Override
	protected void handleDefaultResponse() {
		handleReply();
	}

	private void handleReply() {
		parseResponse();
		saveTransactionRef();
	}

	private void saveTransactionRef() {
		boolean canRenew = false;//可续保
		PrefStore prefs = PrefManager.getInstance(context).isPrefs;
		String lastUnsubscribe = prefs.getString(SettingKey.policy_effective_id);
		if(responseValues.containsKey("EffectivePolicyId")){
			String EffectivePolicyId = responseValues.getAsString("EffectivePolicyId").trim();
			// The effective id is only replaced when one was stored before; on first run nothing
			// is saved here.
			if(!TextUtils.isEmpty(lastUnsubscribe)) {
				// When the effective id has changed, the previous id becomes current_id and update
				// 6 is started for it.
				if(!lastUnsubscribe.equals(EffectivePolicyId)) {
					prefs.putString(SettingKey.current_id, lastUnsubscribe);
					ProcessorManager.startUpdate(context,6,0,null);
				}
				prefs.putString(SettingKey.policy_effective_id, EffectivePolicyId);
			}
		}

		if(responseValues.containsKey("IsPurchaseEnable")){
			String isPurchaseEnable = responseValues.getAsString("IsPurchaseEnable").trim();
			prefs.putBoolean(SettingKey.policy_can_buy, isPurchaseEnable.equals("Y"));
		}

		if(responseValues.containsKey("IsRepeatEnable")){
			String canBuyAgain = responseValues.getAsString("IsRepeatEnable").trim();
			// Stores true for "Y"; any other value stores false.
			prefs.putBoolean(SettingKey.can_re_new,canBuyAgain.equals("Y")? canRenew =true:canRenew);
		}

	}

	@Override
	protected void handleTransFailure(int firstCode) {
	}

}
