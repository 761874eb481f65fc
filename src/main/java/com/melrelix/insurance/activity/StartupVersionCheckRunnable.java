/*
 * Startup step run for StartLoadingRunnable's activity. It initializes the SDK with its provider,
 * sets is_reg_front, and copies the package's version code and name into the activity. It then
 * calls onVersionChecked, calls onUpgrade if the version code rose above the stored one, and
 * finally finishes the activity.
 */
package com.melrelix.insurance.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SdkInitializer;
import com.melrelix.insurance.util.SettingKey;

class StartupVersionCheckRunnable implements Runnable {
    final StartLoadingRunnable owner;

    StartupVersionCheckRunnable(StartLoadingRunnable callback)
    {
        super();
        owner = callback;
    }

    public void run()
    {
        SdkInitializer.init(owner.activity.context, SdkInitializer.getProvider(owner.activity.context));
        PrefStore prefHandler = PrefManager.getInstance(owner.activity.context).isPrefs;
        prefHandler.putBoolean(SettingKey.is_reg_front, true);
        // With no stored value the old code defaults to 1, so a run with versionCode 2 or higher
        // counts as an upgrade.
        int oldVersionCode = prefHandler.getInt(SettingKey.old_version_code, 1);
        // If the package lookup fails, versionCode and versionName keep whatever values the
        // activity already held, and the steps below still run.
        try {
            PackageInfo packageinfo = owner.activity.packageManager.getPackageInfo(owner.activity.context.getPackageName(), 0);
            owner.activity.versionCode = packageinfo.versionCode;
            owner.activity.versionName = packageinfo.versionName;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }
        owner.activity.onVersionChecked();
        // A newer version code than the stored one means the app was installed over an older one
        if (owner.activity.versionCode > oldVersionCode) {
            owner.activity.onUpgrade();
            DebugLog.debug("test", "\u8986\u76d6\u5b89\u88c5");
        }
        // finish comes last, after both onVersionChecked and any onUpgrade call have run.
        owner.activity.finish();
    }
}
