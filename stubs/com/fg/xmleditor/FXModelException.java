/*
 * Stand-in for com.fg.xmleditor.FXModelException of Felix Golubov's XML editor (com.fg, not served):
 * the error of the document model.
 */
package com.fg.xmleditor;

/**
 * Error of the XML document model.
 */
public class FXModelException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 * @param cause the cause
	 */
	public FXModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
