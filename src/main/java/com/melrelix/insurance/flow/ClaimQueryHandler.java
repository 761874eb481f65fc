/*
 * Handles a claim-query reply by copying three reply fields, trimmed, into the isPrefs store, then
 * replacing the stored claim rows for each policy in the parsed claim list inside one ClaimStore
 * transaction. Control enters through handleDefaultResponse, then prepareTransaction, then
 * handleReply. handleTransFailure does nothing. Both branches call notifyDataReady before
 * showErrorDialog, and the code 12002 or 12001 tells whether a list was present.
 */
package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.claim.ClaimStore;
import com.melrelix.insurance.claim.ClaimRecord;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class ClaimQueryHandler extends ChargeFlowBase {

	private ClaimStore claimStore;
	public ClaimQueryHandler(BaseActivity activity, Context context) {
		super(activity,context);
		this.activity = activity;
		claimStore = ClaimStore.getInstance(context);
	}

	/**
	 * 保存理赔查询结果
	 */
	private void prepareTransaction(){
		handleReply();
	}

	/**
	 * Each field block writes only when its key is present, so a reply without, say, Count keeps
	 * the previously stored count.
	 */
	private void handleReply() {
		PrefStore is_store = PrefManager.getInstance(context).isPrefs;
		{
	        SettingKey key = SettingKey.policy_effective_id;
	        if(responseValues.containsKey("EffectivePolicyId")){
		        String value = responseValues.getAsString("EffectivePolicyId");
		        value = value.trim();
		        is_store.putString(key, value);
	        }
		}
		{
	        SettingKey key = SettingKey.policy_can_buy;
	        if(responseValues.containsKey("IsPurchaseEnable")){
		        String value = responseValues.getAsString("IsPurchaseEnable");
		        value = value.trim();
		        // This stores true only for exactly "Y" after trimming. For example, " Y " gives
		        // true, while "y" or "yes" gives false.
		        is_store.putBoolean(key, value.equals("Y"));
	        }

		}
		{
	        SettingKey key = SettingKey.current_claim_count;
	        if(responseValues.containsKey("Count")){
		        String value = responseValues.getAsString("Count");
		        value = value.trim();
		        // Count is stored as the trimmed string and is not parsed.
		        is_store.putString(key, value);
	        }
		}
		if(transaction.claimList != null){
			// All deletes run before any insert, so records that share a policyId all survive. For
			// example, [A@t1, A@t2, B@t3] removes the old rows for A and B, then inserts two A
			// rows and one B row.
			claimStore.beginTransaction();
			try{
				for(int i=0;i<transaction.claimList.size();i++){
					ClaimRecord info = transaction.claimList.get(i);
					claimStore.deleteClaim(info.policyId);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			for(int i=0;i<transaction.claimList.size();i++){
				ClaimRecord info = transaction.claimList.get(i);
				claimStore.insertClaim(info.policyId, info.time, info.status, info.result);
			}

			claimStore.setTransactionSuccessful();
			claimStore.endTransaction();
			notifyDataReady();
			showErrorDialog(3, "12002");
		}else{
			notifyDataReady();
			showErrorDialog(3, "12001");
		}
	}

	@Override
	protected void handleDefaultResponse() {
		prepareTransaction();
	}

	@Override
	protected void handleTransFailure(int errorcode) {

	}

}
