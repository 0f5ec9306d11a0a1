/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.basisdaten.versicherte;

import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** An e-mail address; its text is the address. */
public class CtEMail extends CmElement {

	CtEMail(Node node, String ns) {
		super(node, ns);
	}

	/** @param v whether this is the standard address */
	public void setStandard(boolean v) {
		((org.w3c.dom.Element) node).setAttribute("standard", String.valueOf(v));
	}
}
