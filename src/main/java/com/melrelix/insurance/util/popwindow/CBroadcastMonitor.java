/*
 * Broadcast receiver that listens for the system's close-system-dialogs action and passes each
 * received intent to its CloseListener. register and unregister go through the activity's
 * application context, so the registration belongs to the application rather than to the activity.
 * Both return false and do nothing when the activity is null.
 */
package com.melrelix.insurance.util.popwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CBroadcastMonitor extends BroadcastReceiver{
	private Activity activity = null;
	private IntentFilter filter = null; 
	private CloseListener listener = null;
	public CBroadcastMonitor(Activity activity, CloseListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
	public boolean register(){
		if(activity != null){
			filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);   
			activity.getApplicationContext().registerReceiver(this, filter); 
			return true;
		}
		return false;
	}
	
	public boolean unregister(){
		if(activity != null){
			activity.getApplicationContext().unregisterReceiver(this);
			return true;
		}
		return false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(listener != null){
			listener.handleIntent(intent);
		}
	}

}
