package com.melrelix.insurance.qrscan.view;

import com.b.a.o;
import com.b.a.p;

/**
 * Forwards possible result points to the viewfinder.
 */
public final class ViewfinderCallback implements p {

	private final ViewfinderView viewfinder;

	public ViewfinderCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	/**
	 * Called by the decoder with a candidate point; the viewfinder currently ignores it.
	 */
	@Override
	public void a(o point) {
		viewfinder.addPossibleResultPoint(point);
	}

}
