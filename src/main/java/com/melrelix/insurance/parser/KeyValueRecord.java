package com.melrelix.insurance.parser;

/**
 * One Option of a server reply: its id, text, kind flags and count.
 */
public class KeyValueRecord {
	public String key;
	public String value;
	public int flags;
	public int index;
}
