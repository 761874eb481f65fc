/*
 * Stores the reply's remain value in isPrefs and sets is_need_activity to whether it is above
 * zero, so 2 gives true and 0 or -1 gives false. Without a remain key, both settings keep their
 * prior values. Code 18001 is shown either way, and failures are ignored.
 */
package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

public class RemainCountHandler extends PaymentFlow {
	public RemainCountHandler(BaseActivity activity,Context context) {
		super(activity,context);
	}
	
	private void handleReply() {
		PrefStore store = PrefManager.getInstance(context).isPrefs;
		if(responseValues.containsKey("remain")){
			int remain = responseValues.getAsInteger("remain");
			store.putInt(SettingKey.activity_remain_count, remain);
			if(remain > 0){
				store.putBoolean(SettingKey.is_need_activity, true);
			}else{
				store.putBoolean(SettingKey.is_need_activity, false);
			}
		}			
		showErrorDialog(3, "18001");
	}

	@Override
	protected void handleDefaultResponse() {
		handleReply();
	}

	@Override
	protected void handleTransFailure(int errorcode) {
	}
}
