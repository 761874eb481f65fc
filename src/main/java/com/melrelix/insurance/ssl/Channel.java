/*
 * Interface for a byte sink with a settable offset and a readiness check.
 */
package com.melrelix.insurance.ssl;

public interface Channel {
	public void write(byte[] buf, int len);
	public void setOffset(long offset);
	public boolean isReady(); 

}
