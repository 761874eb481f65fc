package com.melrelix.insurance.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast is ignored; receiving one changes no state.
 */
public class BgActiveNetConnectedReciever extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
