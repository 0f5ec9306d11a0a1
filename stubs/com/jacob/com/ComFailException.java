/*
 * Stand-in for JACOB's com.jacob.com.ComFailException: thrown when a COM object can't be created or called.
 */
package com.jacob.com;

/**
 * A failed COM call.
 */
public class ComFailException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what failed
	 */
	public ComFailException(String message) {
		super(message);
	}
}
