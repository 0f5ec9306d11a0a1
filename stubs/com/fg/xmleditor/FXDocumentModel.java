/*
 * Stand-in for com.fg.xmleditor.FXDocumentModel of Felix Golubov's XML editor (com.fg, not served):
 * the model of the edited XML document. Only the members XmlSettingsPanel calls.
 */
package com.fg.xmleditor;

import com.fg.ftreenodes.FToggleNode;

import java.net.URL;
import java.util.List;

import javax.swing.tree.TreeModel;

import org.w3c.dom.Document;

/**
 * Model of an XML document that follows a schema, shown as a tree.
 */
public interface FXDocumentModel extends TreeModel {

	/** Drops the document. */
	void clear();

	/**
	 * @return the schema of the document, or null
	 */
	URL getSchemaURL();

	/**
	 * Starts a new, empty document of a schema: its root element is the schema's first global element.
	 * @param schema the XML schema
	 * @throws FXModelException if the schema cannot be read
	 */
	void newDocument(URL schema) throws FXModelException;

	/**
	 * Builds the tree nodes below a node from the document.
	 * @param node the node
	 */
	void populateNode(FToggleNode node);

	/**
	 * @return the document
	 */
	Document getDocument();

	/**
	 * Opens a document.
	 * @param schema the schema of the document, or null
	 * @param xml the document
	 * @return the elements of the document that the schema does not declare (not loaded), or null if there is none
	 * @throws FXModelException if the document cannot be read
	 */
	List openDocument(URL schema, URL xml) throws FXModelException;

	/**
	 * Marks the document as changed or saved.
	 * @param changed true if it has unsaved changes
	 */
	void setDocumentChanged(boolean changed);
}
