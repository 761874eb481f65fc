package com.melrelix.insurance.util;

import android.content.Context;

import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.provider.Provider;

final class DeviceInfoProvider implements Provider {
	final Context appContext;

	DeviceInfoProvider(Context context) {
		// Keeps whatever context is passed, which may be an activity context.
		appContext = context;
	}

	@Override
	public String get() {
		return DeviceInfo.getFixedCode(appContext);
	}
}
