/*
 * Holds the primary and secondary category codes as mutable public static strings.
 */
package com.melrelix.insurance.device;

public class ServiceCodes {

	/** 目前在使用的大分类 */
	public static String primaryCode = "2001";

	/** 目前在使用的小分类 */
	public static String secondaryCode = "3001";

}
