/*
 * Saves a policy-query reply into two PrefStores: per-policy fields go to policyPrefs, and flags,
 * fees and user details go to isPrefs. Policy data is written only when IsGetBackSuccess is
 * exactly "Y". In that case it sets find_service_ok, blanks the policy keys through
 * clearStoredPolicies, and, if Status is present and a policy list was parsed, writes each policy
 * either to the policy_renew_* keys or to the plain policy_* keys according to its type. The
 * stored plain ID, email and user name are then copied into isPrefs. Otherwise find_service_ok is
 * cleared and code 11000 is shown. notifyDataReady is called on both paths.
 */
package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.parser.PolicyInfo;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class PolicyQueryHandler extends ChargeFlowBase {

	public PolicyQueryHandler(BaseActivity activity, Context context) {
		super(activity,context);
	}
	
	/**
	 * 保存保单查询结果
	 */
	private void prepareTransaction(){

		PrefStore store = PrefManager.getInstance(context).policyPrefs;
		PrefStore is_Prefs = PrefManager.getInstance(context).isPrefs;
		// A missing key, a null value or a lowercase "y" all lead to the failure branch. Calling
		// equals on the literal "Y" keeps a null value from throwing.
		boolean IsGetBackSuccess = responseValues.containsKey("IsGetBackSuccess")&&"Y".equals(responseValues.getAsString("IsGetBackSuccess"));
		if(IsGetBackSuccess){
			is_Prefs.putBoolean(SettingKey.find_service_ok, true);
			// Clearing first means that a field this reply no longer sends ends up empty rather
			// than keeping an earlier reply's value.
			clearStoredPolicies();
			// Without Status or a policy list, the cleared values remain.
			if(responseValues.containsKey("Status") && transaction.policyList != null){
				for(int i=0;i<transaction.policyList.size();i++){
					PolicyInfo info = transaction.policyList.get(i);
					// Throws if type is null. When several policies share a type, the last
					// one in the list overwrites the earlier ones.
					boolean isRenew = info.type.equals(AppCheckEnableProcessor.TYPE_RENEW);
			        
			        //保单编号
			        {
			        	// A renewal policy writes to the matching policy_renew_* key and any other
			        	// type writes to the plain key. The same split repeats for every field
			        	// below.
			        	PolicyKey key = PolicyKey.policy_id;
			        	String value = info.id;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_id, value);
			        	}else{
			        		store.putString(key, value);
			        	}
			        }
			        //保单当前状态
			        {
			        	PolicyKey key = PolicyKey.policy_status;
			        	String value = info.status;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_status, value);
			        		// Any renewal policy in the list sets can_re_new to false, and nothing
			        		// in this class sets it back to true.
			        		is_Prefs.putBoolean(SettingKey.can_re_new, false);
			        	}else{
			        		// A non-renewal status other than exactly "3" forces policy_can_buy to
			        		// false. Status "3" leaves whatever is already stored there, which
			        		// ClaimQueryHandler writes from IsPurchaseEnable.
			        		if(!"3".equals(value)){
			        			PrefManager.getInstance(context).isPrefs.putBoolean(SettingKey.policy_can_buy, false);
			        		}
			        		store.putString(key, value);
			        	}
			        }	        
			        //支付方式
			        {
			        	PolicyKey key = PolicyKey.policy_pay_type;
			        	String value = info.payType;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_pay_type, value);
			        	}else{
			        		store.putString(key, value);
			        	}			       
			        }
			        //订购的保险周期类型
			        {
			        	PolicyKey key = PolicyKey.policy_peroid_type;
			        	String value = info.periodType;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_peroid_type, value);
			        	}else{
			        		store.putString(key, value);
			        	}			     
			        }
			        //保费
			        {
			        	PolicyKey key = PolicyKey.policy_price;
			        	String value = info.price;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_price, value);
			        	}else{
			        		store.putString(key, value);
			        	}			      
			        }
			        //是否循环计费
			        {
			        	PolicyKey key = PolicyKey.policy_iscycle;
			        	String value = info.isCycle;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_iscycle, value);
			        	}else{
			        		store.putString(key, value);
			        	}		
			        	
			        }
			        
			        //下单时间
			        {
			        	PolicyKey key = PolicyKey.policy_order_time;
			        	String value = info.orderTime;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_order_time, value);
			        	}else{
			        		store.putString(key, value);
			        	}			       	
			        }
			        
			        //保险生效起始时间
			        {
			        	PolicyKey key = PolicyKey.policy_start_time;
			        	String value = info.startTime;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_start_time, value);
			        	}else{
			        		store.putString(key, value);
			        	}				      	
			        }
			        
			        //保险生效终止时间
			        {
			        	PolicyKey key = PolicyKey.policy_end_time;
			        	String value = info.endTime;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_end_time, value);
			        	}else{
			        		store.putString(key, value);
			        	}			     	
			        }

			        //手机号码
			        {
			        	PolicyKey key = PolicyKey.policy_phone_num;
			        	String value = info.phoneNum;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_phone_num, value);
			        	}else{
			        		store.putString(key, value);
			        	}			        
			        }
			        
			        //客户姓名
			        {
			        	PolicyKey key = PolicyKey.policy_user_name;
			        	String value = info.userName;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_user_name, value);
			        	}else{
			        		store.putString(key, value);
			        	}	
			        	
			        }
			        //邮件
			        {
			        	PolicyKey key = PolicyKey.policy_email;
			        	String value = info.email;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_email, value);
			        	}else{
			        		store.putString(key, value);
			        	}		
			        }
			        //活动信息
			        {
			        	PolicyKey key = PolicyKey.policy_activity_info;
			        	String value = info.activityInfo;
			        	if(isRenew){
			        		store.putString(PolicyKey.policy_renew_activity_info, value);
			        	}else{
			        		store.putString(key, value);
			        	}			    
			        }
			        //本次订购的费率信息
			        {
			        	String value = info.serviceFee;
			        	// The fee goes to isPrefs regardless of renewal type, and
			        	// clearStoredPolicies does not blank it, so a policy without a dashed fee
			        	// keeps the old values. For example, "5-10" gives 3B "5" and 3A "10", and
			        	// "5-10-15" gives "5" and "10". For "5-", the -1 limit keeps the trailing
			        	// empty part, so 3A becomes "" instead of the index failing.
			        	if(!TextUtils.isEmpty(value) && value.contains("-")){
			        		String three_B = value.split("-")[0];
				        	String three_A = value.split("-", -1)[1];
					        is_Prefs.putString(SettingKey.policy_service_fee_3B,three_B);
					        is_Prefs.putString(SettingKey.policy_service_fee_3A,three_A);
				        }	        
			        }
			        //价格档次
			        {
			        	String value = info.priceBand;
			        	// The band is stored whole and only when it contains a dash, for example
			        	// "10-20". Any other value leaves the previous band.
			        	if(!TextUtils.isEmpty(value) && value.contains("-")){
				        	is_Prefs.putString(SettingKey.policy_price_band,value); 
			        	}
			        }
				}
			    //保存个人信息
		        PrefStore is_store = PrefManager.getInstance(context).isPrefs;
		        // Read back from the store, so this is the last non-renewal policy ID written, or
		        // the empty value set by clearStoredPolicies.
		        is_store.putString(SettingKey.current_id, store.getString(PolicyKey.policy_id));
		        {
		        	PolicyKey key = PolicyKey.policy_email;
		        	String defaut = "";
		        	// Only the exact substrings "![CDATA[" and "]]" are removed. For example,
		        	// "![CDATA[abc]]" becomes "abc", and "<![CDATA[abc]]>" becomes "<abc>". An
		        	// empty stored value, as when only renewal policies arrived, leaves user_email
		        	// unchanged.
		        	String value = store.getString(key, defaut);
		        	if(!TextUtils.isEmpty(value)){
		        		value = value.replace("![CDATA[", "");
		        		value = value.replace("]]", "");
		        		is_store.putString(SettingKey.user_email, value);
		        	} 	
		        }  
		        {
		        	PolicyKey key = PolicyKey.policy_user_name;
		        	String defaut = "";
		        	// This follows the same cleanup and empty-value rule as the email block,
		        	// writing to user_name.
		        	String value = store.getString(key, defaut);
		        	if(!TextUtils.isEmpty(value)){
		        		value = value.replace("![CDATA[", "");
		        		value = value.replace("]]", "");
		        		is_store.putString(SettingKey.user_name, value);
		        	} 	
		        }
	
			}
			// This runs only after all policy and user writes have finished.
			notifyDataReady();
		}else{
			// The failure path does not call clearStoredPolicies, so the previously stored policy
			// keys stay as they were.
			is_Prefs.putBoolean(SettingKey.find_service_ok, false);
			// FindServiceActivity tells the user that no service was found for the number.
			showErrorDialog(3, "11000");
			notifyDataReady();
		}
	}

	/**
	 * Writes an empty string to each renewal key, then each plain key, in policyPrefs.
	 * policy_activity_info and policy_renew_activity_info are not among them, so those keep their
	 * last value until a policy overwrites them.
	 */
	private void clearStoredPolicies() {
		PrefStore store = PrefManager.getInstance(context).policyPrefs;
		//保单编号
        {
        	PolicyKey key = PolicyKey.policy_renew_id;
        	String value = "";
        	store.putString(key, value);
        }
        //保单当前状态
        {
        	PolicyKey key = PolicyKey.policy_renew_status;
        	String value = "";
        	store.putString(key, value);
        }   	
        //支付方式
        {
        	PolicyKey key = PolicyKey.policy_renew_pay_type;
        	String value = "";
        	store.putString(key, value);
        }
        //订购的保险周期类型
        {
        	PolicyKey key = PolicyKey.policy_renew_peroid_type;
        	String value = "";
        	store.putString(key, value);
        }
        //保费
        {
        	PolicyKey key = PolicyKey.policy_renew_price;
        	String value = "";
        	store.putString(key, value);
        }
        //是否循环计费
        {
        	PolicyKey key = PolicyKey.policy_renew_iscycle;
        	String value = "";
        	store.putString(key, value);
        }
        
        //下单时间
        {
        	PolicyKey key = PolicyKey.policy_renew_order_time;
        	String value = "";
        	store.putString(key, value);
        }
        
        //保险生效起始时间
        {
        	PolicyKey key = PolicyKey.policy_renew_start_time;
        	String value = "";
        	store.putString(key, value);
        }
        
        //保险生效终止时间
        {
        	PolicyKey key = PolicyKey.policy_renew_end_time;
        	String value = "";
        	store.putString(key, value);
        }   
        //手机号码
        {
        	PolicyKey key = PolicyKey.policy_renew_phone_num;
        	String value = "";
        	store.putString(key, value);
        }
        //客户姓名
        {
        	PolicyKey key = PolicyKey.policy_renew_user_name;
        	String value = "";
        	store.putString(key, value);
        }
        //邮件
        {
        	PolicyKey key = PolicyKey.policy_renew_email;
        	String value = "";
        	store.putString(key, value);
        }
		//保单编号
        {
        	PolicyKey key = PolicyKey.policy_id;
        	String value = "";
        	store.putString(key, value);
        }
        //保单当前状态
        {
        	PolicyKey key = PolicyKey.policy_status;
        	String value = "";
        	store.putString(key, value);
        }
        //支付方式
        {
        	PolicyKey key = PolicyKey.policy_pay_type;
        	String value = "";
        	store.putString(key, value);
        }
        //订购的保险周期类型
        {
        	PolicyKey key = PolicyKey.policy_peroid_type;
        	String value = "";
        	store.putString(key, value);
        }
        //保费
        {
        	PolicyKey key = PolicyKey.policy_price;
        	String value = "";
        	store.putString(key, value);
        }
        //是否循环计费
        {
        	PolicyKey key = PolicyKey.policy_iscycle;
        	String value = "";
        	store.putString(key, value);
        }
        
        //下单时间
        {
        	PolicyKey key = PolicyKey.policy_order_time;
        	String value = "";
        	store.putString(key, value);
        }
        
        //保险生效起始时间
        {
        	PolicyKey key = PolicyKey.policy_start_time;
        	String value = "";
        	store.putString(key, value);
        }
        
        //保险生效终止时间
        {
        	PolicyKey key = PolicyKey.policy_end_time;
        	String value = "";
        	store.putString(key, value);
        }   
        //手机号码
        {
        	PolicyKey key = PolicyKey.policy_phone_num;
        	String value = "";
        	store.putString(key, value);
        }
        //客户姓名
        {
        	PolicyKey key = PolicyKey.policy_user_name;
        	String value = "";
        	store.putString(key, value);
        }
        //邮件
        {
        	PolicyKey key = PolicyKey.policy_email;
        	String value = "";
        	store.putString(key, value);
        }
		
	}

	@Override
	protected void handleDefaultResponse() {
		// This class does not override handleTransFailure, so failures take the inherited
		// behavior.
		prepareTransaction();
		
	}
}
