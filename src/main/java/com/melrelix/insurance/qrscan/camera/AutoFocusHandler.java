/*
 * Forwards one auto-focus result to a Handler as a message whose obj is the success Boolean,
 * delivered 1500 ms later.
 */
package com.melrelix.insurance.qrscan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class AutoFocusHandler implements Camera.AutoFocusCallback
{

    private Handler handler;
    private int messageWhat;

    AutoFocusHandler()
    {
    }

    void setHandler(Handler handler, int messageWhat)
    {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    public void onAutoFocus(boolean success, Camera camera)
    {
        if(handler != null)
        {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
            handler.sendMessageDelayed(message, 1500L);
            // Clearing the handler makes the forward one-shot: later callbacks are dropped until
            // setHandler is called again.
            handler = null;
        }
    }
}
