/*
 * Reads and writes the user id in the shared flags preference store. getUid returns "0" until
 * updateUid copies a non-empty "UID" entry from a ContentValues. DeviceInfo.getStoredUid reads it
 * from here.
 */
package com.melrelix.insurance.device;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.StateKey;

public class UidManager {
	public static String getUid(Context context){
		 PrefStore prefFlags = PrefManager.getInstance(context).netqinFlags;
		 String uid = prefFlags.getString(StateKey.uid, "0");
		 return uid;
	}

	public static void updateUid(Context context, ContentValues values){
		PrefStore prefFlags = PrefManager.getInstance(context).netqinFlags;
		 copyValue("UID", StateKey.uid, values, prefFlags);

	}

	/**
	 * Leaves the stored value as it is when the key is absent or its value is empty, so a blank
	 * entry never erases a known id.
	 */
	static void copyValue(String fromkey, StateKey toKey, ContentValues values, PrefStore prefFlags){
		if(values.containsKey(fromkey)){
			String value = values.getAsString(fromkey);
			if(!TextUtils.isEmpty(value)){
				prefFlags.putString(toKey, value);
			}
		}
	}


}
