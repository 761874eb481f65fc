/*
 * Passes one camera preview frame to a Handler. The message carries the camera resolution as arg1
 * and arg2 and the raw frame bytes as obj. The handler is then cleared, so further frames are
 * logged and dropped until setHandler is called again.
 */
package com.melrelix.insurance.qrscan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.melrelix.insurance.util.DebugLog;

final class PreviewFrameHandler
    implements android.hardware.Camera.PreviewCallback
{

    private static final String TAG = com.melrelix.insurance.qrscan.camera.PreviewFrameHandler.class.getSimpleName();
    private final CameraConfigManager configManager;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;
    public Message lastMessage;

    PreviewFrameHandler(CameraConfigManager configManager, boolean oneShot)
    {
        this.configManager = configManager;
        this.oneShot = oneShot;
    }

    void setHandler(Handler handler, int messageWhat)
    {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    public void onPreviewFrame(byte data[], Camera camera)
    {
        Point point = configManager.getCameraResolution();
        // In persistent mode the camera would keep calling back, so the callback unregisters
        // itself after the first frame.
        if(!oneShot)
            camera.setPreviewCallback(null);
        if(handler != null)
        {
            Message message = handler.obtainMessage(messageWhat, point.x, point.y, data);
            message.sendToTarget();
            // Kept as a public reference to the most recently sent message.
            lastMessage = message;
            handler = null;
        } else
        {
            DebugLog.debug(TAG, "Got preview callback, but no handler for it");
        }
    }
}
