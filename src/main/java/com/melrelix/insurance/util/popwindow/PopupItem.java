/*
 * Plain data for one popup row: its text and the two flags that PopupAdapter reads.
 */
package com.melrelix.insurance.util.popwindow;

public class PopupItem{
	
	public String text;
	public boolean checked;
	public boolean hidden;
}
