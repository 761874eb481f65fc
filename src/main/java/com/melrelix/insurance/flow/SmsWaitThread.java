/*
 * Thread that waits a configured number of seconds and then dispatches processor type 4 in the
 * foreground, using the registration processor's activity and clientScene.
 */
package com.melrelix.insurance.flow;

import android.content.Context;

import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

class SmsWaitThread extends Thread {
	final SmsRegisterProcessor processor;
	final PrefStore prefs;
	final AppProcessor owner;
	final Context context;

	SmsWaitThread(SmsRegisterProcessor processor, PrefStore prefs, AppProcessor owner,
			Context context) {
		this.processor = processor;
		this.prefs = prefs;
		this.owner = owner;
		this.context = context;
	}
	
    public void run() {
        try {
            // The wait is read from sms_reg_wait in seconds and defaults to 15, which gives 15000
            // ms. If the thread is interrupted, the trace is printed and the dispatch happens
            // early.
            Thread.sleep(prefs.getInt(SettingKey.sms_reg_wait, 15) * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ProcessorManager.dispatch(owner, processor.activity, context,
                4, false, processor.clientScene
                );
	}
}
