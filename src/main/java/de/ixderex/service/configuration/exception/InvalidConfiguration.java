package de.ixderex.service.configuration.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class InvalidConfiguration extends Exception {

	/**
	 * If invalid configuration is loaded this exception is thrown
	 */
	public InvalidConfiguration() {
		super("Invalid configuration exception occured!");
	}

	public InvalidConfiguration(String msg) {
		super(msg);
	}
}
