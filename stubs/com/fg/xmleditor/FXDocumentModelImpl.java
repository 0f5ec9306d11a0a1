/*
 * Stand-in for com.fg.xmleditor.FXDocumentModelImpl of Felix Golubov's XML editor (com.fg, not served):
 * holds the configuration document that XmlSettingsPanel loads and saves, as a tree of its elements.
 * Of the schema it uses only the names of the declared elements (no type checks, no editing).
 */
package com.fg.xmleditor;

import com.fg.ftreenodes.FToggleNode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XML document model: the document, its schema and the tree of its elements.
 */
public class FXDocumentModelImpl extends DefaultTreeModel implements FXDocumentModel {

	private static final long serialVersionUID = 1L;
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	private URL schema;
	private Document document;
	private boolean changed;

	/**
	 * Creates an empty model.
	 */
	public FXDocumentModelImpl() {
		super(null);
	}

	@Override
	public void clear() {
		document = null;
		changed = false;
		setRoot(null);
	}

	@Override
	public URL getSchemaURL() {
		return schema;
	}

	@Override
	public void newDocument(URL schema) throws FXModelException {
		Document xsd = parse(schema);
		NodeList globals = xsd.getDocumentElement().getChildNodes();
		Document doc = builder().newDocument();
		for (int i = 0; i < globals.getLength(); i++) {
			Node n = globals.item(i);
			if (XSD.equals(n.getNamespaceURI()) && "element".equals(n.getLocalName())) {
				doc.appendChild(doc.createElement(((Element) n).getAttribute("name")));
				break;
			}
		}
		this.schema = schema;
		this.document = doc;
		this.changed = false;
		setRoot(doc.getDocumentElement() == null ? null : new FToggleNode(doc.getDocumentElement()));
	}

	@Override
	public void populateNode(FToggleNode node) {
		if (node == null) {
			return;
		}
		node.removeAllChildren();
		NodeList children = ((Element) node.getUserObject()).getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				FToggleNode child = new FToggleNode((Element) children.item(i));
				node.add(child);
				populateNode(child);
			}
		}
		nodeStructureChanged(node);
	}

	@Override
	public Document getDocument() {
		return document;
	}

	@Override
	public List openDocument(URL schema, URL xml) throws FXModelException {
		Document doc = parse(xml);
		List<Node> lost = new ArrayList<Node>();
		if (schema != null) {
			Set<String> declared = new HashSet<String>();
			NodeList decl = parse(schema).getElementsByTagNameNS(XSD, "element");
			for (int i = 0; i < decl.getLength(); i++) {
				declared.add(((Element) decl.item(i)).getAttribute("name"));
			}
			NodeList all = doc.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				if (!declared.contains(all.item(i).getNodeName())) {
					lost.add(all.item(i));
				}
			}
		}
		this.schema = schema;
		this.document = doc;
		this.changed = false;
		FToggleNode root = new FToggleNode(doc.getDocumentElement());
		setRoot(root);
		populateNode(root);
		return lost.isEmpty() ? null : lost;
	}

	@Override
	public void setDocumentChanged(boolean changed) {
		this.changed = changed;
	}

	private static DocumentBuilder builder() throws FXModelException {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			return dbf.newDocumentBuilder();
		} catch (Exception e) {
			throw new FXModelException("no XML parser", e);
		}
	}

	private static Document parse(URL url) throws FXModelException {
		try (InputStream in = url.openStream()) {
			return builder().parse(in);
		} catch (Exception e) {
			throw new FXModelException("cannot read " + url, e);
		}
	}
}
