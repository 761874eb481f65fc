/*
 * Thread that waits a configured number of seconds and then dispatches the given processor type
 * again. The dispatch always runs in the foreground and reuses the status processor's activity and
 * clientScene.
 */
package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

class PayWaitThread extends Thread {
	final PolicyStatusProcessor processor;
	final PrefStore prefs;
	final AppProcessor owner;
	final Context context;
	final int type;

	PayWaitThread(PolicyStatusProcessor processor, PrefStore prefs, AppProcessor owner,
			Context context, int type) {
		this.processor = processor;
		this.prefs = prefs;
		this.owner = owner;
		this.context = context;
		this.type = type;
	}
	
    public void run() {
        try {
            // The wait is read from pay_wait_time in seconds and defaults to 15, which gives 15 ×
            // 1000 = 15000 ms. If the thread is interrupted, the trace is printed and the dispatch
            // happens early.
            Thread.sleep(prefs.getInt(SettingKey.pay_wait_time, 15) * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ProcessorManager.dispatch(owner, processor.activity, context,
        		type, false, processor.clientScene);
	}
}
