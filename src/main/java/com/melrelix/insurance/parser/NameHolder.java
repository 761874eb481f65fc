package com.melrelix.insurance.parser;

/**
 * The text of one Message of a server reply.
 */
public class NameHolder {
	public String text;
}
