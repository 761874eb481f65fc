/*
 * Base of the payment screens: send calls onHold only when startRequest accepts a request, and
 * every dismissal of the loading dialog calls onRelease, so subclasses lock and unlock their
 * controls around each request. The order, the saved card numbers and the saved bank names are
 * static, so every screen shares them. The two lists are reread from preferences in onCreate and
 * after each saved history item. Back goes through goBack, which by default asks before leaving
 * the plug-in.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.BaseRequest;
import com.unionpay.upomp.tbow.utils.LogUtil;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;

/**
 * Base of the plug-in's screens: sends requests with or without the loading dialog, holds the
 * controls while one runs, and asks before leaving the payment.
 */
public class PluginActivity extends NetConnectActivity {
    /**
     * ReceiptActivity reads respCode, respDesc and merchantOrderAmt from this shared order.
     */
    protected static MerchantOrderInfo currentOrderInfo;
    protected static String[] savedPans = {};
    protected static String[] savedBanks = {};
    protected BaseRequest secondaryRequest;
    protected Runnable pendingTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("upomp_tbow", 0);
        savedPans = readPrefList(LogUtil.TYPE_PAN);
        savedBanks = readPrefList(LogUtil.TYPE_BANK);
    }

    public boolean sendRequest(BaseRequest request) {
        request.showProgress = true;
        return send(request);
    }

    public boolean sendRequestQuietly(BaseRequest request) {
        request.showProgress = false;
        return send(request);
    }

    private boolean send(BaseRequest request) {
        // When startRequest refuses the request, false comes back and onHold is never called, so
        // the controls stay usable.
        if (!startRequest(request)) {
            return false;
        }
        onHold();
        return true;
    }

    @Override
    public void dismissLoadingDialog() {
        // onRelease follows each dismissal, including the one made by cancelCurrentRequest.
        super.dismissLoadingDialog();
        onRelease();
    }

    public void cancelCurrentRequest() {
        // Marking the request cancelled makes isResultIgnored return true for any reply that still
        // arrives.
        if (request != null) {
            request.cancelled = true;
        }
        dismissLoadingDialog();
    }

    protected boolean isResultIgnored() {
        return request == null || request.cancelled;
    }

    protected boolean isBlocked() {
        return connecting;
    }

    protected void updateView(int delayMillis) {
        // onUpdate runs on uiHandler after delayMillis; for example, 500 gives half a second. It
        // does nothing unless a subclass overrides it.
        uiHandler.postDelayed(this::onUpdate, delayMillis);
    }

    public void onUpdate() {
    }

    protected void onHold() {
    }

    protected void onRelease() {
    }

    public void onExtraHook() {
    }

    public void onAltHook() {
    }

    public void onSpareHook() {
    }

    protected void setText(String id, String text) {
        ((TextView) findViewById(getResId("id", id))).setText(text);
    }

    public void showError(String message) {
        new ShowMessageRunnable(this, message).run();
    }

    protected void saveHistoryItem(char[] value, String key) {
        saveHistoryItem(String.valueOf(value), key);
    }

    protected void saveHistoryItem(String value, String key) {
        // Both lists are reread whichever key was written, so the static arrays match what is
        // stored.
        appendPref(value, key);
        savedPans = readPrefList(LogUtil.TYPE_PAN);
        savedBanks = readPrefList(LogUtil.TYPE_BANK);
    }

    protected void exitPlugin(Activity activity) {
        // The positive button hands the exit to ExitClickListener. The negative button has no
        // listener and only closes the dialog.
        new AlertDialog.Builder(activity).setTitle("\u63D0\u793A")
                .setMessage(getString(getResId("string", "upomp_tbow_exit_confirm")))
                .setPositiveButton("\u786E\u5B9A", new ExitClickListener(this))
                .setNegativeButton("\u53D6\u6D88", null).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack so that a subclass can replace the confirmation, as
        // ReceiptActivity does.
        goBack();
    }

    protected void goBack() {
        backToMain();
    }

    public void backToMain() {
        exitPlugin(this);
    }
}
