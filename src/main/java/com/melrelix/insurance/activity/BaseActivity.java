package com.melrelix.insurance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melrelix.insurance.parser.ExitConfig;
import com.melrelix.insurance.ui.dialog.LoadingDialog;

/**
 * Base of the app's screens: keeps the context, closes on the exit broadcast, shows the progress
 * dialog of a request and takes the request callbacks.
 */
public class BaseActivity extends Activity {
    public Context context;
    private ActivityFinishReceiver finishReceiver;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        finishReceiver = new ActivityFinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(ExitConfig.exitAction), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        unregisterReceiver(finishReceiver);
        super.onDestroy();
        context = null;
    }

    public void showProgressDialog(String message, String title, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A request of this screen ended with the given code; the request's progress ends with it.
     */
    public void refresh(String code) {
        dismissProgressDialog();
    }

    /** The reply of this screen's request has been stored. */
    public void onDataReady() {
    }

    /** The payment or the request failed. */
    public void onPaymentStart() {
    }

    /** The payment was left without paying. */
    public void onPaymentCancel() {
    }
}
