/*
 * Gives typed access to the one string element "_0008.0102" of a gpxps XML document held in an
 * XMLBeans store. The plain get and set work with Java strings, while xget and xset work with the
 * XmlString node itself; all four run under the store's monitor and address the first element with
 * that name.
 */
package de.ixderex.gpxps.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a simple type.
 */
public class X00080102DocumentImpl extends XmlComplexContentImpl implements de.ixderex.gpxps.X00080102Document {
    
    public X00080102DocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Built once per class; every accessor searches the store with this exact namespace and local
     * name.
     */
    private static final javax.xml.namespace.QName X00080102QName = new javax.xml.namespace.QName("http://ixderex.de/gpxps", "_0008.0102");
    
    /**
     * Gets the "_0008.0102" element
     */
    public String getX00080102() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 picks the first matching element; any further ones are never read here.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(X00080102QName, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "_0008.0102" element
     */
    public org.apache.xmlbeans.XmlString xgetX00080102() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(X00080102QName, 0);
            // Returns the element object from the store itself, or null when it is missing.
            return target;
        }
    }
    
    /**
     * Sets the "_0008.0102" element
     */
    public void setX00080102(String x00080102) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(X00080102QName, 0);
            // Adds the element on first use, which lets xset fill a document that did not yet hold
            // it.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(X00080102QName);
            }
            target.setStringValue(x00080102);
        }
    }
    
    /**
     * Sets (as xml) the "_0008.0102" element
     */
    public void xsetX00080102(org.apache.xmlbeans.XmlString x00080102) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(X00080102QName, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(X00080102QName);
            }
            target.set(x00080102);
        }
    }
}
