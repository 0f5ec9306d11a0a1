/*
 * Checked exception describing a rejected option value, with a generic default message.
 */
package de.ixderex.service.configuration.exception;

public class InvalidValueException extends Exception {

	public InvalidValueException() {
		super("Invalid value exception occured!");
	}

	public InvalidValueException(String msg) {
		super(msg);
	}

}
