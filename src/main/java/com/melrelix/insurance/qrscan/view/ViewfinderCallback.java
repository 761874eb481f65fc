package com.melrelix.insurance.qrscan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Forwards possible result points to the viewfinder.
 */
public final class ViewfinderCallback implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ViewfinderCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	/**
	 * Called by the decoder with a candidate point; the viewfinder currently ignores it.
	 */
	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}

}
