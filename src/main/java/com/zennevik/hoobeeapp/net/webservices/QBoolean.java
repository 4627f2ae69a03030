package com.zennevik.hoobeeapp.net.webservices;

/**
 * A boolean out-parameter: QWebService.callRestService sets it to whether the call succeeded.
 */
public class QBoolean {

	/**
	 * Public and mutable, so the callee can report back through the caller's instance.
	 */
	public boolean value;

	public QBoolean(boolean value) {
		this.value = value;
	}
}
