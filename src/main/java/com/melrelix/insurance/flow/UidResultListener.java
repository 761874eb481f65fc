/*
 * Receives the result code of the update that SaveUidHandler starts without an activity, and only
 * logs it.
 */
package com.melrelix.insurance.flow;

import com.melrelix.insurance.util.DebugLog;

class UidResultListener implements ResultListener {

	final SaveUidHandler owner;
	UidResultListener(SaveUidHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resCode) {
		DebugLog.debug("Test---", "resCode == "+ resCode);
	}

}
