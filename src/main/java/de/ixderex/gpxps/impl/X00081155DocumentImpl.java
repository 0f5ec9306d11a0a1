/*
 * Provides get and set access to one string element, "_0008.1155", in the gpxps namespace of an
 * XMLBeans document. Getters do not change the document and return null while the element is
 * missing; setters create it on first use and afterward overwrite the first occurrence. All access
 * is serialized through the store's monitor.
 */
package de.ixderex.gpxps.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a simple type.
 */
public class X00081155DocumentImpl extends XmlComplexContentImpl implements de.ixderex.gpxps.X00081155Document {
    
    public X00081155DocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Every lookup and insert in this class uses this one name, so the four accessors always
     * address the same element.
     */
    private static final javax.xml.namespace.QName X00081155QName = new javax.xml.namespace.QName("http://ixderex.de/gpxps", "_0008.1155");
    
    /**
     * Gets the "_0008.1155" element
     */
    public String getX00081155() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The cast to SimpleValue lets the text be read without knowing the concrete XMLBeans
            // type.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(X00081155QName, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "_0008.1155" element
     */
    public org.apache.xmlbeans.XmlString xgetX00081155() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Unlike getX00081155, the node is handed back as XmlString, which can be null.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(X00081155QName, 0);
            return target;
        }
    }
    
    /**
     * Sets the "_0008.1155" element
     */
    public void setX00081155(String x00081155) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(X00081155QName, 0);
            // With no element present, the value would have nowhere to go, so one is appended
            // first.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(X00081155QName);
            }
            target.setStringValue(x00081155);
        }
    }
    
    /**
     * Sets (as xml) the "_0008.1155" element
     */
    public void xsetX00081155(org.apache.xmlbeans.XmlString x00081155) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(X00081155QName, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(X00081155QName);
            }
            target.set(x00081155);
        }
    }
}
