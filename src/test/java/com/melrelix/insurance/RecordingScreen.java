/*
 * A test screen that keeps every code passed to refresh, in order, after the base class has
 * handled it. It also turns onDataReady and onPaymentStart into the flags dataReady and failed,
 * for tests to assert on.
 */
package com.melrelix.insurance;

import com.melrelix.insurance.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that records what the requests report to it.
 */
public class RecordingScreen extends BaseActivity {
    public final List<String> codes = new ArrayList<String>();
    public boolean dataReady;
    public boolean failed;

    @Override
    public void refresh(String code) {
        super.refresh(code);
        codes.add(code);
    }

    @Override
    public void onDataReady() {
        dataReady = true;
    }

    @Override
    public void onPaymentStart() {
        failed = true;
    }
}
