package com.melrelix.insurance.parser;

/**
 * One DialogBox of a server reply: its position, whether it shows, and its text.
 */
public class StatusInfo {
	public int code;
	public boolean enabled;
	public String label;
}
