package com.melrelix.insurance.services;

import com.melrelix.insurance.util.DebugLog;

/**
 * Releases the service wake lock when the delayed timeout fires.
 */
class WakeLockReleaser implements Runnable {
	final InsuranceService service;

	WakeLockReleaser(InsuranceService service) {
		this.service = service;
	}

	@Override
	public void run() {
		DebugLog.debug("ISService", "release wakelock");
		service.releaseWakeLock();
	}
}
