/*
 * Logging wrapper whose debug method writes to Logcat only when isDebugable equals "y" in any
 * case, substituting a fixed tag for an empty one; warn, error and info discard their input.
 */
package com.melrelix.insurance.util;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {
    private static String isDebugable = "n";

    public static void debug(String tag, String info) {
        if (isDebugable.equalsIgnoreCase("y")) {
        	if(TextUtils.isEmpty(tag)) {
        		tag = "nqav";
        	}
            Log.d(tag, info);
        }
    }
    
    public static void warn(String tag, String info) {
    }
    
    public static void error(String tag, String info) {
    }
    
    public static void info(String tag, String info) {
    }
}
