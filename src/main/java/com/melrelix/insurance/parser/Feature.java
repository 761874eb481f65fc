/*
 * Serializable holder for three string attributes of one Feature element.
 */
package com.melrelix.insurance.parser;

import java.io.Serializable;

public class Feature implements Serializable{

	public String commonUser;
	public String member;
	public String featureName;
}
