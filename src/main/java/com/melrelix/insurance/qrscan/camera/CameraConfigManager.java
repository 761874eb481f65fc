/*
 * Records the screen size from the display metrics and picks the supported preview size whose
 * pixel area is closest to the screen's, then applies it to the camera. initFromCameraParameters
 * must run before setDesiredCameraParameters or the getters.
 */
package com.melrelix.insurance.qrscan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

/**
 * The screen size, and the camera preview size chosen to match it.
 */
final class CameraConfigManager {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            // Only areas are compared, not aspect: on a 1080x1920 screen (2,073,600 pixels) a
            // 1920x1080 preview matches exactly. The test is strict, so on a tie the earlier size
            // stays.
            if (best == null || Math.abs(size.width * size.height - screenResolution.x * screenResolution.y)
                    < Math.abs(best.width * best.height - screenResolution.x * screenResolution.y)) {
                best = size;
            }
        }
        // When the camera lists no sizes, the screen size is used.
        cameraResolution = best == null ? screenResolution : new Point(best.width, best.height);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
