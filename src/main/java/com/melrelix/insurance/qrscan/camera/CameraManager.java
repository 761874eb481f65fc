/*
 * Owns the shared Camera used for QR scanning and the rectangle in which frames are decoded. init
 * creates the singleton, and getInstance returns null before that. openDriver opens the camera and
 * applies the CameraConfigManager settings, and startPreview or setCameraParameters starts the
 * preview. While previewing, requestPreviewFrame and requestAutoFocus route single callbacks to a
 * Handler. The framing rect is computed in screen pixels and rescaled once to preview pixels for
 * buildLuminanceSource.
 */
package com.melrelix.insurance.qrscan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.melrelix.insurance.qrscan.util.ResourceHelper;
import com.melrelix.insurance.util.DebugLog;

import java.io.IOException;

public final class CameraManager
{

    private static final String TAG = com.melrelix.insurance.qrscan.camera.CameraManager.class.getSimpleName();
    /**
     * Static, so every caller shares the same open camera; null means closed.
     */
    public static Camera camera;
    private static CameraManager instance;
    private static CameraConfigManager configManager;
    private final boolean useOneShotPreviewCallback;
    private final PreviewFrameHandler previewCallback;
    private final AutoFocusHandler autoFocusCallback;
    private boolean previewing;
    private boolean cameraParamsInitialized;
    private Rect framingRect;
    private Rect previewFramingRect;
    static final int sdkInt;

    private CameraManager(Context context)
    {
        configManager = new CameraConfigManager(context);
        // Build.VERSION.SDK parsed as an int; above 3 each frame request uses a one-shot callback
        // instead of a persistent one.
        useOneShotPreviewCallback = Integer.parseInt(Build.VERSION.SDK) > 3;
        previewCallback = new PreviewFrameHandler(configManager, useOneShotPreviewCallback);
        autoFocusCallback = new AutoFocusHandler();
    }

    public static CameraManager getInstance()
    {
        return instance;
    }

    public static void init(Context context)
    {
        if(instance == null)
            instance = new CameraManager(context);
    }

    /**
     * Cached after the first successful call. While the camera is closed it returns null and
     * caches nothing. Example: point.y = 800 gives a 600-pixel side, left = (800 - 600) / 2 = 100,
     * top = dpToPx(80).
     */
    public Rect calculateFramingRect(Point point)
    {
        if(framingRect == null)
        {
            if(camera == null)
                return null;
            int height = (point.y / 4) * 3;
            int width = (point.y / 4) * 3;
            int left = (point.y - width) / 2;
            int top = ResourceHelper.dpToPx(80F);
            framingRect = new Rect(left, top, left + width, top + height);
            DebugLog.debug(TAG, (new StringBuilder()).append("Calculated framing rect: ").append(framingRect).toString());
        }
        return framingRect;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte data[], int width, int height)
    {
        // The crop is in preview pixels, so data must be a frame at the camera resolution used by
        // getFramingRectInPreview.
        Rect rect = getFramingRectInPreview();
        if(width > height)
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        else
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    public void requestPreviewFrame(Handler handler, int message)
    {
        if(camera != null && previewing)
        {
            previewCallback.setHandler(handler, message);
            // A persistent callback keeps firing, so PreviewFrameHandler removes it after the
            // first frame.
            if(useOneShotPreviewCallback)
                camera.setOneShotPreviewCallback(previewCallback);
            else
                camera.setPreviewCallback(previewCallback);
        }
    }

    public void setCameraParameters(SurfaceHolder surfaceholder)
    {
        if(camera != null)
        {
            android.hardware.Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureSize(640, 480);
            parameters.setPictureFormat(4);
            parameters.setPictureFormat(256);
            parameters.set("jpeg-quality", 85);
            // Zoom is set to 100 only when the device supports zoom up to at least that step.
            if(parameters.isZoomSupported() && parameters.getMaxZoom() >= 100)
                parameters.setZoom(100);
            try
            {
                // A rejected parameter set is ignored, and the preview starts with whatever
                // parameters the camera already has.
                camera.setParameters(parameters);
            }
            catch(Exception exception) { }
            startPreview();
        }
    }

    public void closeDriver()
    {
        if(camera != null)
        {
            // This leaves previewing unchanged; stopPreview is what clears it, so call stopPreview
            // before this method.
            camera.release();
            camera = null;
        }
    }

    public void requestAutoFocus(Handler handler, int message)
    {
        if(camera != null && previewing)
        {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    public void openDriver(SurfaceHolder surfaceholder)
        throws IOException
    {
        if(camera == null)
        {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera; that case is
            // turned into an IOException.
            if(camera == null)
                throw new IOException();
            camera.setPreviewDisplay(surfaceholder);
            // The camera's supported parameters are read once per manager, but the desired
            // parameters are applied on every open.
            if(!cameraParamsInitialized)
            {
                cameraParamsInitialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
        }
    }

    public void startPreview()
    {
        if(camera != null && !previewing)
        {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview()
    {
        DebugLog.debug(TAG, "stopPreview");
        if(camera != null && previewing)
        {
            // Only persistent mode leaves a callback attached to the camera, so only that mode
            // removes one here.
            if(!useOneShotPreviewCallback)
                camera.setPreviewCallback(null);
            camera.stopPreview();
            // Clearing both handlers stops a late camera callback from posting a message after the
            // preview ends.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    public Rect getFramingRect()
    {
        return calculateFramingRect(configManager.getScreenResolution());
    }

    public Rect getFramingRectInPreview()
    {
        // Computed once and cached; the first call needs the camera open, because getFramingRect
        // returns null while it is closed.
        if(previewFramingRect == null)
        {
            Rect rect = new Rect(getFramingRect());
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            // Each edge is scaled from screen to camera pixels with integer division: left 100,
            // camera width 640 and screen width 480 give 100 * 640 / 480 = 133.
            rect.left = (rect.left * cameraResolution.x) / screenResolution.x;
            rect.right = (rect.right * cameraResolution.x) / screenResolution.x;
            rect.top = (rect.top * cameraResolution.y) / screenResolution.y;
            rect.bottom = (rect.bottom * cameraResolution.y) / screenResolution.y;
            previewFramingRect = rect;
        }
        return previewFramingRect;
    }

    static 
    {
        int l;
        try
        {
            // Build.VERSION.SDK is a string; a value that is not a number falls back to 10000.
            l = Integer.parseInt(Build.VERSION.SDK);
        }
        catch(NumberFormatException numberformatexception)
        {
            l = 10000;
        }
        sdkInt = l;
    }
}
