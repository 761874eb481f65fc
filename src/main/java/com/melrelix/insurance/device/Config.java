package com.melrelix.insurance.device;

/**
 * Server settings. CURRENT_SERVER is the insurer's server that every request goes to; a run or a
 * test points it at the server it uses.
 */
public class Config {
	public static String CURRENT_SERVER = "http://127.0.0.1:8090/";
	public static String APP_SERVER_URL = CURRENT_SERVER;
	public static String APP_SECRET = "";
	public static String APP_KEY = "";
	public static String APP_CHANNEL_KEY = "";
}
