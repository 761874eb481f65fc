package com.melrelix.insurance.util;

public interface ProgressCallback {
	
	/**
	 * Reports progress as current out of total; total may be zero, so callers should guard any
	 * division.
	 */
	void onProgress(int current, int total);
	
	/**
	 * Reports the start, end and step of the current range together with the overall current and
	 * total.
	 */
	void onRangeUpdate(int start, int end, int step, int current, int total);

}
