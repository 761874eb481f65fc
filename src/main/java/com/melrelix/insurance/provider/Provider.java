/*
 * Interface for an object that supplies a single string through get.
 */
package com.melrelix.insurance.provider;

public interface Provider {
    public String get();
}
