/*
 * Stand-in for com.fg.ftreenodes.FToggleNode of Felix Golubov's XML editor (com.fg, not served):
 * a tree node holding one DOM node of the edited document. Only what XmlSettingsPanel needs.
 */
package com.fg.ftreenodes;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tree node of an element of the edited XML document.
 */
public class FToggleNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the node of an element.
	 * @param element the DOM element
	 */
	public FToggleNode(Element element) {
		super(element);
	}

	/**
	 * @return the element's name, and its text if it holds only text
	 */
	@Override
	public String toString() {
		Element e = (Element) getUserObject();
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.ELEMENT_NODE) {
				return e.getNodeName();
			}
		}
		return e.getNodeName() + ": " + e.getTextContent().trim();
	}
}
