package com.melrelix.insurance.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrelix.insurance.retry.RetryManager;

/**
 * When the network changes, resends the queued requests and starts the silent background
 * registration (the service stops at once when a uid is already stored).
 */
public class BgActiveNetConnectedReciever extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		RetryManager.getInstance(context).retryNetworking();
		context.startService(new Intent(context, BGActivateService.class));
	}
	
}
