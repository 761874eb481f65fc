package com.melrelix.insurance.util;

import android.content.Context;

public class PrefAccess {
	/**
	 * All reads and writes here go to the is_netqin store.
	 */
	private static PrefStore getPrefs(Context context) {
		return PrefManager.getInstance(context).netqinFlags;
	}
	
	public static void putString(Context context, StateKey key, String value) {
		getPrefs(context).putString(key, value);
	}
	
	public static String getString(Context context, StateKey key) {
		return getPrefs(context).getString(key);
	}
	
	public static void putInt(Context context, StateKey key, int value) {
		getPrefs(context).putInt(key, value);
	}
}
