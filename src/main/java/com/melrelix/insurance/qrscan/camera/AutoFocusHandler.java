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

    void setHandler(Handler handler1, int j)
    {
        handler = handler1;
        messageWhat = j;
    }

    /**
     * Each setHandler arms one delivery: the focus result is posted 1.5 s later and the handler is
     * cleared, so further callbacks are dropped.
     */
    public void onAutoFocus(boolean flag, Camera camera)
    {
        if(handler != null)
        {
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(flag));
            handler.sendMessageDelayed(message, 1500L);
            handler = null;
        }
    }
}
