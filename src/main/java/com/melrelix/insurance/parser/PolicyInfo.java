/*
 * A plain holder in which every field, including prices, times and flags such as isCycle, is a
 * String. Callers must parse these values, and any field left unset stays null.
 */
package com.melrelix.insurance.parser;

/**
 * One PolicyInfo element of a server reply.
 */
public class PolicyInfo {
	public String type;
	public String id;
	public String status;
	public String payType;
	public String periodType;
	public String price;
	public String isCycle;
	public String orderTime;
	public String startTime;
	public String endTime;
	public String phoneNum;
	public String userName;
	public String email;
	public String priceBand;
	public String serviceFee;
	public String activityInfo;
}
