/*
 * Splash screen that shows a loading layout, starts the SDK and stops BGActivateService in
 * onCreate. On the first onResume only, it starts StartLoadingRunnable on a new thread.
 * onVersionChecked stores the channel read from the APK when it differs from the saved one.
 * onUpgrade clears stored command ids and records versionName and versionCode. The back key is
 * consumed throughout.
 */
package com.melrelix.insurance.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrelix.insurance.R;
import com.melrelix.insurance.device.DeviceInfo;
import com.melrelix.insurance.preload.BGActivateService;
import com.melrelix.insurance.storage.prefs.CmdIdStore;
import com.melrelix.insurance.util.DebugLog;
import com.melrelix.insurance.util.PolicyKey;
import com.melrelix.insurance.util.PrefManager;
import com.melrelix.insurance.util.PrefStore;
import com.melrelix.insurance.util.SdkInitializer;
import com.melrelix.insurance.util.SettingKey;

public class InsuranceSplash extends BaseActivity {
    String versionName;
    /**
     * Defaults to 1, and versionName stays null until assigned; onUpgrade stores both as they are.
     */
    int versionCode = 1;
    PackageManager packageManager;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    /**
     * Makes onResume start the loading thread once per activity instance even though onResume runs
     * on every return.
     */
    private boolean started = false;

    /**
     * Binds the two layouts and shows loading in place of content.
     */
    private void resetState() {
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        PrefStore policyPrefs = PrefManager.getInstance(context).policyPrefs;
        isPrefs.getInt(SettingKey.activity_remain_count, 0);
        policyPrefs.getString(PolicyKey.policy_id, "");

        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

    }

    private void startLoading() {
        // Loading runs off the UI thread.
        new Thread(new StartLoadingRunnable(this)).start();
    }

    //get channel number from apk
    final void onVersionChecked() {
        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        String configuredChannel = isPrefs.getString(SettingKey.channel_id, "0");
        String apkChannel = DeviceInfo.readChannelFromApk(context);
        // The saved channel defaults to "0" and is overwritten only on a mismatch, e.g. saved "0"
        // and APK "12" stores "12".
        if (!configuredChannel.equals(apkChannel)) {
            isPrefs.putString(SettingKey.channel_id, apkChannel);
        }
    }

    final void onUpgrade() {
        // Stored command ids are cleared before the version values are written.
        new CmdIdStore().clear(context);

        PrefStore isPrefs = PrefManager.getInstance(context).isPrefs;
        isPrefs.putString(SettingKey.old_version_name, versionName);
        isPrefs.putInt(SettingKey.old_version_code, versionCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.insurance_splash);

        resetState();

        DebugLog.error("test1","init");
        SdkInitializer.init(context, SdkInitializer.getProvider(context));
        DebugLog.error("Test---", "进入Splish界面了，需要StopService");
        // The background service is stopped while the splash is showing.
        stopService(new Intent(context, BGActivateService.class));

        packageManager = context.getPackageManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the splash from being closed while loading runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            startLoading();
        }
    }
}
