package com.nq.appmonitor.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics SDK that the app reports its sessions and events to. The SDK is not
 * served by any package registry, so this stand-in only lets the app's calls run: it sends nothing.
 */
public class NQAgent {
    public static void init(Context context, String appKey, String channel) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Context context, String eventId, String label, Map params) {
    }
}
