package de.ixderex.dcmtk.general;

import java.text.MessageFormat;

/**
 * Signals a fault of DICOM contents or of their handling.
 */
public class DicomException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param cause a message or the exception that caused this one
	 */
	public DicomException(Object cause) {
		super(cause instanceof Throwable ? ((Throwable) cause).getMessage() : String.valueOf(cause),
				cause instanceof Throwable ? (Throwable) cause : null);
	}

	/**
	 * @param pattern a message pattern in the form of {@link MessageFormat}
	 * @param args the arguments of the pattern
	 */
	public DicomException(String pattern, Object[] args) {
		super(MessageFormat.format(pattern, args));
	}
}
