/*
 * Holds the app's version string and build number as public static fields, which are set once when
 * the class is loaded.
 */
package com.melrelix.insurance.device;

public class BuildInfo {
    public static String version;
    public static String buildNumber;

    static {
        switch(1) {
        case 1:
            version = "1.6.10.02";
            buildNumber = "38022";
            break;

        default:
            version = "1.6.10.02";
            buildNumber = "38022";
            break;
        }
    }
}
