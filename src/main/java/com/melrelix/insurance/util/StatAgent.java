/*
 * Wraps the NQAgent analytics SDK in a lazily created singleton. The first getInstance call
 * initialises the SDK with an app key and the device's channel id, and every later call reuses
 * that instance to forward resume, pause and event calls.
 */
package com.melrelix.insurance.util;

import android.app.Activity;
import android.content.Context;

import com.nq.appmonitor.sdk.NQAgent;
import com.melrelix.insurance.device.DeviceInfo;

import java.util.Map;

public class StatAgent {

	private static StatAgent instance = null;

	private StatAgent(Context context) {
		NQAgent.init(context, "YOUR_NQAGENT_APP_KEY", DeviceInfo.getChannelId(context));
	}

	public static synchronized StatAgent getInstance(Context context) {
		if (instance == null) {
			instance = new StatAgent(context);
		}
		return instance;
	}
	
	
    public void onResume(Activity activity) {
    	NQAgent.onResume(activity);
    }
    
	public void onEvent(Context context, String eventID, String label, Map paraMap) {
		NQAgent.onEvent(context, eventID, label, paraMap);
	}
	
	public void onPause(Activity activity) {
		NQAgent.onPause(activity);
	}
	
	
}
