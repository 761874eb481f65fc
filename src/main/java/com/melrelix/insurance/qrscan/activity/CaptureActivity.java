/*
 * Shows the camera preview, decodes QR codes from its frames and finishes with the text. Once the
 * surface exists (surfaceCreated, or onResume when it already does), initCamera opens the camera,
 * starts a decode thread and asks for one preview frame and one auto-focus. handleMessage serves
 * both loopers: DECODE runs on the decode thread and posts DECODED or DECODE_FAILED back to the
 * main handler, and a failure asks for the next frame, so frames are requested one at a time.
 * onPause quits the decode thread and closes the camera, and onResume starts it again.
 */
package com.melrelix.insurance.qrscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melrelix.insurance.qrscan.camera.CameraManager;
import com.melrelix.insurance.qrscan.util.ResourceHelper;
import com.melrelix.insurance.qrscan.view.ViewfinderCallback;
import com.melrelix.insurance.qrscan.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans a QR code with the camera and returns its text: result code 5 with the extra SCAN_RESULT.
 * Preview frames are decoded on a thread of their own; a frame that holds no code asks for the next.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Handler.Callback {
    /**
     * The what codes of handleMessage: DECODE goes to decodeHandler on the decode thread, and the
     * other three go to handler on the main looper.
     */
    private static final int DECODE = 1, DECODED = 2, DECODE_FAILED = 3, AUTO_FOCUS = 4;
    private final Handler handler = new Handler(this);
    /**
     * Sent with every decode; points the reader finds in a frame go to a ViewfinderCallback built
     * on the viewfinder view.
     */
    private final Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
    /**
     * One reader for all frames; only the decode thread uses it, and it is reset after each frame.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private SurfaceView surfaceView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so onResume knows whether to start
     * the camera now or wait for the callback.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager must be initialised here, before initCamera and onPause call getInstance.
        CameraManager.init(getApplication());
        setContentView(ResourceHelper.getResourceId(this, "layout", "qrscan_capture"));
        surfaceView = (SurfaceView) findViewById(ResourceHelper.getResourceId(this, "id", "preview_view"));
        ViewfinderView viewfinder = (ViewfinderView) findViewById(ResourceHelper.getResourceId(this, "id", "viewfinder_view"));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderCallback(viewfinder));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting the looper drops queued DECODE messages, so no new frame is decoded after the
        // camera closes.
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // When openDriver throws IOException, the activity finishes with no result set.
            CameraManager.getInstance().openDriver(holder);
        } catch (IOException e) {
            // No camera to scan with.
            finish();
            return;
        }
        CameraManager.getInstance().setCameraParameters(holder);
        // A new decode thread is made on each camera start, because onPause quits the previous
        // one.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this);
        // Asks for one frame; the next is asked for only after a frame fails to decode.
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        // Auto-focus reports to the main handler, and each AUTO_FOCUS asks again, so it repeats
        // while the camera is open.
        CameraManager.getInstance().requestAutoFocus(handler, AUTO_FOCUS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == DECODE) {
            // On the decode thread: arg1 and arg2 are the frame's width and height.
            Result result = null;
            try {
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(CameraManager.getInstance()
                        .buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2))), hints);
            } catch (ReaderException e) {
                // No code in this frame.
            } finally {
                // reset runs whether or not decode threw, so no state carries over to the next
                // frame.
                reader.reset();
            }
            // The result travels as obj to the main looper; null selects DECODE_FAILED.
            handler.obtainMessage(result == null ? DECODE_FAILED : DECODED, result).sendToTarget();
        } else if (msg.what == DECODED) {
            // The caller reads result code 5 and the extra SCAN_RESULT; the code is not RESULT_OK.
            setResult(5, new Intent().putExtra("SCAN_RESULT", ((Result) msg.obj).getText()));
            finish();
        } else if (msg.what == DECODE_FAILED) {
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        } else if (msg.what == AUTO_FOCUS) {
            CameraManager.getInstance().requestAutoFocus(handler, AUTO_FOCUS);
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stops a second callback from starting the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is released in onPause.
        hasSurface = false;
    }
}
