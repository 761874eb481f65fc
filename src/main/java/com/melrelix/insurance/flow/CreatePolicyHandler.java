package com.melrelix.insurance.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.CreatePolicyActivity;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.PrefStore;

/**
 * Handles the policy-creation response: copies policy fields from the response into preferences,
 * then opens CreatePolicyActivity with the current policy id.
 */
public class CreatePolicyHandler extends PaymentFlow{
	private boolean backUpdate=false;

	public CreatePolicyHandler(BaseActivity activity, Context context) {
		super(activity, context);
	}

	@Override
	protected void handleDefaultResponse() {
		handleReply();
	}

	public void setBackUpdate(boolean backUpdate) {
		this.backUpdate = backUpdate;
	}

	/**
	 * Adds the IsBackUpdate flag to the response values after the parent prepares the request, so
	 * it always holds the current backUpdate value, true or false.
	 */
	@Override
	protected void onRequestPrepared(boolean oldSuccess, int oldCode) {
		super.onRequestPrepared(oldSuccess, oldCode);
		if(backUpdate){
			responseValues.put("IsBackUpdate", true);
		}else{
			responseValues.put("IsBackUpdate", false);
		}
	}

	@Override
	protected void handleTransFailure(int firstCode) {
	}

	private void handleReply() {
		saveTransactionRef();
	}

	/**
	 * Does nothing at all unless the response has an "Id" key and the transaction has a policy
	 * list; otherwise error dialog 3 with code "6001" is shown instead.
	 */
	private void saveTransactionRef() {

		PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
		PrefStore prefs = PrefManager.getInstance(context).isPrefs;
		// These three keys are written only when present, so older stored values stay when the
		// response leaves them out.
		if(responseValues.containsKey("EffectivePolicyId")){
			String EffectivePolicyId = responseValues.getAsString("EffectivePolicyId").trim();
			prefs.putString(SettingKey.policy_effective_id, EffectivePolicyId);
		}

		if(responseValues.containsKey("IsPurchaseEnable")){
			String isPurchaseEnable = responseValues.getAsString("IsPurchaseEnable").trim();
			// Only an exact "Y" after trimming counts as true; "y" or "Yes" is stored as false.
			prefs.putBoolean(SettingKey.policy_can_buy, isPurchaseEnable.equals("Y"));
		}

		if(responseValues.containsKey("IsRepeatEnable")){
			String canBuyAgain = responseValues.getAsString("IsRepeatEnable").trim();
			prefs.putBoolean(SettingKey.can_re_new, canBuyAgain.equals("Y"));
		}
		
		if(responseValues.containsKey("Id")){
			if(transaction.policyList != null){
				// Fields are copied only when the list holds exactly one policy; with zero or
				// several, nothing is copied, but the screen below still opens.
				if(transaction.policyList.size() == 1){
					String userName = null;
					String email = null;
					String status = null;
					// Status "4" marks a renewal policy, so its fields go under the policy_renew_*
					// keys and leave the plain policy_* keys alone.
					if("4".equals(transaction.policyList.get(0).status)){//为续费保单
						String ID = transaction.policyList.get(0).id;
						policyPrefs.putString(PolicyKey.policy_renew_id, ID);

						status = transaction.policyList.get(0).status;
						policyPrefs.putString(PolicyKey.policy_renew_status, status);
						
						String payType = transaction.policyList.get(0).payType;
						policyPrefs.putString(PolicyKey.policy_renew_pay_type, payType);
						
						String peroidType = transaction.policyList.get(0).periodType;
						policyPrefs.putString(PolicyKey.policy_renew_peroid_type, peroidType);

						String price = transaction.policyList.get(0).price;
						policyPrefs.putString(PolicyKey.policy_renew_price, price);

						String isCycle = transaction.policyList.get(0).isCycle;
						policyPrefs.putString(PolicyKey.policy_renew_iscycle, isCycle);

						String orderTime = transaction.policyList.get(0).orderTime;
						policyPrefs.putString(PolicyKey.policy_renew_order_time, orderTime);
						
						String startTime = transaction.policyList.get(0).startTime;
						policyPrefs.putString(PolicyKey.policy_renew_start_time, startTime);

						String endTime = transaction.policyList.get(0).endTime;
						policyPrefs.putString(PolicyKey.policy_renew_end_time, endTime);

						String phoneNum = transaction.policyList.get(0).phoneNum;
						policyPrefs.putString(PolicyKey.policy_renew_phone_num, phoneNum);
						
						userName = transaction.policyList.get(0).userName;
						policyPrefs.putString(PolicyKey.policy_renew_user_name, userName);

						email = transaction.policyList.get(0).email;
						policyPrefs.putString(PolicyKey.policy_renew_email, email);

						String band = transaction.policyList.get(0).priceBand;
						String fee3 = transaction.policyList.get(0).serviceFee;
						
						// The service fee is split on "-" into the 3B part (before) and the 3A
						// part (after), e.g. "5-8" gives 3B "5" and 3A "8"; without a "-" neither
						// key changes.
						if(!TextUtils.isEmpty(fee3)&&fee3.contains("-")){
							String fee3b = fee3.split("-")[0];
							String fee3a = fee3.split("-", -1)[1];
							prefs.putString(SettingKey.policy_service_fee_3B, fee3b);
							prefs.putString(SettingKey.policy_service_fee_3A, fee3a);
						}
						
						// The price band is stored whole, and only when it contains a "-".
						if(!TextUtils.isEmpty(band)&&band.contains("-")){
							prefs.putString(SettingKey.policy_price_band, band);
						}
						
						String activity = transaction.policyList.get(0).activityInfo;
						policyPrefs.putString(PolicyKey.policy_renew_activity_info, activity);
						
						PrefManager.getInstance(context).isPrefs.putString(SettingKey.current_id, ID);
						
						// After a renewal policy is stored, renewing is turned off regardless of
						// the IsRepeatEnable value saved above.
						prefs.putBoolean(SettingKey.can_re_new, false);
					}else{
						String ID = transaction.policyList.get(0).id;
						policyPrefs.putString(PolicyKey.policy_id, ID);

						status = transaction.policyList.get(0).status;
						policyPrefs.putString(PolicyKey.policy_status, status);
						
						String payType = transaction.policyList.get(0).payType;
						policyPrefs.putString(PolicyKey.policy_pay_type, payType);
						
						String peroidType = transaction.policyList.get(0).periodType;
						policyPrefs.putString(PolicyKey.policy_peroid_type, peroidType);

						String price = transaction.policyList.get(0).price;
						policyPrefs.putString(PolicyKey.policy_price, price);

						String isCycle = transaction.policyList.get(0).isCycle;
						policyPrefs.putString(PolicyKey.policy_iscycle, isCycle);

						String orderTime = transaction.policyList.get(0).orderTime;
						policyPrefs.putString(PolicyKey.policy_order_time, orderTime);

						
						String startTime = transaction.policyList.get(0).startTime;
						policyPrefs.putString(PolicyKey.policy_start_time, startTime);
						
						
						String endTime = transaction.policyList.get(0).endTime;
						policyPrefs.putString(PolicyKey.policy_end_time, endTime);

						String phoneNum = transaction.policyList.get(0).phoneNum;
						policyPrefs.putString(PolicyKey.policy_phone_num, phoneNum);
						
						userName = transaction.policyList.get(0).userName;
						policyPrefs.putString(PolicyKey.policy_user_name, userName);

						email = transaction.policyList.get(0).email;
						policyPrefs.putString(PolicyKey.policy_email, email);

						String band = transaction.policyList.get(0).priceBand;
						String fee3 = transaction.policyList.get(0).serviceFee;

						if(!TextUtils.isEmpty(fee3)&&fee3.contains("-")){
							String fee3b = fee3.split("-")[0];
							String fee3a = fee3.split("-", -1)[1];
							prefs.putString(SettingKey.policy_service_fee_3B, fee3b);
							prefs.putString(SettingKey.policy_service_fee_3A, fee3a);
						}

						if(!TextUtils.isEmpty(band)&&band.contains("-")){
							prefs.putString(SettingKey.policy_price_band, band);
						}
						
						String activity = transaction.policyList.get(0).activityInfo;
						policyPrefs.putString(PolicyKey.policy_activity_info, activity);
						
						PrefManager.getInstance(context).isPrefs.putString(SettingKey.current_id, ID);
					}

					prefs = PrefManager.getInstance(context).isPrefs;
					// Any status other than "3", including null, turns off buying, overriding the
					// IsPurchaseEnable value saved above.
					if(!"3".equals(status)){
						prefs = PrefManager.getInstance(context).isPrefs;
						prefs.putBoolean(SettingKey.policy_can_buy, false);
					}

					// The "![CDATA[" and "]]" markers are stripped before the name and email are
					// saved for the user.
					if(!TextUtils.isEmpty(email)) {
						String userEmail1 = email.replace("![CDATA[", "").replace("]]", "");
						prefs.putString(SettingKey.user_email, userEmail1);
					}

					if(!TextUtils.isEmpty(userName)) {
						String userNameReplace = userName.replace("![CDATA[", "").replace("]]", "");
						prefs.putString(SettingKey.user_name, userNameReplace);
					}
				}
				if(activity != null){

						PrefStore pref = PrefManager.getInstance(context).isPrefs;
						// The wait count is reset to the configured default, or 2 when no default
						// is stored.
						pref.putInt(SettingKey.pay_wait_count, pref.getInt(SettingKey.pay_wait_count_default, 2));

						Intent intent = new Intent(activity, CreatePolicyActivity.class);
						intent.putExtra("type","ok");
						// Passes whatever current_id holds; when the list did not have exactly one
						// policy, that is the id stored by an earlier run.
						intent.putExtra("id",pref.getString(SettingKey.current_id));
						activity.startActivity(intent);
						// Only the phone-binding screen is closed, so it does not stay behind the
						// new screen.
						if(activity instanceof BindPhoneNumberActivity){
							activity.finish();
						}
				}
			} else {
				showErrorDialog(3, "6001");
			}
		} else {
			showErrorDialog(3, "6001");
		}
	}
}
