package de.ixderex.daemon;

/** Interface to use for invoking a Handler */
public interface ExceptionHandler {
	/**
	 * A method to use to call the handling of an exception
	 * 
	 * @param service The service where the exception occured.
	 * @param ex The Exception
	 */
	public void handleException(Daemon service, Exception ex);
}
