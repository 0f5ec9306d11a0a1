package de.ixderex.dcmtk.model;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.general.DicomException;

/**
 * Receives the identifiers (data sets) of query responses or notifications one by one.
 */
public interface IdentifierHandler {
	/**
	 * @param identifier one received identifier
	 * @throws DicomException if it cannot be handled
	 */
	void doSomethingWithIdentifier(AttributeList identifier) throws DicomException;
}
