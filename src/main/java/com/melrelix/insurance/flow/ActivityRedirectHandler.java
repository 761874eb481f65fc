package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.activity.BaseActivity;
import com.melrelix.insurance.activity.BindEmailActivity;
import com.melrelix.insurance.activity.BindPhoneNumberActivity;
import com.melrelix.insurance.activity.HomeActivity;
import com.melrelix.insurance.activity.HomeDetailActivity;
import com.melrelix.insurance.parser.ProcessorManager;

/**
 * Chooses the next step by the screen that started the flow.
 */
public class ActivityRedirectHandler extends ChargeFlowBase {

	private BaseActivity activity7;
	
	public ActivityRedirectHandler(BaseActivity activity, Context context) {
		super(activity, context);
		activity7 = activity;
	}

	@Override
	protected void handleDefaultResponse() {
		if(activity7!=null){
			// The phone-binding screen goes on to step 6; the home, detail and email-binding
			// screens first show error 3 with code "7001"; every other case, including a null
			// screen, goes straight to handleOthers2.
			if(activity7 instanceof BindPhoneNumberActivity){
				ProcessorManager.dispatch(this,activity7,appContext, 6,false, params);
			}else if(activity7 instanceof HomeActivity || 
					activity7 instanceof HomeDetailActivity || activity7 instanceof BindEmailActivity){
				showErrorDialog(3, "7001");
				handleOthers2();
			} else{
				handleOthers2();
			}
		}else{
			handleOthers2();
		}
	}
	
	
}
