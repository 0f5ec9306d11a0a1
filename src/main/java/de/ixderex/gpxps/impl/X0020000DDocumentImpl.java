/*
 * Maps the string element "_0020.000D" of a gpxps document to Java accessors over an XMLBeans
 * store. Each call locks the store's monitor, verifies the object is still attached, and works on
 * the first element with that qualified name, returning null from reads when it is missing and
 * adding it on writes when needed.
 */
package de.ixderex.gpxps.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a simple type.
 */
public class X0020000DDocumentImpl extends XmlComplexContentImpl implements de.ixderex.gpxps.X0020000DDocument {
    
    public X0020000DDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * The local name is matched literally, dot included, against element names in the store.
     */
    private static final javax.xml.namespace.QName X0020000DQName = new javax.xml.namespace.QName("http://ixderex.de/gpxps", "_0020.000D");
    
    /**
     * Gets the "_0020.000D" element
     */
    public String getX0020000D() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(X0020000DQName, 0);
            if (target == null) {
                return null;
            }
            // The element's text is returned as is; an element present with empty text gives an
            // empty string, not null.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "_0020.000D" element
     */
    public org.apache.xmlbeans.XmlString xgetX0020000D() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(X0020000DQName, 0);
            return target;
        }
    }
    
    /**
     * Sets the "_0020.000D" element
     */
    public void setX0020000D(String x0020000D) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(X0020000DQName, 0);
            // Reusing an existing element keeps the document at one such element after any number
            // of sets, provided it held at most one before.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(X0020000DQName);
            }
            target.setStringValue(x0020000D);
        }
    }
    
    /**
     * Sets (as xml) the "_0020.000D" element
     */
    public void xsetX0020000D(org.apache.xmlbeans.XmlString x0020000D) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(X0020000DQName, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(X0020000DQName);
            }
            // set assigns the given XmlString's value to the stored node, which stays part of this
            // document.
            target.set(x0020000D);
        }
    }
}
