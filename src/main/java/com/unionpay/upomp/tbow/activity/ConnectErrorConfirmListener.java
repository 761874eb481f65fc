package com.unionpay.upomp.tbow.activity;

/** The plug-in cannot start without the gateway: leaves it. */
class ConnectErrorConfirmListener extends ExitClickListener {
    ConnectErrorConfirmListener(PluginHandler handler) {
        super(handler.activity);
    }
}
