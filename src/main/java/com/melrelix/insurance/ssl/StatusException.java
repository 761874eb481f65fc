/*
 * Checked exception carrying an HTTP status code and its Endpoint; the constructor always replaces
 * the SC_OK default.
 */
package com.melrelix.insurance.ssl;

import org.apache.http.HttpStatus;

class StatusException extends Exception {

	final Endpoint endpoint;
	private int statusCode = HttpStatus.SC_OK;

	public StatusException(Endpoint endpoint, int statusCode) {
		this.endpoint = endpoint;
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
