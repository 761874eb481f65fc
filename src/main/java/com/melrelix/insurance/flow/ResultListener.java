/*
 * Callback with a single integer result code.
 */
package com.melrelix.insurance.flow;

public interface ResultListener {
    public void onResult(int resultCode);
}
