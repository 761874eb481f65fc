/*
 * Keeps a persistent list of failed command ids in CmdIdStore and replays them through
 * ProcessorManager. The public methods only ever add or remove command id 8. A failure calls
 * onRequestFail to record the id. A later retryRequest removes it and then sends whichever id the
 * store returns first.
 */
package com.melrelix.insurance.retry;

import android.content.Context;

import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.storage.prefs.CmdIdStore;
import com.melrelix.insurance.util.DebugLog;

public class RetryManager {

	private Context context;
	private  static RetryManager instance = null;

	private boolean retrying;

	private CmdIdStore cmdIdStore;

	private RetryManager(Context context) {
		this.context = context;
		retrying = false;
		cmdIdStore = new CmdIdStore();
	}

	public synchronized static RetryManager getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context means the singleton does not hold on to a
			// short-lived activity or service context.
			instance = new RetryManager(context.getApplicationContext());
		}
		return instance;
	}

	private void sendCmd(String cmdId) {
		DebugLog.error("test1", "RequestCmd start:" + cmdId);
		try {
			// The stored id is parsed back to an int; a non-numeric entry throws, and the
			// exception is caught and logged so a retry does not crash.
			ProcessorManager.startProcessorWithoutFlag(null, context, Integer.valueOf(cmdId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.error("test1", "RequestCmd end:" + cmdId);
	}

	private void removeCmdId(String cmdId) {
		if (cmdIdStore.isEmpty(context) || !cmdIdStore.contains(context,cmdId) ) {
			DebugLog.error("test1", "== null || !isInCmdIdList:" + cmdId);
			return;
		} else {
			DebugLog.error("test1", "removeCmdId:" + cmdId);
			cmdIdStore.removeCmdId(context,cmdId);
		}
	}

	private void addCmdId(String cmdId) {
		DebugLog.error("test1", "addCmdId:" + cmdId);
		if (!cmdIdStore.contains(context,cmdId)) {
			DebugLog.error("test1", "isInCmdIdList:" + cmdId);
			cmdIdStore.addCmdId(context,cmdId);
			DebugLog.error("test1", "mPreferenceCmdIdHelper addCmdId:" + cmdId);
		} else {
			DebugLog.error("test1", " not InCmdIdList:" + cmdId);
		}
	}

	public void retryNetworking() {
		DebugLog.error("test1", "RetryNetworkingRequest");
		retrying = true;
		if (!cmdIdStore.isEmpty(context)) {
			DebugLog.error("test1", "isCmdListEmpty");

			// Each call sends only the first stored id, so draining several ids takes several
			// calls.
			String cmdId = cmdIdStore.getFirst(context);
			DebugLog.error("test1", "getNextCmdId:" + cmdId);
			sendCmd(cmdId);
			DebugLog.error("test1", "RequestCmd:" + cmdId);
		} else {
			retrying = false;
			DebugLog.error("test1", "not isCmdListEmpty");
		}

	}

	public void retryRequest(int cmdId) {
		DebugLog.error("test1", "retryRequest" + cmdId);
		// Example: after onRequestFail(8) stored "8", retryRequest(8) removes it; if nothing else
		// is stored, retryNetworking clears retrying and sends nothing.
		if (cmdId == 8) {
			try {
				DebugLog.error("test1", "removeCmdId end :" + String.valueOf(cmdId));
				removeCmdId(String.valueOf(cmdId));
				DebugLog.error("test1", "RetryNetworkingRequest");
				retryNetworking();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onRequestFail(int cmdId) {
		DebugLog.error("test1", "requestFail:" + cmdId);
		retrying = false;
		if (cmdId == 8) {
			DebugLog.error("test1", " == " + cmdId );
			try {
				DebugLog.error("test1", "addCmdId:" + cmdId);
				addCmdId(String.valueOf(cmdId));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
