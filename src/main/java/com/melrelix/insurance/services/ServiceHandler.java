package com.melrelix.insurance.services;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the service weakly so a pending message does not keep it alive. No messages are handled.
 */
class ServiceHandler extends Handler {
	WeakReference serviceRef;

	ServiceHandler(InsuranceService service) {
		serviceRef = new WeakReference(service);
	}

	public void handleMessage(Message msg) {

	}
}
