package com.melrelix.insurance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrelix.insurance.crypto.CryptoUtil;

public class PrefStore {
	private SharedPreferences prefs;
	
	public PrefStore(Context context, String storeName) {
		// MODE_PRIVATE keeps the file readable only by this app; each storeName is its own file.
		prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}

	/**
	 * Any key object works because only its toString is stored, so an enum and a string of the
	 * same name hit the same entry.
	 */
	public void putBoolean(Object key, Boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key.toString(), value);
		// commit writes synchronously and blocks the calling thread until the disk write finishes.
		editor.commit();
	}
	
	/**
	 * A missing boolean reads as true, not false.
	 */
	public Boolean getBoolean(Object key) {
		return getBoolean(key, true);
	}
	
	/**
	 * Passing a null defaultValue throws when it unboxes to boolean.
	 */
	public Boolean getBoolean(Object key, Boolean defaultValue) { 
		return prefs.getBoolean(key.toString(), defaultValue);
	}
	
	public void putString(Object key, String value) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key.toString(), value);
		editor.commit();
	}
	
	public String getString(Object key) {
		return getString(key, "");
	}
	
	public String getString(Object key, String defaultValue) {
		return prefs.getString(key.toString(), defaultValue);
	}
	
	public void putInt(Object key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key.toString(), value);
		editor.commit();
	}
	
	public int getInt(Object key) {
		return getInt(key, 0);
	}
	
	public int getInt(Object key, int defaultValue) {
		return prefs.getInt(key.toString(), defaultValue);
	}
	
	public void putLong(Object key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key.toString(), value);
		editor.commit();
	}
	
	public long getLong(Object key) {
		return getLong(key, 0L);
	}
	
	public long getLong(Object key, long defaultValue) {
		return prefs.getLong(key.toString(), defaultValue);
	}
	
	public void putEncryptedString(Object key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key.toString(), CryptoUtil.encrypt("ENCRYPTION_KEY_PLACEHOLDER", value));
		editor.commit();
	}
	
	public String getEncryptedString(Object key) {
		return getEncryptedString(key, "");
	}
	
	/**
	 * The default is encrypted first so that a missing key still decrypts back to defaultValue.
	 */
	public String getEncryptedString(Object key, String defaultValue) {
		return CryptoUtil.decrypt("ENCRYPTION_KEY_PLACEHOLDER",
				getString(key, CryptoUtil.encrypt("ENCRYPTION_KEY_PLACEHOLDER", defaultValue)));
	}
}
