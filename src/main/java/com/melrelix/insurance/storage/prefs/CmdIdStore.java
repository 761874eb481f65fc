/*
 * Keeps a queue of command ids as one comma-separated string in a private preferences file. Every
 * method reads or rewrites the whole string, and commit writes it synchronously.
 */
package com.melrelix.insurance.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The ids of the commands waiting to be sent again, in the order they were added, kept as one
 * comma-separated preference.
 */
public class CmdIdStore {
    private static final String STORE = "is_cmd_id";
    private static final String KEY = "cmd_ids";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private String read(Context context) {
        return prefs(context).getString(KEY, "");
    }

    private void write(Context context, String ids) {
        prefs(context).edit().putString(KEY, ids).commit();
    }

    public void clear(Context context) {
        write(context, "");
    }

    public boolean isEmpty(Context context) {
        return TextUtils.isEmpty(read(context));
    }

    public boolean contains(Context context, String cmdId) {
        // Commas around both sides match whole ids only: in "12,34", "3" is not found but "34" is.
        return ("," + read(context) + ",").contains("," + cmdId + ",");
    }

    public void addCmdId(Context context, String cmdId) {
        String ids = read(context);
        // New ids go at the end, so getFirst returns the oldest; duplicates are not checked.
        write(context, TextUtils.isEmpty(ids) ? cmdId : ids + "," + cmdId);
    }

    public void removeCmdId(Context context, String cmdId) {
        // For "12,34,56", removing "34" gives ",12,56,"; trimming the outer commas leaves "12,56".
        // Removing the only id leaves ",", which becomes empty.
        String ids = ("," + read(context) + ",").replace("," + cmdId + ",", ",");
        write(context, ids.length() > 1 ? ids.substring(1, ids.length() - 1) : "");
    }

    public String getFirst(Context context) {
        // On an empty store, split gives one empty string, so this returns "".
        return read(context).split(",")[0];
    }
}
