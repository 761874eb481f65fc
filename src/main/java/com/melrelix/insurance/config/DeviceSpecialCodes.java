package com.melrelix.insurance.config;

/**
 * Result codes that no screen acts on.
 */
public class DeviceSpecialCodes {
    public static String SPECIAL_CODE_DUMMY = "0000";
}
