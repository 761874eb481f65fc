package com.unionpay.upomp.tbow.utils;

import android.util.Log;

/**
 * The plug-in's log, and the keys of the card and bank history it keeps.
 */
public class LogUtil {
    public static final String TYPE_PAN = "upomp_tbow_pans";
    public static final String TYPE_BANK = "upomp_tbow_banks";

    public static void debug(String tag, String text) {
        Log.d(tag, String.valueOf(text));
    }

    public static void info(String tag, String text) {
        Log.i(tag, String.valueOf(text));
    }

    public static void log(String tag, String text) {
        Log.v(tag, String.valueOf(text));
    }
}
