package com.melrelix.insurance.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.melrelix.insurance.payment.PurchaseManager;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.sms.SmsInterceptor;
import com.melrelix.insurance.util.AlarmHelper;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.NotificationUtil;
import com.melrelix.insurance.util.PaymentKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.StatAgent;

public class InsuranceService extends Service {
	public Context appContext;

	/**
	 * Command codes sent in the "command" extra; an intent without the extra is treated as
	 * CMD_START.
	 */
	public static final int CMD_START = 1;
	public static final int CMD_CHECK = 2;
	public static final int CMD_CLEANUP = 3;

	private PowerManager.WakeLock wakeLock;
	private static final String COMPONENT_NAME = "ISService";
	private Runnable releaseWakeLockTask = new WakeLockReleaser(this);

	public boolean serviceRunning = true;

	private final IBinder binder = new LocalBinder(this);

	public static Intent createStartIntent(Context context, int commandCode) {
		Intent intent = new Intent(context, InsuranceService.class);
		intent.putExtra("command", commandCode);
		return intent;
	}

	@SuppressWarnings("deprecation")
	private synchronized void createWakeLock() {
		PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, appContext.getPackageName()
				+ ".insurance.InsuranceService");
	}

	private void cleanUpAndStop() {
		NotificationUtil.cancelAll(appContext);
		stopAllTasks();
	}

	private void stopAllTasks() {
		// Removes task types 1 and 2 only; other types are not removed here.
		for (int i = 1; i <= 2; i++) {
			ScheduleTaskManager.getInstance(appContext).removeTaskByType(i);
		}
		ScheduleTaskManager.getInstance(appContext).stop();

		stopSelf();
	}

	/**
	 * Releasing also stops the service, but only if the lock was actually held.
	 */
	public synchronized void releaseWakeLock() {
		DebugLog.debug(COMPONENT_NAME, "releaseWakeLock");
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			stopSelf();
		}
	}

	/**
	 * The lock is null until onCreate runs createWakeLock.
	 */
	public synchronized void acquireWakeLock() {
		DebugLog.debug(COMPONENT_NAME, "getWakeLock");
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private ServiceHandler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		handler = new ServiceHandler(this);
		ScheduleTaskManager.getInstance(appContext).start();
		StatAgent.getInstance(appContext);
		SmsInterceptor.getInstance(appContext);
		
		
		String cpuInfo = Build.CPU_ABI;
		DebugLog.error("test","getCpuInfo:"+cpuInfo);
		PrefStore payFlags = PrefManager.getInstance(appContext).payFlags;
		// In-app payment is enabled only for ARM ABIs; the flag is rewritten on every create.
		if(!TextUtils.isEmpty(cpuInfo)&&cpuInfo.contains("arm")){
			payFlags.putBoolean(PaymentKey.isSupportMMInAppPayment, true);
			PurchaseManager.getInstance(appContext).setContext(appContext);
		}else{
			payFlags.putBoolean(PaymentKey.isSupportMMInAppPayment, false);
		}

		DebugLog.error("test", "main service on create!");
		createWakeLock();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseWakeLock();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int command = intent.getIntExtra("command", CMD_START);

			switch (command) {
			case CMD_START:
				stopSelf();
				break;

			case CMD_CHECK:
				acquireWakeLock();
				// Reposts the release so each check holds the lock for 60 seconds after the most
				// recent one.
				handler.removeCallbacks(releaseWakeLockTask);
				handler.postDelayed(releaseWakeLockTask, 60 * 1000);
				int type = intent.getIntExtra(AlarmHelper.checkTypeKey, 0);
				ScheduleTaskManager.getInstance(appContext).triggerTask(type);
				break;

			case CMD_CLEANUP:
				cleanUpAndStop();
				break;
			}

		}
		// Sticky restart delivers a null intent, which executes no command.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

}
