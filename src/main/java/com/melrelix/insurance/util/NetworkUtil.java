/*
 * Static helpers that read network and device facts at call time: the time-zone hour offset, a
 * label for the active connection, a character-level IP address check, the first non-loopback IPv4
 * address, whether any network is active, and the Android SDK level. None of them keeps state
 * between calls.
 */
package com.melrelix.insurance.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Enumeration;

public class NetworkUtil {
    public static String getTimeZoneOffset() {
        // Uses the raw offset, so daylight saving is ignored, and integer division truncates
        // toward zero: +5:30 (19800000 ms) gives "5" and -3:30 gives "-3".
        String timeOffset = String.valueOf(
                Calendar.getInstance().getTimeZone().getRawOffset()/3600000);
        return TextUtils.isEmpty(timeOffset) ? "" : timeOffset;
    }
    
    /**
     * Wi-Fi reports the connection's type name; other connections report their extra info. Each
     * falls back to a fixed label when that value is null, and no active network gives "Unknown".
     */
    public static String getNetworkType(Context context) {
        String networkType;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo(); 
        if (ni != null) {  
            if (ConnectivityManager.TYPE_WIFI == ni.getType()) { 
                networkType = ni.getTypeName();
                if (networkType == null) {
                    networkType = "wifi";
                }
            } else {
                networkType = ni.getExtraInfo(); 
                if (networkType == null) {
                    networkType = "mobile";
                }
            }  
        }else {
            networkType = "Unknown";
        }
        return networkType;
    }
    
    public static boolean isIpAddress(String ip) {
        boolean hasValidChars = true;
        int colonCount = 0;
        int dotCount = 0;
        for (int i = 0; i < ip.length(); i ++) {
            char it = ip.charAt(i);
            if (':' == it) {
                colonCount ++;
            } else if ('.' == it) {
                dotCount ++;
            } else {
                char upper = Character.toUpperCase(it);
                if ((upper > '9' || upper < '0') && (upper > 'F' || upper < 'A')) {
                    hasValidChars = false;
                    break;
                }
            }
        }
        if (!hasValidChars) {
            // not ip address.
            return false;
        }
        if (3 == dotCount) {
            return true;
        } else if (2 <= colonCount) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the first address that is neither loopback nor IPv6, across all interfaces in
     * enumeration order. It returns null when none is found or when any exception is thrown while
     * listing them.
     */
    public static String getLocalIpAddress() { 
        try { 
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
                NetworkInterface intf = en.nextElement(); 
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
                    InetAddress inetAddress = enumIpAddr.nextElement(); 
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)){ 
                        return inetAddress.getHostAddress().toString(); 
                    } 
                } 
            } 
        }catch (Exception ex) { 
        } 
        return null; 
    } 
    
    /**
	 * 判断网络可用状态
	 */
	public static boolean isNetworkAvailable(Context context) {
		// True whenever an active network entry exists, without checking whether it is actually
		// connected.
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
	
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
    
}
