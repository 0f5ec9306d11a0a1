/*
 * Stand-in for the ICW CareManager v13 XMLBeans classes (com.icw.careManager.v13), which are not served:
 * only the members that de.ixderex.dicom.sync.PacsSyncCareManager calls, writing real XML through the
 * JDK's DOM. This is the base of all its element classes.
 */
package com.icw.careManager.v13;

import java.io.OutputStream;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An element of a CareManager document: its setters write child elements in the namespace of the document.
 */
public class CmElement {

	/** the DOM element (for a document: the document node) */
	protected final Node node;

	private final String ns;

	/**
	 * @param node the DOM node
	 * @param ns the namespace of the document
	 */
	protected CmElement(Node node, String ns) {
		this.node = node;
		this.ns = ns;
	}

	/**
	 * @param ns the namespace
	 * @return a new empty document node
	 */
	protected static Document newDocument(String ns) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param name the child's name
	 * @return a new child element appended to this one
	 */
	protected Element add(String name) {
		Document doc = node instanceof Document ? (Document) node : node.getOwnerDocument();
		return (Element) node.appendChild(doc.createElementNS(ns, name));
	}

	/**
	 * @param <T> the element class
	 * @param name the child's name
	 * @param make makes the element class for the new child
	 * @return the element class of a new child
	 */
	protected <T> T add(String name, java.util.function.BiFunction<Node, String, T> make) {
		return make.apply(add(name), ns);
	}

	/**
	 * Sets the text of a child, made when it is not there yet.
	 *
	 * @param name the child's name
	 * @param value the text
	 */
	protected void set(String name, String value) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (name.equals(n.getLocalName())) {
				n.setTextContent(value);
				return;
			}
		}
		add(name).setTextContent(value);
	}

	/**
	 * @param name the child's name
	 * @param value a date, written as xs:date
	 */
	protected void set(String name, Calendar value) {
		set(name, String.format("%tF", value));
	}

	/**
	 * Binds a child's text to a value that may still change: it is written when the document is saved.
	 *
	 * @param name the child's name
	 * @param value the value
	 */
	protected void bind(final String name, final org.apache.xmlbeans.XmlAnySimpleType value) {
		Document doc = node.getOwnerDocument();
		@SuppressWarnings("unchecked")
		java.util.List<Runnable> binds = (java.util.List<Runnable>) doc.getUserData("binds");
		if (binds == null) {
			binds = new java.util.ArrayList<Runnable>();
			doc.setUserData("binds", binds, null);
		}
		binds.add(() -> set(name, value.getStringValue()));
	}

	/**
	 * @param value the text content of this element
	 */
	public void setStringValue(String value) {
		node.setTextContent(value);
	}

	/**
	 * Writes the document.
	 *
	 * @param out where to
	 * @param options the character encoding and pretty printing are taken from them
	 * @throws java.io.IOException if it cannot be written
	 */
	public void save(OutputStream out, XmlOptions options) throws java.io.IOException {
		@SuppressWarnings("unchecked")
		java.util.List<Runnable> binds = (java.util.List<Runnable>) node.getUserData("binds");
		if (binds != null) {
			binds.forEach(Runnable::run);
		}
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// A null options here throws a NullPointerException, unlike XMLBeans, whose save takes
			// null as the default options.
			Object enc = options.get(XmlOptions.CHARACTER_ENCODING);
			t.setOutputProperty(OutputKeys.ENCODING, enc == null ? "UTF-8" : enc.toString());
			if (options.hasOption(XmlOptions.SAVE_PRETTY_PRINT)) {
				t.setOutputProperty(OutputKeys.INDENT, "yes");
				t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			}
			t.transform(new DOMSource(node), new StreamResult(out));
		} catch (javax.xml.transform.TransformerException e) {
			throw new java.io.IOException(e);
		}
	}

	/**
	 * A value of an enumeration type.
	 */
	public static class EnumValue {

		private final String value;

		/**
		 * @param value its text in the document
		 */
		protected EnumValue(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return value;
		}
	}
}
