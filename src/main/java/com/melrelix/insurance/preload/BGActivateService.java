/*
 * Runs a silent background registration when no uid longer than five characters is stored, and
 * otherwise stops itself at once. onCreate chooses the branch. It then hands ServiceResultCallback
 * to ProcessorManager before starting the register request, and holds a partial wake lock while
 * the request runs. The callback stops the service on result code 1. onDestroy cancels the alarm
 * through BgActivateAlarm, releases the lock and sets isbackground_register to false.
 */
package com.melrelix.insurance.preload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.parser.ProcessorManager;
import com.melrelix.insurance.util.ActiveTagKey;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.NetworkUtil;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.SettingKey;
import com.melrelix.insurance.util.StateKey;

public class BGActivateService extends Service {
	Context appContext;
	private static final String TAG = "BGActivateService";
	private PowerManager.WakeLock wakeLock = null;
	private String wakeLockTag ;
	
    /**
     * Creates and acquires a lock only when this field holds none, so a repeated call does not
     * take a second lock.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
            wakeLock.acquire();
        }
    }

    /**
     * Nulling the field after release lets acquireWakeLock create a fresh lock later.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }	
    
	@Override
	public void onStart(Intent intent, int startId) {
	}	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it runs only through startService.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		DebugLog.debug(TAG, "BGActivateService onCreate: " + DeviceInfo.getStoredUid(appContext));
		
		final String uid = DeviceInfo.getStoredUid(appContext);
		// The tag includes the package name: for package com.example it is
		// BGActivateService_IScom.example.
		wakeLockTag = TAG + "_IS" +getPackageName();
		// uid is not empty, silent register finish.
		if (!TextUtils.isEmpty(uid) && uid.length() > 5) {
			stopSelf();	
		} else {
			// flags for background register activate timer
			PrefManager prefManageEx = PrefManager.getInstance(appContext);
			prefManageEx.defaultFlags.putBoolean(ActiveTagKey.bg_active_tag, true);
			DebugLog.debug(TAG, "BGActivateService onCreate: " + " set "
					+ " bg_active_tag as true");			
			
			if (NetworkUtil.isNetworkAvailable(appContext)) {
				// The callback must be set before startRegister so that the register result can
				// reach this service and stop it.
				ProcessorManager.setCallback(new ServiceResultCallback(this));

				PrefManager.getInstance(appContext).isPrefs.putBoolean(
						SettingKey.is_reg_front, false);
				DebugLog.error(TAG, "BgActivate task timer start register!");
				//silent register gateway, when request result, check if stop service
				ProcessorManager.startRegister(null ,appContext, 2, 0, true);
				
			} else {
				DebugLog.error(TAG, "BgActivate task timer stop self !");
				PrefManager.getInstance(getApplicationContext()).netqinFlags.putBoolean(StateKey.isbackground_register,false);
				stopSelf();			
			}
			acquireWakeLock();			
		}
	}
	@Override
	public void onDestroy() {
		DebugLog.debug("AlarmManagerTest", "---------------BGActivateService onDestroy: " + DeviceInfo.getStoredUid(this));
		BgActivateAlarm.cancelBgActivateAlarm(appContext);	
		releaseWakeLock();
		PrefManager.getInstance(getApplicationContext()).netqinFlags.putBoolean(StateKey.isbackground_register, false);
		super.onDestroy();
	}
}
