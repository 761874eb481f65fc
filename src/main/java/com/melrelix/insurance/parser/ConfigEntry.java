package com.melrelix.insurance.parser;

/**
 * One NewsBox of a server reply: its position, whether it shows, and its content and title.
 */
public class ConfigEntry {
	public int level;
	public boolean active;
	public String address;
	public String host;
}
