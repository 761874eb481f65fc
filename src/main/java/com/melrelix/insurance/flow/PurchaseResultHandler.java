package com.melrelix.insurance.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.PointCardActivate;
import com.melrelix.insurance.activity.ShowCaseActivity;
import com.melrelix.insurance.config.DeviceSpecialCodes;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.util.InsuranceSharedPrefs;
import com.melrelix.insurance.util.PrefKey;
import com.melrelix.insurance.util.PreferenceStore;

/**
 * Handles the purchase response; skipUi is set in beginTransaction.
 */
public class PurchaseResultHandler extends PaymentFlow {
	private BaseActivity activity2;
	public PurchaseResultHandler(BaseActivity activity, Context context) {
		super(activity, context);
		activity2 = activity;
	}

	@Override
	protected void handleDefaultResponse() {
		sendRequest();
	}

	private void sendRequest() {
		PreferenceStore pref = InsuranceSharedPrefs.getInstance(context).prefs;
		// Resets the wait count to the stored default, or 2.
		pref.putInt(PrefKey.pay_wait_count, pref.getInt(PrefKey.pay_wait_count_default, 2));

		PreferenceStore prefs = InsuranceSharedPrefs.getInstance(context).prefs;
		if(responseValues.containsKey("EffectivePolicyId")){
			String EffectivePolicyId = responseValues.getAsString("EffectivePolicyId").trim();
			prefs.putString(PrefKey.policy_effective_id, EffectivePolicyId);
			// Tells the showcase screen that it needs a purchase.
			if(activity2 instanceof ShowCaseActivity){
				((ShowCaseActivity)activity2).setNeedsPurchase(true);
			}
		}

		if(responseValues.containsKey("IsPurchaseEnable")){
			String isPurchaseEnable = responseValues.getAsString("IsPurchaseEnable").trim();
			prefs.putBoolean(PrefKey.policy_can_buy, isPurchaseEnable.equals("Y"));
		}

		if(responseValues.containsKey("IsRepeatEnable")){
			String canBuyAgain = responseValues.getAsString("IsRepeatEnable").trim();
			prefs.putBoolean(PrefKey.can_re_new,canBuyAgain.equals("Y"));
		}

		if (responseValues.containsKey("PurchasedPolicyId")) {
			String PurchasedPolicyId = responseValues.getAsString("PurchasedPolicyId").trim();
			prefs.putString(PrefKey.policy_purchased_Id, PurchasedPolicyId);
			prefs.putString(PrefKey.current_id, PurchasedPolicyId);
			// Without a stored encrypted phone number, the user is sent to bind a phone first and
			// scheduled task 1 is reset; otherwise step 6 is dispatched at once.
			if(TextUtils.isEmpty(InsuranceSharedPrefs.getInstance(context).prefs.getString(PrefKey.user_input_phone_crypt, ""))) {
				activity2.startActivity(new Intent(activity2, BindPhoneNumberActivity.class));
				ScheduleTaskManager.getInstance(context).resetTask(1);
            }else {
            	ProcessorManager.dispatch(this, activity2,context, 6, false, params);
            }
			if(activity2 instanceof PointCardActivate){
				activity2.finish();
			}
		} else if(responseValues.containsKey("Number")){
			prefs.putBoolean(PrefKey.need_sms_reg, true);
			final String Number = responseValues.getAsString("Number");
			final String Content = responseValues.getAsString("Content");
			if(TextUtils.isEmpty(Number)||TextUtils.isEmpty(Content)){
				super.handleDefaultResponse();
				return;
			}
			prefs.putString(PrefKey.sms_reg_phone_num, "");
			prefs.putBoolean(PrefKey.need_sms_reg, true);
		} else {
			if(responseValues.containsKey("isFull")) {
				String isFull = responseValues.getAsString("isFull");
				// "Y" means no more activity slots: the need flag is cleared and the remaining
				// count set to 0.
				boolean isFull_no = isFull.equals("Y");
				if(isFull_no) {
					prefs.putBoolean(PrefKey.is_need_activity,false);
					prefs.putInt(PrefKey.activity_remain_count,0);
				} else {
					prefs.putBoolean(PrefKey.is_need_activity,true);
				}
				this.showErrorDialog(3, DeviceSpecialCodes.SPECIAL_CODE_DUMMY);
			}
			// Result code 61 ends here; every other code goes on to handleOthers2.
			if(transaction.resultCode!=61) {
				this.handleOthers2();
				return;
			}
		}
	}

	@Override
	protected void beginTransaction(int firstCode) {
		skipUi = true;
	}

}
