/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.tasks;

import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** A partner (clinic, contractor). */
public class CtPartner extends CmElement {

	CtPartner(Node node, String ns) {
		super(node, ns);
	}

	/** @param v the kind of partner */
	public void setType(String v) {
		set("type", v);
	}

	/** @param v the name */
	public void setName(String v) {
		set("name", v);
	}
}
