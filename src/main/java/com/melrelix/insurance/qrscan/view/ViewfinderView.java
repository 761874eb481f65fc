package com.melrelix.insurance.qrscan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.melrelix.insurance.R;
import com.melrelix.insurance.qrscan.camera.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder corners and partial transparency outside
 * it, as well as the scan line animation.
 */
public final class ViewfinderView extends View {

	/**
	 * Alpha steps for the pulsing scan line; the index wraps modulo the array length.
	 */
	private static final int[] scannerAlphas = { 0, 64, 128, 192, 255, 192, 128, 64 };

	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int laserColor;
	private final int frameColor;

	private Bitmap cornerTopLeft = null;
	private Bitmap cornerTopRight = null;
	private Bitmap cornerBottomLeft = null;
	private Bitmap cornerBottomRight = null;

	private int scannerAlpha;

	private boolean firstFrame = true;
	private int scanLineDirection = 1;
	/**
	 * Overwritten with half the frame height on the first draw.
	 */
	private int scanLinePosition = 5;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		scannerAlpha = 0;
		cornerTopLeft = BitmapFactory.decodeResource(resources, R.drawable.qrscan_scan_top_left);
		cornerTopRight = BitmapFactory.decodeResource(resources, R.drawable.qrscan_scan_top_right);
		cornerBottomLeft = BitmapFactory.decodeResource(resources, R.drawable.qrscan_scan_bottom_left);
		cornerBottomRight = BitmapFactory.decodeResource(resources, R.drawable.qrscan_scan_bottom_right);
	}

	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn until the camera reports a framing rect.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side and bottom bands start at bottom + 1 and right + 1 so the frame's own edge row
		// and column stay unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			paint.setColor(laserColor);

			// draw corner
			canvas.drawBitmap(cornerTopLeft, frame.left, frame.top, paint);
			// The right and bottom corners are offset by their bitmap size so they sit inside the
			// frame.
			canvas.drawBitmap(cornerTopRight, frame.right - cornerTopRight.getWidth(), frame.top, paint);
			canvas.drawBitmap(cornerBottomLeft, frame.left, frame.bottom - cornerBottomLeft.getHeight(), paint);
			canvas.drawBitmap(cornerBottomRight, frame.right - cornerBottomRight.getWidth(), frame.bottom
					- cornerBottomRight.getHeight(), paint);

			// Draw the scan line, bouncing between 1/6 and 5/6 of the frame height
			paint.setColor(frameColor);
			paint.setAlpha(scannerAlphas[scannerAlpha]);
			// 线形动画
			scannerAlpha = (scannerAlpha + 1) % scannerAlphas.length;
			// The line starts at the middle of the frame; for a 300px frame that is 150.
			if (firstFrame) {
				scanLinePosition = frame.height() / 2;
				firstFrame = false;
			}
			// The direction flips once the line passes 1/6 or 5/6 of the height. For 300px that is
			// 50 and 250, and the 7px step can overshoot by up to 7px.
			if (scanLinePosition < frame.height() / 6 || scanLinePosition > (frame.height() * 5) / 6) {
				scanLineDirection = 0 - scanLineDirection;
			}
			scanLinePosition += 7 * scanLineDirection;
			canvas.drawRect(frame.left + 3, frame.top + scanLinePosition, frame.right - 3, frame.top + scanLinePosition + 3, paint);
			// Request another update at the animation interval, but only repaint the framing rect,
			// not the entire viewfinder mask.
			postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

}
