/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML.
 */
package com.icw.careManager.v13.basisdaten.versicherte;

import java.util.Calendar;

import org.apache.xmlbeans.XmlString;
import org.w3c.dom.Node;

import com.icw.careManager.v13.CmElement;

/** The document of insured persons (Versicherte). */
public class VersicherteDocument extends CmElement {

	/** the namespace of the document */
	public static final String NS = "http://www.icw.com/careManager/v13/basisdaten/versicherte";

	private VersicherteDocument() {
		super(newDocument(NS), NS);
	}

	/** Makes new documents. */
	public static final class Factory {

		private Factory() {
		}

		/** @return a new empty document */
		public static VersicherteDocument newInstance() {
			return new VersicherteDocument();
		}
	}

	/** @return the new root element */
	public Versicherte addNewVersicherte() {
		return add("versicherte", Versicherte::new);
	}

	/** The list of insured persons. */
	public static class Versicherte extends CmElement {

		Versicherte(Node node, String ns) {
			super(node, ns);
		}

		/** @return a new insured person */
		public Versicherter addNewVersicherter() {
			return add("versicherter", Versicherter::new);
		}

		/** An insured person. */
		public static class Versicherter extends CmElement {

			Versicherter(Node node, String ns) {
				super(node, ns);
			}

			/** @param v the ID */
			public void setId(String v) {
				set("id", v);
			}

			/** @param v the date of birth */
			public void setGeburtsdatum(Calendar v) {
				set("geburtsdatum", v);
			}

			/** @param v the sex */
			public void setGeschlecht(StGeschlecht.Enum v) {
				set("geschlecht", v.toString());
			}

			/** @param v the title */
			public void setTitel(String v) {
				set("titel", v);
			}

			/** @param v the given name */
			public void setVorname(String v) {
				set("vorname", v);
			}

			/** @param v the family name */
			public void setNachname(String v) {
				set("nachname", v);
			}

			/** @param v the name suffix */
			public void setNamenszusatz(String v) {
				set("namenszusatz", v);
			}

			/** @param v the date of death */
			public void setSterbedatum(Calendar v) {
				set("sterbedatum", v);
			}

			/** @param v whether the person died */
			public void setVerstorben(boolean v) {
				set("verstorben", String.valueOf(v));
			}

			/** @return a new address */
			public CtPostadresse addNewAdresse() {
				return add("adresse", CtPostadresse::new);
			}

			/** @return a new phone number */
			public CtTelefonnummer addNewTelefonnummer() {
				return add("telefonnummer", CtTelefonnummer::new);
			}

			/** @return a new insurance */
			public Versicherung addNewVersicherung() {
				return add("versicherung", Versicherung::new);
			}

			/** @return a new care programme */
			public Programm addNewProgramm() {
				return add("programm", Programm::new);
			}

			/** @return a new e-mail address */
			public CtEMail addNewEMail() {
				return add("eMail", CtEMail::new);
			}

			/** A care programme of the person. */
			public static class Programm extends CmElement {

				Programm(Node node, String ns) {
					super(node, ns);
				}

				/** @param v the programme's name */
				public void setName(String v) {
					set("name", v);
				}

				/** @param v the insurer's number */
				public void setKassenNummer(String v) {
					set("kassenNummer", v);
				}
			}

			/** An insurance of the person. */
			public static class Versicherung extends CmElement {

				private XmlString standard;

				Versicherung(Node node, String ns) {
					super(node, ns);
				}

				/** @param v whether this is the standard insurance; written as it is when the document is saved */
				public void setStandard(XmlString v) {
					standard = v;
					bind("standard", v);
				}

				/** @return the value given to setStandard */
				public XmlString getStandard() {
					return standard;
				}

				/** @param v the insurer's number */
				public void setKassenNummer(String v) {
					set("kassenNummer", v);
				}

				/** @param v the insurance number */
				public void setVersicherungsNummer(String v) {
					set("versicherungsNummer", v);
				}
			}
		}
	}
}
