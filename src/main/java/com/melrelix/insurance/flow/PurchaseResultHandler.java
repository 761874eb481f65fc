package com.melrelix.insurance.flow;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.PointCardActivate;
import com.melrelix.insurance.activity.ShowCaseActivity;
import com.melrelix.insurance.config.DeviceSpecialCodes;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.schedule.ScheduledTask;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.PrefStore;

/**
 * Handles the purchase response; skipUi is set in beginTransaction.
 */
public class PurchaseResultHandler extends PaymentFlow {
	public PurchaseResultHandler(BaseActivity activity, Context context) {
		super(activity, context);
	}

	@Override
	protected void handleDefaultResponse() {
		handleReply();
	}

	private void handleReply() {
		PrefStore pref = PrefManager.getInstance(context).isPrefs;
		// Resets the wait count to the stored default, or 2.
		pref.putInt(SettingKey.pay_wait_count, pref.getInt(SettingKey.pay_wait_count_default, 2));

		PrefStore prefs = PrefManager.getInstance(context).isPrefs;
		if(responseValues.containsKey("EffectivePolicyId")){
			String EffectivePolicyId = responseValues.getAsString("EffectivePolicyId").trim();
			prefs.putString(SettingKey.policy_effective_id, EffectivePolicyId);
			// Tells the showcase screen that it needs a purchase.
			if(activity instanceof ShowCaseActivity){
				((ShowCaseActivity)activity).setNeedsPurchase(true);
			}
		}

		if(responseValues.containsKey("IsPurchaseEnable")){
			String isPurchaseEnable = responseValues.getAsString("IsPurchaseEnable").trim();
			prefs.putBoolean(SettingKey.policy_can_buy, isPurchaseEnable.equals("Y"));
		}

		if(responseValues.containsKey("IsRepeatEnable")){
			String canBuyAgain = responseValues.getAsString("IsRepeatEnable").trim();
			prefs.putBoolean(SettingKey.can_re_new,canBuyAgain.equals("Y"));
		}

		if (responseValues.containsKey("PurchasedPolicyId")) {
			String PurchasedPolicyId = responseValues.getAsString("PurchasedPolicyId").trim();
			prefs.putString(SettingKey.policy_purchased_Id, PurchasedPolicyId);
			prefs.putString(SettingKey.current_id, PurchasedPolicyId);
			// Without a stored encrypted phone number, the user is sent to bind a phone first and
			// scheduled task 1 is reset; otherwise step 6 is dispatched at once.
			if(TextUtils.isEmpty(PrefManager.getInstance(context).isPrefs.getString(SettingKey.user_input_phone_crypt, ""))) {
				activity.startActivity(new Intent(activity, BindPhoneNumberActivity.class));
				ScheduleTaskManager.getInstance(context).resetTask(ScheduledTask.TASK_TYPE_NOTIFY_DAILY);
            }else {
            	ProcessorManager.dispatch(this, activity,context, 6, false, params);
            }
			if(activity instanceof PointCardActivate){
				activity.finish();
			}
		} else if(responseValues.containsKey("Number")){
			prefs.putBoolean(SettingKey.need_sms_reg, true);
			final String Number = responseValues.getAsString("Number");
			final String Content = responseValues.getAsString("Content");
			if(TextUtils.isEmpty(Number)||TextUtils.isEmpty(Content)){
				super.handleDefaultResponse();
				return;
			}
			prefs.putString(SettingKey.sms_reg_phone_num, "");
			prefs.putBoolean(SettingKey.need_sms_reg, true);
			// The registration SMS goes out, then the server is asked for the number it came from.
			SmsManager.getDefault().sendTextMessage(Number, null, Content, null, null);
			ProcessorManager.dispatch(this, activity, context, 4, false, clientScene);
		} else {
			if(responseValues.containsKey("isFull")) {
				String isFull = responseValues.getAsString("isFull");
				// "Y" means no more activity slots: the need flag is cleared and the remaining
				// count set to 0.
				boolean isFull_no = isFull.equals("Y");
				if(isFull_no) {
					prefs.putBoolean(SettingKey.is_need_activity,false);
					prefs.putInt(SettingKey.activity_remain_count,0);
				} else {
					prefs.putBoolean(SettingKey.is_need_activity,true);
				}
				this.showErrorDialog(3, DeviceSpecialCodes.SPECIAL_CODE_DUMMY);
			}
			// Result code 61 ends here; every other code goes on to notifyDataReady.
			if(transaction.resultCode!=61) {
				this.notifyDataReady();
				return;
			}
		}
	}

	@Override
	protected void beginTransaction(int firstCode) {
		skipUi = true;
	}

}
