package com.melrelix.insurance.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.payment.PurchaseManager;
import com.melrelix.insurance.provider.Provider;
import com.melrelix.insurance.schedule.ScheduleTaskManager;
import com.melrelix.insurance.sms.SmsInterceptor;

public class SdkInitializer {

	public static Provider provider;
	private static Boolean firstRun = true;

	/**
	 * Passes true to DeviceInfo.openPolicyPage; no other state in this class is reset.
	 */
	public static void reset(Context context) {
		DeviceInfo.openPolicyPage(context, true);
	}

	public static void init(Context context, Provider targetprovider) {
		provider = targetprovider;
		// firstRun is written here but not read anywhere in this class.
		firstRun = false;
		StatAgent.getInstance(context);
		ScheduleTaskManager.getInstance(context).start();
		SmsInterceptor.getInstance(context);
		// 获取CPU类型
		String cpuInfo = Build.CPU_ABI;
		DebugLog.error("test", "getCpuInfo:" + cpuInfo);
		PrefStore payFlags = PrefManager.getInstance(context).payFlags;
		// 如果为arm cpu版本，则认为支持MM支付，否则不支持
		if (!TextUtils.isEmpty(cpuInfo) && cpuInfo.contains("arm")) {
			payFlags.putBoolean(PaymentKey.isSupportMMInAppPayment, true);
			// Payment info is synced only for the arm branch.
			PurchaseManager.getInstance(context.getApplicationContext())
					.syncPaymentInfo(context);
		} else {
			payFlags.putBoolean(PaymentKey.isSupportMMInAppPayment, false);
		}
		DeviceInfo.syncPhoneNumbers(context);
	}

	/**
	 * On the first call with no provider this stores a DeviceInfoProvider and returns it.
	 */
	public static Provider getProvider(Context context) {
		if (provider != null) {
			return provider;
		} else {
			provider = new DeviceInfoProvider(context);
			return provider;
		}
	}

}
