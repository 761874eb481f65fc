package com.melrelix.insurance.util;

public interface ProgressCallback {
	
	/**
	 * Reports a page change as the old page index and the new page index; it is not called when
	 * the page stays the same.
	 */
	void onProgress(int oldPage, int newPage);
	
	/**
	 * Reports every scroll with the new and the old scroll offsets, and the layout's width as the
	 * last argument.
	 */
	void onRangeUpdate(int left, int top, int oldLeft, int oldTop, int width);

}
