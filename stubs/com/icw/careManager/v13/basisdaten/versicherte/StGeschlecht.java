/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.basisdaten.versicherte;

import com.icw.careManager.v13.CmElement;

/** The sexes of the schema. */
public final class StGeschlecht {

	/** female */
	public static final Enum W = new Enum("W");

	/** male */
	public static final Enum M = new Enum("M");

	private StGeschlecht() {
	}

	/** A sex. */
	public static final class Enum extends CmElement.EnumValue {

		private Enum(String value) {
			super(value);
		}
	}
}
