/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.basisdaten.versicherte;

import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** A phone number. */
public class CtTelefonnummer extends CmElement {

	CtTelefonnummer(Node node, String ns) {
		super(node, ns);
	}

	/** @param v the number */
	public void setRufnummer(String v) {
		set("rufnummer", v);
	}

	/** @param v the kind of number */
	public void setTyp(Typ.Enum v) {
		set("typ", v.toString());
	}

	/** The kinds of number. */
	public static final class Typ {

		/** fax */
		public static final Enum FAX = new Enum("FAX");

		/** mobile */
		public static final Enum HANDY = new Enum("HANDY");

		/** land line */
		public static final Enum FESTNETZ = new Enum("FESTNETZ");

		private Typ() {
		}

		/** A kind of number. */
		public static final class Enum extends CmElement.EnumValue {

			private Enum(String value) {
				super(value);
			}
		}
	}
}
