/*
 * A dialog button listener that, like its parent, leaves the plug-in and hands the payment's
 * result to the host.
 */
package com.unionpay.upomp.tbow.activity;

final class ConnectFailureConfirmListener extends ConnectErrorConfirmListener {
    ConnectFailureConfirmListener(PluginHandler handler) {
        super(handler);
    }
}
