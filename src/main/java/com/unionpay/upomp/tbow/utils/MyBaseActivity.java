package com.unionpay.upomp.tbow.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the plug-in's screens. The plug-in finds its resources by name in the host app's
 * package, so it ships no R of its own.
 */
public class MyBaseActivity extends Activity {
    private static Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }

    public void resetState() {
    }

    public static int getResId(String type, String name) {
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }
}
