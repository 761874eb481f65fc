package com.melrelix.insurance.flow;

import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.BindEmailActivity;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.activity.HomeDetailActivity;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.schedule.ScheduledTask;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

/**
 * Chooses the next step by the screen that started the flow.
 */
public class ActivityRedirectHandler extends ChargeFlowBase {

	
	public ActivityRedirectHandler(BaseActivity activity, Context context) {
		super(activity, context);
	}

	@Override
	protected void handleDefaultResponse() {
		// The stored phone number went with the request: the daily phone check stops.
		PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
		isPrefs.putBoolean(SettingKey.is_phonenum_upload,
				!TextUtils.isEmpty(isPrefs.getEncryptedString(SettingKey.user_input_phone_crypt, "")));
		if(activity!=null){
			// The phone-binding screen goes on to step 6; the home, detail and email-binding
			// screens first show error 3 with code "7001"; every other case, including a null
			// screen, goes straight to notifyDataReady.
			if(activity instanceof BindPhoneNumberActivity){
				ProcessorManager.dispatch(this,activity,appContext, 6,false, params);
			}else if(activity instanceof HomeActivity || 
					activity instanceof HomeDetailActivity || activity instanceof BindEmailActivity){
				showErrorDialog(3, "7001");
				notifyDataReady();
			} else{
				notifyDataReady();
			}
		}else{
			notifyDataReady();
		}
	}
	
	
	/** The upload failed: the phone check sends it again each day until it succeeds. */
	@Override
	protected void handleTransFailure(int transactionType) {
		super.handleTransFailure(transactionType);
		ScheduleTaskManager.getInstance(context).resetTask(ScheduledTask.TASK_TYPE_CHECK_PHONENUM);
	}
}
