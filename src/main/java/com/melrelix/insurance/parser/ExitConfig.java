package com.melrelix.insurance.parser;

/**
 * The broadcast that closes every open screen of the app.
 */
public class ExitConfig {
    public static String exitAction = "com.melrelix.insurance.action.EXIT";
}
