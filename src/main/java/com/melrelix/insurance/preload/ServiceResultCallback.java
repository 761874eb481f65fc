/*
 * Receives the result code of the background register request and stops BGActivateService when it
 * is 1; any other code leaves the service running.
 */
package com.melrelix.insurance.preload;

import android.content.Intent;

import com.melrelix.insurance.flow.ResultListener;
import com.melrelix.insurance.util.DebugLog;

class ServiceResultCallback implements ResultListener {
	final BGActivateService service;

	ServiceResultCallback(BGActivateService service) {
		this.service = service;
	}

	@Override
	public void onResult(int resCode) {
		DebugLog.debug("Test---", "resCode == " + resCode);
		if (1 == resCode) {
			Intent mIntent = new Intent("android.intent.action.RUN");
			mIntent.setClass(service.appContext, BGActivateService.class);
			service.appContext.stopService(mIntent);
			DebugLog.error("Test---", "14失败了，需要StopService");
		}
	}
}
