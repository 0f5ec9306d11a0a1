package de.ixderex.dcmtk.xml;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeFactory;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.OtherAttribute;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.attributes.SequenceItem;
import de.ixderex.dcmtk.attributes.ValueRepresentation;
import de.ixderex.dcmtk.general.DicomException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The XML representation of a DICOM data set, and back. The document element is <code>DicomObject</code>; each
 * attribute is an element named by its dictionary keyword with the attributes <code>group</code>,
 * <code>element</code> (four hex digits) and <code>vr</code>; its values are <code>value</code> elements numbered
 * from 1 (binary data as base64), the items of a sequence are <code>Item</code> elements numbered from 1:
 *
 * <pre>
 * &lt;DicomObject&gt;
 *   &lt;PatientName group="0010" element="0010" vr="PN"&gt;&lt;value number="1"&gt;Doe^John&lt;/value&gt;&lt;/PatientName&gt;
 *   &lt;ScheduledProcedureStepSequence group="0040" element="0100" vr="SQ"&gt;
 *     &lt;Item number="1"&gt;&lt;Modality group="0008" element="0060" vr="CS"&gt;&lt;value number="1"&gt;CT&lt;/value&gt;&lt;/Modality&gt;&lt;/Item&gt;
 *   &lt;/ScheduledProcedureStepSequence&gt;
 * &lt;/DicomObject&gt;
 * </pre>
 *
 * Reading an XML document goes by group and element; the element names are for the reader.
 */
public class XMLRepresentationOfDicomObjectFactory {

	/**
	 * Makes a factory.
	 */
	public XMLRepresentationOfDicomObjectFactory() {
	}

	/**
	 * @param list a data set
	 * @return its XML representation
	 * @throws ParserConfigurationException if no DOM implementation is at hand
	 */
	public Document getDocument(AttributeList list) throws ParserConfigurationException {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("DicomObject");
		document.appendChild(root);
		addAttributes(document, root, list);
		return document;
	}

	private static void addAttributes(Document document, Element parent, AttributeList list) {
		for (Attribute a : list.values()) {
			Element e = document.createElement(AttributeList.getDictionary().getNameFromTag(a.getTag()));
			e.setAttribute("group", String.format("%04X", a.getGroup()));
			e.setAttribute("element", String.format("%04X", a.getElement()));
			e.setAttribute("vr", ValueRepresentation.getAsString(a.getVR()));
			parent.appendChild(e);
			if (a instanceof SequenceAttribute) {
				int n = 0;
				for (Iterator<SequenceItem> i = ((SequenceAttribute) a).iterator(); i.hasNext();) {
					Element item = document.createElement("Item");
					item.setAttribute("number", Integer.toString(++n));
					e.appendChild(item);
					addAttributes(document, item, i.next().getAttributeList());
				}
			} else if (a instanceof OtherAttribute) {
				byte[] b = a.getByteValues();
				if (b != null && b.length > 0) {
					addValue(document, e, 1, Base64.getEncoder().encodeToString(b));
				}
			} else {
				String[] values = Attribute.getStringValues(a);
				for (int i = 0; i < values.length; i++) {
					addValue(document, e, i + 1, values[i]);
				}
			}
		}
	}

	private static void addValue(Document document, Element e, int number, String text) {
		Element v = document.createElement("value");
		v.setAttribute("number", Integer.toString(number));
		v.appendChild(document.createTextNode(text == null ? "" : text));
		e.appendChild(v);
	}

	/**
	 * Reads the XML representation of a data set.
	 *
	 * @param in the XML document
	 * @return the data set
	 * @throws ParserConfigurationException if no XML parser is at hand
	 * @throws SAXException if the document is no well-formed XML
	 * @throws IOException if reading fails
	 * @throws DicomException if an element names no tag
	 */
	public AttributeList getAttributeList(InputStream in) throws ParserConfigurationException, SAXException, IOException, DicomException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// the document comes from outside: no external DTD or entity is fetched
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document document = factory.newDocumentBuilder().parse(in);
		AttributeList list = new AttributeList();
		readAttributes(document.getDocumentElement(), list);
		return list;
	}

	private static void readAttributes(Element parent, AttributeList list) throws DicomException {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			AttributeTag tag;
			try {
				tag = new AttributeTag(Integer.parseInt(e.getAttribute("group"), 16), Integer.parseInt(e.getAttribute("element"), 16));
			} catch (NumberFormatException ex) {
				throw new DicomException("element <" + e.getTagName() + "> has no hexadecimal group and element");
			}
			byte[] vr = ValueRepresentation.getFromString(e.getAttribute("vr"));
			if (vr == null) {
				vr = AttributeList.getDictionary().getValueRepresentationFromTag(tag);
			}
			Attribute a = AttributeFactory.newAttribute(tag, vr);
			for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (!(c instanceof Element)) {
					continue;
				}
				if (a instanceof SequenceAttribute && "Item".equals(c.getNodeName())) {
					AttributeList item = new AttributeList();
					readAttributes((Element) c, item);
					((SequenceAttribute) a).addItem(item);
				} else if ("value".equals(c.getNodeName())) {
					if (a instanceof OtherAttribute) {
						((OtherAttribute) a).setValues(Base64.getDecoder().decode(c.getTextContent().trim()));
					} else {
						try {
							a.addValue(c.getTextContent());
						} catch (RuntimeException ex) {
							throw new DicomException("value \"" + c.getTextContent() + "\" does not fit " + tag + " " + ValueRepresentation.getAsString(vr));
						}
					}
				}
			}
			list.put(a);
		}
	}

	/**
	 * Writes the XML representation of a data set.
	 *
	 * @param list the data set
	 * @param out where to write the XML document (UTF-8, indented); the stream is closed
	 * @throws ParserConfigurationException if no DOM implementation is at hand
	 * @throws TransformerException if writing fails
	 * @throws IOException if closing the stream fails
	 */
	public static void createDocumentAndWriteIt(AttributeList list, OutputStream out) throws ParserConfigurationException, TransformerException, IOException {
		Document document = new XMLRepresentationOfDicomObjectFactory().getDocument(list);
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		try {
			t.transform(new DOMSource(document), new StreamResult(out));
		} finally {
			out.close();
		}
	}

}
