package de.ixderex.dcmtk.general;

import java.util.Hashtable;

/**
 * A hashtable keyed by int numbers (group or element numbers of a {@link GroupList}).
 */
public class IntHashtable extends Hashtable<Integer, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty table.
	 */
	public IntHashtable() {
		super();
	}
}
