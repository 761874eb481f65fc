package com.melrelix.insurance.device;

/**
 * The kinds of dialog that a notification opens in DialogActivity.
 */
public class AppConfig {
    public static final int DIALOG_TYPE_E = 5;
    public static final int DIALOG_TYPE_F = 6;
    public static final int DIALOG_TYPE_G = 7;
    public static final int DIALOG_TYPE_I = 9;
}
