/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.tasks;

import java.util.Calendar;

import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** A customer (patient). */
public class CtCustomer extends CmElement {

	CtCustomer(Node node, String ns) {
		super(node, ns);
	}

	/** @param v the family name */
	public void setLastname(String v) {
		set("lastname", v);
	}

	/** @param v the given name */
	public void setFirstname(String v) {
		set("firstname", v);
	}

	/** @param v the date of birth */
	public void setBirthdate(Calendar v) {
		set("birthdate", v);
	}
}
