package com.melrelix.insurance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrelix.insurance.R;
import com.melrelix.insurance.activity.ActiveHomeActivity;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.notify.NotifyHelper;
import com.melrelix.insurance.services.InsuranceService;
import com.melrelix.insurance.util.ActiveTagKey;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SettingKey;

/**
 * @ClassName: BootReceiver
 * @Description: 开机启动保险授权提醒
 */
public class BootReceiver extends BroadcastReceiver {

	/**
	 * Starts the service even if no reminder is shown.
	 */
	private void showRemindIfNeeded(Context context) {
		context.startService(InsuranceService.createStartIntent(context, InsuranceService.CMD_START));
		PrefManager pm = PrefManager.getInstance(context);
		PrefStore pref = pm.isPrefs;
		// The reminder shows at most once, because the flag is set after the notification.
		boolean isShowRemind = pref.getBoolean(SettingKey.is_show_remind, false);
		String uid = DeviceInfo.getStoredUid(context);
		// A uid that is empty, "0", or shorter than 5 characters counts as not registered.
		boolean ongoingReminder = TextUtils.isEmpty(uid) || "0".equals(uid) || uid.length() < 5;
		if (!isShowRemind) {
			if (ongoingReminder) {
				String title = context.getString(R.string.app_name);
				String scrollText = context.getString(R.string.active_resister_nqi);
				NotifyHelper.showNotification(context, new Intent(context, ActiveHomeActivity.class), title,
						scrollText, 100003);
				pref.putBoolean(SettingKey.is_show_remind, true);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PrefManager pm = PrefManager.getInstance(context);
		// Resets the background-active flag on every broadcast, before the null check.
		pm.defaultFlags.putBoolean(ActiveTagKey.bg_active_tag, false);
		DebugLog.error("BootReceiver", "BootReceiver--------------");
		if (intent == null)
			return;
		// Remind on boot when installed internally, or once the SD card is mounted when installed there
		boolean isInstallInSDcard = DeviceInfo.isInstalledOnSdCard(context);
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) && (!isInstallInSDcard)) {
			DebugLog.error("BootReceiver", "ACTION_BOOT_COMPLETED--------------isInstallInSDcard:"
					+ isInstallInSDcard);
			showRemindIfNeeded(context);
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
				&& isInstallInSDcard) {
			DebugLog.error("BootReceiver", "ACTION_MEDIA_MOUNTED--------------isInstallInSDcard:"
					+ isInstallInSDcard);
			showRemindIfNeeded(context);
		}
	}
}
