/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.basisdaten.versicherte;

import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** A postal address. */
public class CtPostadresse extends CmElement {

	CtPostadresse(Node node, String ns) {
		super(node, ns);
	}

	/** @param v the country */
	public void setLand(String v) {
		set("land", v);
	}

	/** @param v the town */
	public void setOrt(String v) {
		set("ort", v);
	}

	/** @param v the postal code */
	public void setPlz(String v) {
		set("plz", v);
	}

	/** @param v the street */
	public void setStraße(String v) {
		set("straße", v);
	}

	/** @param v whether this is the standard address */
	public void setStandard(boolean v) {
		((org.w3c.dom.Element) node).setAttribute("standard", String.valueOf(v));
	}
}
