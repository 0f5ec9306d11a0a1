/*
 * An SQLException that carries another throwable as its cause, for use in methods that declare
 * SQLException.
 */
package de.ixderex.his;

import java.sql.SQLException;

public class TransactionFailedException extends SQLException {

	public TransactionFailedException(Throwable throwable) {
		super(throwable);
	}

}
