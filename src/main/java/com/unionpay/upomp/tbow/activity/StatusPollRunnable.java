/*
 * Polls the activity's connector every 100 ms while the activity's connecting flag is set. Status
 * 2, 3 or 4 becomes a message with the same code on the UI handler, after which the flag is
 * cleared and the loop returns. Any other status keeps the loop going. Exceptions, including an
 * interrupted sleep, are printed and polling continues.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Message;

final class StatusPollRunnable implements Runnable {
    private NetConnectActivity activity;

    StatusPollRunnable(NetConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.connecting) {
            try {
                // getStatus is called again for each branch, so a status that changes between
                // calls can be caught by a later check in the same pass.
                if (activity.netConnector.getStatus() == 2) {
                    activity.connecting = false;
                    Message msg = new Message();
                    msg.what = 2;
                    activity.uiHandler.sendMessage(msg);
                    // A poll ends with its report: it must not report the next request too.
                    return;
                } else if (activity.netConnector.getStatus() == 3) {
                    Message msg = new Message();
                    msg.what = 3;
                    activity.uiHandler.sendMessage(msg);
                    activity.connecting = false;
                    return;
                } else if (activity.netConnector.getStatus() == 4) {
                    Message msg = new Message();
                    msg.what = 4;
                    activity.uiHandler.sendMessage(msg);
                    activity.connecting = false;
                    return;
                }
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
