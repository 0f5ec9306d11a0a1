/*
 * Checked exception that carries nothing beyond its message string.
 */
package de.ixderex.dcmtk.general;

public class IllegalValueException extends Exception {

	public IllegalValueException(String s) {
		super(s);
	}
}
