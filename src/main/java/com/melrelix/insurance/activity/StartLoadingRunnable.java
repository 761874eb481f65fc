package com.melrelix.insurance.activity;

import android.content.Intent;

/**
 * The splash's loading work: runs the version check, which finishes the splash, and opens the
 * start screen.
 */
class StartLoadingRunnable implements Runnable {
    final InsuranceSplash activity;

    StartLoadingRunnable(InsuranceSplash splash) {
        activity = splash;
    }

    public void run() {
        new StartupVersionCheckRunnable(this).run();
        activity.startActivity(new Intent(activity, StartActivity.class));
    }
}
