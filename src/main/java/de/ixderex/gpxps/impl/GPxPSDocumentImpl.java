/*
 * Maps one XML document, whose root element is GPxPS, onto typed Java getters and setters that
 * read and write an XMLBeans store. GPxPSDocumentImpl reaches the single root element, GPxPSImpl
 * handles that root's children, and the nested Impl classes do the same for each complex child one
 * level further down. None of these classes keeps data in Java fields beyond static QName
 * constants. Every accessor method locks monitor(), calls check_orphaned, and then finds, appends,
 * inserts, counts or removes child elements in get_store() by QName, so all values live in the
 * shared XML store. A caller first obtains or creates the root with getGPxPS or addNewGPxPS, then
 * fills or reads its children through the same find-or-add pattern at each level.
 */
package de.ixderex.gpxps.impl;

import de.ixderex.gpxps.GPxPSDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A XML Document.
 */
public class GPxPSDocumentImpl extends XmlComplexContentImpl implements GPxPSDocument {
    /**
     * Qualified name of the root element. The store matches children by namespace and local name
     * together, so changing either string makes getGPxPS stop finding roots in existing documents
     * and makes setGPxPS write an element other readers will not recognise.
     */
    private static final QName GPXPS$0 = new QName("http://ixderex.de/gpxps", "GPxPS");

    /**
     * The SchemaType comes from the XMLBeans type system and decides how the store types the
     * children it creates; apart from it, this class only uses the static QName.
     */
    public GPxPSDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "GPxPS" element
     */
    public GPxPS getGPxPS() {
        // Looks up the first child named GPxPS (index 0) in this document's store. Null means the
        // document has no root yet, so callers must create one with addNewGPxPS or setGPxPS before
        // adding data. Holding the monitor() lock keeps the lookup consistent with writes made
        // through other objects that share the same store.
        synchronized (monitor()) {
            // Rejects the call before any store access when this object is no longer attached to a
            // document store.
            check_orphaned();
            GPxPS target = null;
            target = (GPxPS) get_store().find_element_user(GPXPS$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "GPxPS" element
     */
    public void setGPxPS(GPxPS gpxPS) {
        // Find-or-create: an existing root is reused; otherwise one is appended. The content of
        // gpxPS is then copied into it with set. The passed object is not itself attached, so
        // later edits to gpxPS do not change this document. Repeated calls overwrite the same root
        // and never add a second one.
        synchronized (monitor()) {
            check_orphaned();
            GPxPS target = null;
            target = (GPxPS) get_store().find_element_user(GPXPS$0, 0);
            if (target == null) {
                target = (GPxPS) get_store().add_element_user(GPXPS$0);
            }
            target.set(gpxPS);
        }
    }

    /**
     * Appends and returns a new empty "GPxPS" element
     */
    public GPxPS addNewGPxPS() {
        // Appends without checking for an existing root. If a root is already present, a second
        // GPxPS child is added while getGPxPS keeps returning the first, so use this only after
        // getGPxPS has returned null. The returned object is the live element in the store, so
        // values set on it land in the document directly.
        synchronized (monitor()) {
            check_orphaned();
            GPxPS target = null;
            target = (GPxPS) get_store().add_element_user(GPXPS$0);
            return target;
        }
    }

    /**
     * An XML GPxPS element.
     * 
     */
    public static class GPxPSImpl extends XmlComplexContentImpl implements GPxPS {
        /**
         * Each QName names one child element of GPxPS in the same namespace; the numeric suffix
         * after the dollar sign only separates the constant names. Accessors find children solely
         * by these names, so each local-name string must match the schema exactly, including the
         * leading underscore and the dots.
         */
        private static final QName X00404011$0 = new QName("http://ixderex.de/gpxps", "_0040.4011");
        private static final QName DESCRIPTION$2 = new QName("http://ixderex.de/gpxps", "_Description");
        private static final QName X00404021$4 = new QName("http://ixderex.de/gpxps", "_0040.4021");
        private static final QName X00404020$6 = new QName("http://ixderex.de/gpxps", "_0040.4020");
        private static final QName X00404003$8 = new QName("http://ixderex.de/gpxps", "_0040.4003");
        private static final QName X00404004$10 = new QName("http://ixderex.de/gpxps", "_0040.4004");
        private static final QName X00081111$12 = new QName("http://ixderex.de/gpxps", "_0008.1111");
        private static final QName X00080018$14 = new QName("http://ixderex.de/gpxps", "_0008.0018");
        private static final QName X00404005$16 = new QName("http://ixderex.de/gpxps", "_0040.4005");
        private static final QName X00404026$18 = new QName("http://ixderex.de/gpxps", "_0040.4026");
        private static final QName X00404027$20 = new QName("http://ixderex.de/gpxps", "_0040.4027");
        private static final QName X00404025$22 = new QName("http://ixderex.de/gpxps", "_0040.4025");
        private static final QName X00404001$24 = new QName("http://ixderex.de/gpxps", "_0040.4001");
        private static final QName X00404018$26 = new QName("http://ixderex.de/gpxps", "_0040.4018");
        private static final QName X00404034$28 = new QName("http://ixderex.de/gpxps", "_0040.4034");
        private static final QName X00101001$30 = new QName("http://ixderex.de/gpxps", "_0010.1001");
        private static final QName X00101000$32 = new QName("http://ixderex.de/gpxps", "_0010.1000");
        private static final QName X00380010$34 = new QName("http://ixderex.de/gpxps", "_0038.0010");
        private static final QName X00100030$36 = new QName("http://ixderex.de/gpxps", "_0010.0030");
        private static final QName X00100020$38 = new QName("http://ixderex.de/gpxps", "_0010.0020");
        private static final QName X00100010$40 = new QName("http://ixderex.de/gpxps", "_0010.0010");
        private static final QName X00100040$42 = new QName("http://ixderex.de/gpxps", "_0010.0040");
        /**
         * These three names, unlike the numbered ones, are written as words; they are still
         * resolved only by exact namespace and local-name match within this element's children.
         */
        private static final QName PERSONID$44 = new QName("http://ixderex.de/gpxps", "_PersonID");
        private static final QName VISIT$46 = new QName("http://ixderex.de/gpxps", "_Visit");
        private static final QName X0040A370$48 = new QName("http://ixderex.de/gpxps", "_0040.A370");
        private static final QName X41SIENET9$50 = new QName("http://ixderex.de/gpxps", "_41.SIENET.9");
        private static final QName NEWIMAGEFLAG$52 = new QName("http://ixderex.de/gpxps", "_NewImageFlag");
        /**
         * The _SDM names and the two before them belong to children that are typed only as
         * XmlObject or have no isSet or unset accessors below, so absence of any of them shows up
         * only as a null return from the getter.
         */
        private static final QName SENDDATETIME$54 = new QName("http://ixderex.de/gpxps", "_SendDateTime");
        private static final QName SDMPRODUCT$56 = new QName("http://ixderex.de/gpxps", "_SDM.Product");
        private static final QName SDMMAJORVERSION$58 = new QName("http://ixderex.de/gpxps", "_SDM.MajorVersion");
        private static final QName SDMMINORVERSION$60 = new QName("http://ixderex.de/gpxps", "_SDM.MinorVersion");
        private static final QName SDMPLATFORM$62 = new QName("http://ixderex.de/gpxps", "_SDM.Platform");
        private static final QName SDMBUILDVERSION$64 = new QName("http://ixderex.de/gpxps", "_SDM.BuildVersion");
        private static final QName SDMBUILDTIME$66 = new QName("http://ixderex.de/gpxps", "_SDM.BuildTime");

        /**
         * No instance state is set here. Each GPxPSImpl is a view over one GPxPS element and reads
         * everything through get_store().
         */
        public GPxPSImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Gets the "_0040.4011" element
         */
        public String getX00404011() {
            // Returns the text of the first _0040.4011 child through getStringValue, or null when
            // no such child exists. Null therefore signals absence, while an element that is
            // present but empty yields an empty string, so callers can tell the two cases apart.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404011$0, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0040.4011" element
         */
        public XmlString xgetX00404011() {
            // Returns the XmlString node itself rather than its text, so callers can inspect or
            // change it in place and the change goes straight into the document. When the child is
            // missing, the null from the lookup passes through the cast and is returned unchanged.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404011$0, 0);
                return target;
            }
        }

        /**
         * True if has "_0040.4011" element
         */
        public boolean isSetX00404011() {
            // Counts the children with this name instead of fetching one. Any count above zero
            // reports true; for example, two duplicate _0040.4011 children give a count of 2 and
            // still true.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404011$0) != 0;
            }
        }

        /**
         * Sets the "_0040.4011" element
         */
        public void setX00404011(String x00404011) {
            // Updates the first matching child in place and appends a new child only when none
            // exists. Because of this find-then-add order, repeated calls rewrite one element and
            // never create a second; for example, setting "A" and then "B" leaves a single child
            // holding "B".
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404011$0, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00404011$0);
                }
                target.setStringValue(x00404011);
            }
        }

        /**
         * Sets (as xml) the "_0040.4011" element
         */
        public void xsetX00404011(XmlString x00404011) {
            // Same find-or-create order as the String setter, but copies the content of the given
            // XmlString node into the child with set, so the argument stays detached from this
            // store.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404011$0, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00404011$0);
                }
                target.set(x00404011);
            }
        }

        /**
         * Unsets the "_0040.4011" element
         */
        public void unsetX00404011() {
            // Removes only the first _0040.4011 child, at index 0. With a single child present,
            // isSetX00404011 is false afterwards and getX00404011 returns null.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404011$0, 0);
            }
        }

        /**
         * Gets the "_Description" element
         */
        public String getDescription() {
            // Reads the first _Description child's text. It returns null only when the element is
            // absent, so an empty description comes back as an empty string rather than null.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_Description" element
         */
        public XmlString xgetDescription() {
            // Gives direct access to the stored _Description node; writes through the returned
            // XmlString change the document. Returns null when the element is missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                return target;
            }
        }

        /**
         * True if has "_Description" element
         */
        public boolean isSetDescription() {
            // Presence test by counting _Description children; it never creates or changes an
            // element, so it is safe to call before deciding between setDescription and
            // unsetDescription.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(DESCRIPTION$2) != 0;
            }
        }

        /**
         * Sets the "_Description" element
         */
        public void setDescription(String description) {
            // Find-or-create on index 0: an existing _Description keeps its place in the child
            // list and only its text changes; a missing one is appended after the existing
            // children.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(DESCRIPTION$2, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(DESCRIPTION$2);
                }
                target.setStringValue(description);
            }
        }

        /**
         * Sets (as xml) the "_Description" element
         */
        public void xsetDescription(XmlString description) {
            // Copies the given XmlString's content into the first _Description child, creating
            // that child first if absent; the caller's node is not attached to this document.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(DESCRIPTION$2, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(DESCRIPTION$2);
                }
                target.set(description);
            }
        }

        /**
         * Unsets the "_Description" element
         */
        public void unsetDescription() {
            // Deletes the first _Description child; the element count drops by one and later reads
            // return null when no other _Description child remains.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(DESCRIPTION$2, 0);
            }
        }

        /**
         * Gets the "_0040.4021" element
         */
        public GPxPS.X00404021 getX00404021() {
            // Returns the live complex child for _0040.4021, whose own accessors are in
            // X00404021Impl, or null when it is absent. Changes made through the returned object
            // edit this document directly.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404021 target = null;
                target = (GPxPS.X00404021) get_store().find_element_user(X00404021$4, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.4021" element
         */
        public boolean isSetX00404021() {
            // True when at least one _0040.4021 child exists. Use it before addNewX00404021 to
            // avoid adding a second child.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404021$4) != 0;
            }
        }

        /**
         * Sets the "_0040.4021" element
         */
        public void setX00404021(GPxPS.X00404021 x00404021) {
            // Reuses the first _0040.4021 child or appends one, then copies the whole subtree of
            // the given object into it with set, replacing its previous content.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404021 target = null;
                target = (GPxPS.X00404021) get_store().find_element_user(X00404021$4, 0);
                if (target == null) {
                    target = (GPxPS.X00404021) get_store().add_element_user(X00404021$4);
                }
                target.set(x00404021);
            }
        }

        /**
         * Appends and returns a new empty "_0040.4021" element
         */
        public GPxPS.X00404021 addNewX00404021() {
            // Appends a fresh, empty _0040.4021 child and returns it for filling. This does not
            // check for an existing child, so calling it twice leaves two children while
            // getX00404021 still returns the first.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404021 target = null;
                target = (GPxPS.X00404021) get_store().add_element_user(X00404021$4);
                return target;
            }
        }

        /**
         * Unsets the "_0040.4021" element
         */
        public void unsetX00404021() {
            // Removes the first _0040.4021 child together with everything nested under it, such as
            // its _0008.1115 entries.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404021$4, 0);
            }
        }

        /**
         * Gets the "_0040.4020" element
         */
        public String getX00404020() {
            // Text of the first _0040.4020 child, or null when absent. Only get, xget, set and
            // xset are offered for this element, so a null return is the only way to detect
            // absence here.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404020$6, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0040.4020" element
         */
        public XmlString xgetX00404020() {
            // Returns the stored XmlString for _0040.4020, or null; the node is live, not a
            // snapshot.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404020$6, 0);
                return target;
            }
        }

        /**
         * Sets the "_0040.4020" element
         */
        public void setX00404020(String x00404020) {
            // Creates the _0040.4020 child on first use and overwrites its text on later calls.
            // There is no unset for this element, so once written it can only be changed, not
            // removed, through this class.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404020$6, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00404020$6);
                }
                target.setStringValue(x00404020);
            }
        }

        /**
         * Sets (as xml) the "_0040.4020" element
         */
        public void xsetX00404020(XmlString x00404020) {
            // Copies the content of the given XmlString into the first _0040.4020 child, creating
            // the child first if it is missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404020$6, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00404020$6);
                }
                target.set(x00404020);
            }
        }

        /**
         * Gets the "_0040.4003" element
         */
        public String getX00404003() {
            // Returns the first _0040.4003 child's text, or null when it does not exist. Like
            // _0040.4020, this element has no isSet or unset accessor.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404003$8, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0040.4003" element
         */
        public XmlString xgetX00404003() {
            // Returns the raw XmlString node for _0040.4003, letting callers read its type
            // information or modify it in place; returns null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404003$8, 0);
                return target;
            }
        }

        /**
         * Sets the "_0040.4003" element
         */
        public void setX00404003(String x00404003) {
            // Writes the text of _0040.4003 into its first occurrence, appending the element only
            // when the store has none, so the count never grows beyond one through this method.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404003$8, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00404003$8);
                }
                target.setStringValue(x00404003);
            }
        }

        /**
         * Sets (as xml) the "_0040.4003" element
         */
        public void xsetX00404003(XmlString x00404003) {
            // Copies the given XmlString into the first _0040.4003 child, creating it if needed;
            // the passed node stays independent of this document.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404003$8, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00404003$8);
                }
                target.set(x00404003);
            }
        }

        /**
         * Gets the "_0040.4004" element
         */
        public GPxPS.X00404004 getX00404004() {
            // Returns the live _0040.4004 complex child, handled by X00404004Impl, or null when
            // absent. Edits made through it change this document.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404004 target = null;
                target = (GPxPS.X00404004) get_store().find_element_user(X00404004$10, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.4004" element
         */
        public boolean isSetX00404004() {
            // Reports whether at least one _0040.4004 child is present, without creating one.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404004$10) != 0;
            }
        }

        /**
         * Sets the "_0040.4004" element
         */
        public void setX00404004(GPxPS.X00404004 x00404004) {
            // Replaces the content of the first _0040.4004 child with a copy of the given object's
            // subtree, appending the child first when it is missing.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404004 target = null;
                target = (GPxPS.X00404004) get_store().find_element_user(X00404004$10, 0);
                if (target == null) {
                    target = (GPxPS.X00404004) get_store().add_element_user(X00404004$10);
                }
                target.set(x00404004);
            }
        }

        /**
         * Appends and returns a new empty "_0040.4004" element
         */
        public GPxPS.X00404004 addNewX00404004() {
            // Appends an empty _0040.4004 child and returns it for filling. There is no existence
            // check, so call it only when isSetX00404004 is false if a single occurrence is
            // wanted.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404004 target = null;
                target = (GPxPS.X00404004) get_store().add_element_user(X00404004$10);
                return target;
            }
        }

        /**
         * Unsets the "_0040.4004" element
         */
        public void unsetX00404004() {
            // Removes the first _0040.4004 child and its nested elements.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404004$10, 0);
            }
        }

        /**
         * Gets array of all "_0008.1111" elements
         */
        public GPxPS.X00081111[] getX00081111Array() {
            // Collects every _0008.1111 child in document order into a new list, then copies the
            // list into an array of exactly that size. With no children the result is an empty
            // array, never null; with three children, index 0 of the array holds the first in the
            // document.
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(X00081111$12, targetList);
                GPxPS.X00081111[] result = new GPxPS.X00081111[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "_0008.1111" element
         */
        public GPxPS.X00081111 getX00081111Array(int i) {
            // The index is zero-based and counts only _0008.1111 children, ignoring elements of
            // other names. With three children, i = 3 finds nothing and the method throws
            // IndexOutOfBoundsException instead of returning null.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00081111 target = null;
                target = (GPxPS.X00081111) get_store().find_element_user(X00081111$12, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "_0008.1111" element
         */
        public int sizeOfX00081111Array() {
            // Counts the _0008.1111 children in the store. Valid indices for the indexed accessors
            // run from 0 to this count minus one.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00081111$12);
            }
        }

        /**
         * Sets array of all "_0008.1111" element
         */
        public void setX00081111Array(GPxPS.X00081111[] x00081111Array) {
            // Hands the whole replacement to arraySetterHelper from XmlComplexContentImpl, which
            // makes the _0008.1111 sequence match the given array in order, adding or removing
            // children as needed.
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(x00081111Array, X00081111$12);
            }
        }

        /**
         * Sets ith "_0008.1111" element
         */
        public void setX00081111Array(int i, GPxPS.X00081111 x00081111) {
            // Unlike the single-element setters, this never appends: the i-th child must already
            // exist, otherwise IndexOutOfBoundsException is thrown. To grow the sequence, use
            // addNewX00081111 or insertNewX00081111 first.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00081111 target = null;
                target = (GPxPS.X00081111) get_store().find_element_user(X00081111$12, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(x00081111);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "_0008.1111" element
         */
        public GPxPS.X00081111 insertNewX00081111(int i) {
            // Creates an empty _0008.1111 child at position i and shifts later children up by one.
            // For example, inserting at 0 into [A, B] gives [new, A, B], and the returned object
            // is that new element.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00081111 target = null;
                target = (GPxPS.X00081111) get_store().insert_element_user(X00081111$12, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "_0008.1111" element
         */
        public GPxPS.X00081111 addNewX00081111() {
            // Appends an empty _0008.1111 child after the last existing one and returns it. For
            // example, with two children present, the new one becomes index 2.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00081111 target = null;
                target = (GPxPS.X00081111) get_store().add_element_user(X00081111$12);
                return target;
            }
        }

        /**
         * Removes the ith "_0008.1111" element
         */
        public void removeX00081111(int i) {
            // Removes the i-th _0008.1111 child and shifts the later ones down. For example,
            // removing index 0 from [A, B, C] leaves [B, C].
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00081111$12, i);
            }
        }

        /**
         * Gets the "_0008.0018" element
         */
        public String getX00080018() {
            // Returns the text of the first _0008.0018 child, or null when absent. There is no
            // isSet or unset accessor for this element, so null is the only sign that it is
            // missing.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00080018$14, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0008.0018" element
         */
        public XmlString xgetX00080018() {
            // Returns the live XmlString node for _0008.0018, or null when no such child exists.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00080018$14, 0);
                return target;
            }
        }

        /**
         * Sets the "_0008.0018" element
         */
        public void setX00080018(String x00080018) {
            // Writes the given text into the first _0008.0018 child, creating the child on first
            // use; later calls overwrite it rather than adding another element.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00080018$14, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00080018$14);
                }
                target.setStringValue(x00080018);
            }
        }

        /**
         * Sets (as xml) the "_0008.0018" element
         */
        public void xsetX00080018(XmlString x00080018) {
            // Copies the content of the given XmlString into the _0008.0018 element, creating it
            // when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00080018$14, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00080018$14);
                }
                target.set(x00080018);
            }
        }

        /**
         * Gets the "_0040.4005" element
         */
        public String getX00404005() {
            // Reads the first _0040.4005 child's text; it returns null only when the element is
            // missing, since this element has no separate presence test.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404005$16, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0040.4005" element
         */
        public XmlString xgetX00404005() {
            // Returns the stored XmlString for _0040.4005, or null.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404005$16, 0);
                return target;
            }
        }

        /**
         * Sets the "_0040.4005" element
         */
        public void setX00404005(String x00404005) {
            // Find-or-create, then overwrite the text: the first _0040.4005 child keeps its
            // position on updates, and a new one is appended after the current children only when
            // none exists.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404005$16, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00404005$16);
                }
                target.setStringValue(x00404005);
            }
        }

        /**
         * Sets (as xml) the "_0040.4005" element
         */
        public void xsetX00404005(XmlString x00404005) {
            // Copies the content of the given XmlString into the first _0040.4005 child, adding
            // that child first if it is missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404005$16, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00404005$16);
                }
                target.set(x00404005);
            }
        }

        /**
         * Gets array of all "_0040.4026" elements
         */
        public GPxPS.X00404026[] getX00404026Array() {
            // Gathers all _0040.4026 children, each handled by X00404026Impl, in document order
            // into a new array; with none present the array is empty rather than null.
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(X00404026$18, targetList);
                GPxPS.X00404026[] result = new GPxPS.X00404026[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "_0040.4026" element
         */
        public GPxPS.X00404026 getX00404026Array(int i) {
            // Returns the i-th _0040.4026 child, counting only elements with this name from 0. An
            // index equal to or above sizeOfX00404026Array throws IndexOutOfBoundsException.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404026 target = null;
                target = (GPxPS.X00404026) get_store().find_element_user(X00404026$18, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "_0040.4026" element
         */
        public int sizeOfX00404026Array() {
            // Number of _0040.4026 children; this is the upper bound, exclusive, for the indexed
            // accessors and the highest position at which insertNewX00404026 appends at the end.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404026$18);
            }
        }

        /**
         * Sets array of all "_0040.4026" element
         */
        public void setX00404026Array(GPxPS.X00404026[] x00404026Array) {
            // Replaces the entire _0040.4026 sequence through arraySetterHelper so that it matches
            // the given array element for element.
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(x00404026Array, X00404026$18);
            }
        }

        /**
         * Sets ith "_0040.4026" element
         */
        public void setX00404026Array(int i, GPxPS.X00404026 x00404026) {
            // Copies the given object into the existing i-th _0040.4026 child. A missing index
            // throws IndexOutOfBoundsException rather than creating a child.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404026 target = null;
                target = (GPxPS.X00404026) get_store().find_element_user(X00404026$18, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(x00404026);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "_0040.4026" element
         */
        public GPxPS.X00404026 insertNewX00404026(int i) {
            // Inserts an empty _0040.4026 child before the current i-th one and returns it. For
            // example, inserting at 1 into [A, B] gives [A, new, B].
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404026 target = null;
                target = (GPxPS.X00404026) get_store().insert_element_user(X00404026$18, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "_0040.4026" element
         */
        public GPxPS.X00404026 addNewX00404026() {
            // Appends an empty _0040.4026 child after the existing ones and returns the live
            // element for filling.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404026 target = null;
                target = (GPxPS.X00404026) get_store().add_element_user(X00404026$18);
                return target;
            }
        }

        /**
         * Removes the ith "_0040.4026" element
         */
        public void removeX00404026(int i) {
            // Deletes the i-th _0040.4026 child; each later child's index drops by one.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404026$18, i);
            }
        }

        /**
         * Gets the "_0040.4027" element
         */
        public GPxPS.X00404027 getX00404027() {
            // Returns the live _0040.4027 complex child, handled by X00404027Impl, or null when
            // there is none.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404027 target = null;
                target = (GPxPS.X00404027) get_store().find_element_user(X00404027$20, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.4027" element
         */
        public boolean isSetX00404027() {
            // True when at least one _0040.4027 child exists; no element is created by the check.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404027$20) != 0;
            }
        }

        /**
         * Sets the "_0040.4027" element
         */
        public void setX00404027(GPxPS.X00404027 x00404027) {
            // Copies the given subtree into the first _0040.4027 child, appending the child first
            // when absent, so repeated calls keep a single occurrence.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404027 target = null;
                target = (GPxPS.X00404027) get_store().find_element_user(X00404027$20, 0);
                if (target == null) {
                    target = (GPxPS.X00404027) get_store().add_element_user(X00404027$20);
                }
                target.set(x00404027);
            }
        }

        /**
         * Appends and returns a new empty "_0040.4027" element
         */
        public GPxPS.X00404027 addNewX00404027() {
            // Appends an empty _0040.4027 child without checking for an existing one; if one
            // exists, getX00404027 still returns the older element.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404027 target = null;
                target = (GPxPS.X00404027) get_store().add_element_user(X00404027$20);
                return target;
            }
        }

        /**
         * Unsets the "_0040.4027" element
         */
        public void unsetX00404027() {
            // Removes the first _0040.4027 child together with its _0008.0104, _0008.0100 and
            // _0008.0102 values.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404027$20, 0);
            }
        }

        /**
         * Gets the "_0040.4025" element
         */
        public GPxPS.X00404025 getX00404025() {
            // Returns the live _0040.4025 complex child, handled by X00404025Impl, or null when
            // absent.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404025 target = null;
                target = (GPxPS.X00404025) get_store().find_element_user(X00404025$22, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.4025" element
         */
        public boolean isSetX00404025() {
            // Counts the _0040.4025 children and reports whether any exist.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404025$22) != 0;
            }
        }

        /**
         * Sets the "_0040.4025" element
         */
        public void setX00404025(GPxPS.X00404025 x00404025) {
            // Overwrites the first _0040.4025 child with a copy of the given object, creating that
            // child at the end when none exists.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404025 target = null;
                target = (GPxPS.X00404025) get_store().find_element_user(X00404025$22, 0);
                if (target == null) {
                    target = (GPxPS.X00404025) get_store().add_element_user(X00404025$22);
                }
                target.set(x00404025);
            }
        }

        /**
         * Appends and returns a new empty "_0040.4025" element
         */
        public GPxPS.X00404025 addNewX00404025() {
            // Appends a new empty _0040.4025 child and returns it. Check isSetX00404025 first if
            // only one occurrence is wanted, since this call always adds another element.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404025 target = null;
                target = (GPxPS.X00404025) get_store().add_element_user(X00404025$22);
                return target;
            }
        }

        /**
         * Unsets the "_0040.4025" element
         */
        public void unsetX00404025() {
            // Removes the first _0040.4025 child and everything below it.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404025$22, 0);
            }
        }

        /**
         * Gets the "_0040.4001" element
         */
        public String getX00404001() {
            // Returns the text of the first _0040.4001 child, or null when absent. Here
            // isSetX00404001 offers a separate presence test as well.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404001$24, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0040.4001" element
         */
        public XmlString xgetX00404001() {
            // Returns the XmlString node for _0040.4001 itself, or null; writes through it go into
            // the document.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404001$24, 0);
                return target;
            }
        }

        /**
         * True if has "_0040.4001" element
         */
        public boolean isSetX00404001() {
            // Presence test by count. More than one child still reports true, while the getters
            // only see index 0.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404001$24) != 0;
            }
        }

        /**
         * Sets the "_0040.4001" element
         */
        public void setX00404001(String x00404001) {
            // Updates the first _0040.4001 child or appends one if missing, then stores the text;
            // a second call rewrites the same element.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00404001$24, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00404001$24);
                }
                target.setStringValue(x00404001);
            }
        }

        /**
         * Sets (as xml) the "_0040.4001" element
         */
        public void xsetX00404001(XmlString x00404001) {
            // Copies the given XmlString's content into the first _0040.4001 child, creating it
            // when needed.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00404001$24, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00404001$24);
                }
                target.set(x00404001);
            }
        }

        /**
         * Unsets the "_0040.4001" element
         */
        public void unsetX00404001() {
            // Removes the first _0040.4001 child; with no duplicates, later calls to getX00404001
            // return null.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404001$24, 0);
            }
        }

        /**
         * Gets the "_0040.4018" element
         */
        public GPxPS.X00404018 getX00404018() {
            // Returns the live _0040.4018 complex child, handled by X00404018Impl, or null when
            // absent.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404018 target = null;
                target = (GPxPS.X00404018) get_store().find_element_user(X00404018$26, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.4018" element
         */
        public boolean isSetX00404018() {
            // Reports whether at least one _0040.4018 child is in the store.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404018$26) != 0;
            }
        }

        /**
         * Sets the "_0040.4018" element
         */
        public void setX00404018(GPxPS.X00404018 x00404018) {
            // Find-or-create on index 0, then copy the given subtree into it, replacing whatever
            // the child held before.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404018 target = null;
                target = (GPxPS.X00404018) get_store().find_element_user(X00404018$26, 0);
                if (target == null) {
                    target = (GPxPS.X00404018) get_store().add_element_user(X00404018$26);
                }
                target.set(x00404018);
            }
        }

        /**
         * Appends and returns a new empty "_0040.4018" element
         */
        public GPxPS.X00404018 addNewX00404018() {
            // Appends a fresh empty _0040.4018 child and returns it; an existing child is left in
            // place, so two may result.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404018 target = null;
                target = (GPxPS.X00404018) get_store().add_element_user(X00404018$26);
                return target;
            }
        }

        /**
         * Unsets the "_0040.4018" element
         */
        public void unsetX00404018() {
            // Deletes the first _0040.4018 child along with its nested values.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404018$26, 0);
            }
        }

        /**
         * Gets the "_0040.4034" element
         */
        public GPxPS.X00404034 getX00404034() {
            // Returns the live _0040.4034 complex child, handled by X00404034Impl with its single
            // _0040.4037 value, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404034 target = null;
                target = (GPxPS.X00404034) get_store().find_element_user(X00404034$28, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.4034" element
         */
        public boolean isSetX00404034() {
            // True when the store holds at least one _0040.4034 child.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00404034$28) != 0;
            }
        }

        /**
         * Sets the "_0040.4034" element
         */
        public void setX00404034(GPxPS.X00404034 x00404034) {
            // Copies the given _0040.4034 subtree into the first occurrence, creating that
            // occurrence only when none exists.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404034 target = null;
                target = (GPxPS.X00404034) get_store().find_element_user(X00404034$28, 0);
                if (target == null) {
                    target = (GPxPS.X00404034) get_store().add_element_user(X00404034$28);
                }
                target.set(x00404034);
            }
        }

        /**
         * Appends and returns a new empty "_0040.4034" element
         */
        public GPxPS.X00404034 addNewX00404034() {
            // Appends an empty _0040.4034 child unconditionally and returns the live element for
            // its _0040.4037 value to be set.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X00404034 target = null;
                target = (GPxPS.X00404034) get_store().add_element_user(X00404034$28);
                return target;
            }
        }

        /**
         * Unsets the "_0040.4034" element
         */
        public void unsetX00404034() {
            // Removes the first _0040.4034 child and its nested _0040.4037.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00404034$28, 0);
            }
        }

        /**
         * Gets the "_0010.1001" element
         */
        public String getX00101001() {
            // Returns the first _0010.1001 child's text, or null when absent; an empty element
            // returns an empty string.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00101001$30, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0010.1001" element
         */
        public XmlString xgetX00101001() {
            // Returns the stored XmlString node for _0010.1001 or null, giving callers the typed
            // value rather than plain text.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00101001$30, 0);
                return target;
            }
        }

        /**
         * True if has "_0010.1001" element
         */
        public boolean isSetX00101001() {
            // Counts _0010.1001 children to answer presence without reading or creating anything.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00101001$30) != 0;
            }
        }

        /**
         * Sets the "_0010.1001" element
         */
        public void setX00101001(String x00101001) {
            // Find-or-create, then store the text: only the first _0010.1001 child is ever written
            // by this method.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00101001$30, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00101001$30);
                }
                target.setStringValue(x00101001);
            }
        }

        /**
         * Sets (as xml) the "_0010.1001" element
         */
        public void xsetX00101001(XmlString x00101001) {
            // Copies the given XmlString into the first _0010.1001 child, appending that child if
            // missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00101001$30, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00101001$30);
                }
                target.set(x00101001);
            }
        }

        /**
         * Unsets the "_0010.1001" element
         */
        public void unsetX00101001() {
            // Removes the first _0010.1001 child.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00101001$30, 0);
            }
        }

        /**
         * Gets the "_0010.1000" element
         */
        public String getX00101000() {
            // Reads the first _0010.1000 child's text; a return of null means the element is
            // absent.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00101000$32, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0010.1000" element
         */
        public XmlString xgetX00101000() {
            // Returns the XmlString node for _0010.1000, or null when absent; it is live, so edits
            // through it persist.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00101000$32, 0);
                return target;
            }
        }

        /**
         * True if has "_0010.1000" element
         */
        public boolean isSetX00101000() {
            // True if the store holds at least one _0010.1000 child.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00101000$32) != 0;
            }
        }

        /**
         * Sets the "_0010.1000" element
         */
        public void setX00101000(String x00101000) {
            // Sets the text of _0010.1000 on its first occurrence, creating it at the end of the
            // child list when absent.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00101000$32, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00101000$32);
                }
                target.setStringValue(x00101000);
            }
        }

        /**
         * Sets (as xml) the "_0010.1000" element
         */
        public void xsetX00101000(XmlString x00101000) {
            // Copies the given XmlString's content into _0010.1000, creating the element first
            // when needed.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00101000$32, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00101000$32);
                }
                target.set(x00101000);
            }
        }

        /**
         * Unsets the "_0010.1000" element
         */
        public void unsetX00101000() {
            // Deletes the first _0010.1000 child; a second unset removes a duplicate if one
            // exists.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00101000$32, 0);
            }
        }

        /**
         * Gets the "_0038.0010" element
         */
        public XmlObject getX00380010() {
            // Returns the _0038.0010 child as a plain XmlObject, or null when absent. No narrower
            // Java type is used, so callers read its content through the generic XmlObject
            // interface.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(X00380010$34, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0038.0010" element
         */
        public boolean isSetX00380010() {
            // Presence test for _0038.0010 by counting children with that name.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00380010$34) != 0;
            }
        }

        /**
         * Sets the "_0038.0010" element
         */
        public void setX00380010(XmlObject x00380010) {
            // Copies whatever XmlObject is given into the first _0038.0010 child, creating the
            // child when missing; because the target is typed only as XmlObject, this code adds no
            // type check of its own.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(X00380010$34, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(X00380010$34);
                }
                target.set(x00380010);
            }
        }

        /**
         * Appends and returns a new empty "_0038.0010" element
         */
        public XmlObject addNewX00380010() {
            // Appends an empty _0038.0010 element and returns it as an XmlObject. It does not
            // check for an existing one, so a second call adds a second element.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(X00380010$34);
                return target;
            }
        }

        /**
         * Unsets the "_0038.0010" element
         */
        public void unsetX00380010() {
            // Removes the first _0038.0010 child.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00380010$34, 0);
            }
        }

        /**
         * Gets the "_0010.0030" element
         */
        public String getX00100030() {
            // Returns the text of the first _0010.0030 child, or null when no such child exists.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100030$36, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0010.0030" element
         */
        public XmlString xgetX00100030() {
            // Gives access to the stored _0010.0030 XmlString node, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100030$36, 0);
                return target;
            }
        }

        /**
         * True if has "_0010.0030" element
         */
        public boolean isSetX00100030() {
            // True when the store holds at least one _0010.0030 child.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00100030$36) != 0;
            }
        }

        /**
         * Sets the "_0010.0030" element
         */
        public void setX00100030(String x00100030) {
            // Writes the given text into the first _0010.0030 child and creates that child only if
            // none exists yet.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100030$36, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00100030$36);
                }
                target.setStringValue(x00100030);
            }
        }

        /**
         * Sets (as xml) the "_0010.0030" element
         */
        public void xsetX00100030(XmlString x00100030) {
            // Copies the given XmlString's content into the first _0010.0030 child, adding the
            // child when missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100030$36, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00100030$36);
                }
                target.set(x00100030);
            }
        }

        /**
         * Unsets the "_0010.0030" element
         */
        public void unsetX00100030() {
            // Removes the first _0010.0030 child; later reads return null if it was the only one.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00100030$36, 0);
            }
        }

        /**
         * Gets the "_0010.0020" element
         */
        public String getX00100020() {
            // Text of the first _0010.0020 child, or null. This element has no isSet or unset
            // accessor, so presence is known only from the null return.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100020$38, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0010.0020" element
         */
        public XmlString xgetX00100020() {
            // Returns the XmlString node for _0010.0020, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100020$38, 0);
                return target;
            }
        }

        /**
         * Sets the "_0010.0020" element
         */
        public void setX00100020(String x00100020) {
            // Overwrites or creates the _0010.0020 text. Since no unset exists, an element created
            // here stays in the document unless removed by other means.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100020$38, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00100020$38);
                }
                target.setStringValue(x00100020);
            }
        }

        /**
         * Sets (as xml) the "_0010.0020" element
         */
        public void xsetX00100020(XmlString x00100020) {
            // Copies the given XmlString into _0010.0020, creating the element first if needed.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100020$38, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00100020$38);
                }
                target.set(x00100020);
            }
        }

        /**
         * Gets the "_0010.0010" element
         */
        public String getX00100010() {
            // Returns the text of the first _0010.0010 child, or null when absent; there is no
            // separate presence test for this element.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100010$40, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0010.0010" element
         */
        public XmlString xgetX00100010() {
            // Returns the live XmlString node for _0010.0010, or null.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100010$40, 0);
                return target;
            }
        }

        /**
         * Sets the "_0010.0010" element
         */
        public void setX00100010(String x00100010) {
            // Find-or-create on index 0, then replace the text of _0010.0010; repeated calls keep
            // one element.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100010$40, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00100010$40);
                }
                target.setStringValue(x00100010);
            }
        }

        /**
         * Sets (as xml) the "_0010.0010" element
         */
        public void xsetX00100010(XmlString x00100010) {
            // Copies the content of the given XmlString into the first _0010.0010 child, appending
            // it if missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100010$40, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00100010$40);
                }
                target.set(x00100010);
            }
        }

        /**
         * Gets the "_0010.0040" element
         */
        public String getX00100040() {
            // Reads the first _0010.0040 child's text; null means absent, and isSetX00100040 gives
            // the same answer without reading the value.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100040$42, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_0010.0040" element
         */
        public XmlString xgetX00100040() {
            // Returns the XmlString node for _0010.0040, or null when no such child exists.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100040$42, 0);
                return target;
            }
        }

        /**
         * True if has "_0010.0040" element
         */
        public boolean isSetX00100040() {
            // Presence test for _0010.0040 that neither reads nor creates an element.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X00100040$42) != 0;
            }
        }

        /**
         * Sets the "_0010.0040" element
         */
        public void setX00100040(String x00100040) {
            // Sets the text of the first _0010.0040 child, creating it at the end of the child
            // list when absent.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X00100040$42, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(X00100040$42);
                }
                target.setStringValue(x00100040);
            }
        }

        /**
         * Sets (as xml) the "_0010.0040" element
         */
        public void xsetX00100040(XmlString x00100040) {
            // Copies the given XmlString's content into _0010.0040, creating the element first if
            // none exists.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X00100040$42, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(X00100040$42);
                }
                target.set(x00100040);
            }
        }

        /**
         * Unsets the "_0010.0040" element
         */
        public void unsetX00100040() {
            // Removes the first _0010.0040 child.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X00100040$42, 0);
            }
        }

        /**
         * Gets the "_PersonID" element
         */
        public String getPersonID() {
            // Returns the first _PersonID child's text, or null. With no isSet or unset accessors
            // for _PersonID, null is the only indicator of absence.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PERSONID$44, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "_PersonID" element
         */
        public XmlString xgetPersonID() {
            // Returns the stored _PersonID XmlString node, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PERSONID$44, 0);
                return target;
            }
        }

        /**
         * Sets the "_PersonID" element
         */
        public void setPersonID(String personID) {
            // Writes the given text into _PersonID, reusing the first existing child or appending
            // one; no second _PersonID is ever added by this method.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PERSONID$44, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(PERSONID$44);
                }
                target.setStringValue(personID);
            }
        }

        /**
         * Sets (as xml) the "_PersonID" element
         */
        public void xsetPersonID(XmlString personID) {
            // Copies the given XmlString into the first _PersonID child, creating it when missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PERSONID$44, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(PERSONID$44);
                }
                target.set(personID);
            }
        }

        /**
         * Gets the "_Visit" element
         */
        public GPxPS.Visit getVisit() {
            // Returns the live _Visit complex child, handled by VisitImpl, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.Visit target = null;
                target = (GPxPS.Visit) get_store().find_element_user(VISIT$46, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_Visit" element
         */
        public boolean isSetVisit() {
            // True when at least one _Visit child exists.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(VISIT$46) != 0;
            }
        }

        /**
         * Sets the "_Visit" element
         */
        public void setVisit(GPxPS.Visit visit) {
            // Copies the given _Visit subtree into the first occurrence, creating it when absent,
            // and replaces its earlier content.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.Visit target = null;
                target = (GPxPS.Visit) get_store().find_element_user(VISIT$46, 0);
                if (target == null) {
                    target = (GPxPS.Visit) get_store().add_element_user(VISIT$46);
                }
                target.set(visit);
            }
        }

        /**
         * Appends and returns a new empty "_Visit" element
         */
        public GPxPS.Visit addNewVisit() {
            // Appends an empty _Visit child and returns it; an existing _Visit is not replaced, so
            // getVisit keeps returning the older one.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.Visit target = null;
                target = (GPxPS.Visit) get_store().add_element_user(VISIT$46);
                return target;
            }
        }

        /**
         * Unsets the "_Visit" element
         */
        public void unsetVisit() {
            // Removes the first _Visit child together with its nested values.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(VISIT$46, 0);
            }
        }

        /**
         * Gets the "_0040.A370" element
         */
        public GPxPS.X0040A370 getX0040A370() {
            // Returns the live _0040.A370 complex child, handled by X0040A370Impl, or null when
            // absent.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X0040A370 target = null;
                target = (GPxPS.X0040A370) get_store().find_element_user(X0040A370$48, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "_0040.A370" element
         */
        public boolean isSetX0040A370() {
            // Reports whether the store contains at least one _0040.A370 child.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X0040A370$48) != 0;
            }
        }

        /**
         * Sets the "_0040.A370" element
         */
        public void setX0040A370(GPxPS.X0040A370 x0040A370) {
            // Copies the given subtree into the first _0040.A370 child, adding that child when
            // none exists.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X0040A370 target = null;
                target = (GPxPS.X0040A370) get_store().find_element_user(X0040A370$48, 0);
                if (target == null) {
                    target = (GPxPS.X0040A370) get_store().add_element_user(X0040A370$48);
                }
                target.set(x0040A370);
            }
        }

        /**
         * Appends and returns a new empty "_0040.A370" element
         */
        public GPxPS.X0040A370 addNewX0040A370() {
            // Appends an empty _0040.A370 child unconditionally and returns it for filling.
            synchronized (monitor()) {
                check_orphaned();
                GPxPS.X0040A370 target = null;
                target = (GPxPS.X0040A370) get_store().add_element_user(X0040A370$48);
                return target;
            }
        }

        /**
         * Unsets the "_0040.A370" element
         */
        public void unsetX0040A370() {
            // Deletes the first _0040.A370 child and all elements nested beneath it.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X0040A370$48, 0);
            }
        }

        /**
         * Gets array of all "_41.SIENET.9" elements
         */
        public String[] getX41SIENET9Array() {
            // Finds all _41.SIENET.9 children in document order and converts each to its text
            // through getStringValue into a new String array. With none present the result is an
            // empty array; with children holding "a" and "b", it returns ["a", "b"].
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(X41SIENET9$50, targetList);
                String[] result = new String[targetList.size()];
                // Index i here follows the list order, which is document order, so the array keeps
                // the element sequence.
                for (int i = 0, len = targetList.size(); i < len; i++)
                    result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
                return result;
            }
        }

        /**
         * Gets ith "_41.SIENET.9" element
         */
        public String getX41SIENET9Array(int i) {
            // Returns the text of the i-th _41.SIENET.9 child, counted from 0 among elements of
            // this name only. An index at or past sizeOfX41SIENET9Array throws
            // IndexOutOfBoundsException rather than returning null.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X41SIENET9$50, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) array of all "_41.SIENET.9" elements
         */
        public XmlString[] xgetX41SIENET9Array() {
            // Returns the XmlString nodes themselves for all _41.SIENET.9 children in document
            // order; each array entry is live, and the array is empty when there are none.
            synchronized (monitor()) {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(X41SIENET9$50, targetList);
                XmlString[] result = new XmlString[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets (as xml) ith "_41.SIENET.9" element
         */
        public XmlString xgetX41SIENET9Array(int i) {
            // Returns the i-th _41.SIENET.9 node as XmlString; a missing index throws
            // IndexOutOfBoundsException.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X41SIENET9$50, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "_41.SIENET.9" element
         */
        public int sizeOfX41SIENET9Array() {
            // Number of _41.SIENET.9 children, which bounds the valid indices for the indexed
            // accessors.
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(X41SIENET9$50);
            }
        }

        /**
         * Sets array of all "_41.SIENET.9" element
         */
        public void setX41SIENET9Array(String[] x41SIENET9Array) {
            // Replaces the whole _41.SIENET.9 sequence through arraySetterHelper so that its
            // elements match the given strings in order.
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(x41SIENET9Array, X41SIENET9$50);
            }
        }

        /**
         * Sets ith "_41.SIENET.9" element
         */
        public void setX41SIENET9Array(int i, String x41SIENET9) {
            // Overwrites the text of an existing i-th _41.SIENET.9 child. It never appends, so an
            // index beyond the current count throws IndexOutOfBoundsException.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(X41SIENET9$50, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(x41SIENET9);
            }
        }

        /**
         * Sets (as xml) array of all "_41.SIENET.9" element
         */
        public void xsetX41SIENET9Array(XmlString[] x41SIENET9Array) {
            // Same whole-sequence replacement as the String[] version, but takes typed XmlString
            // values, whose contents are copied into the sequence.
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(x41SIENET9Array, X41SIENET9$50);
            }
        }

        /**
         * Sets (as xml) ith "_41.SIENET.9" element
         */
        public void xsetX41SIENET9Array(int i, XmlString x41SIENET9) {
            // Copies the given XmlString into the existing i-th _41.SIENET.9 child; throws
            // IndexOutOfBoundsException when that child does not exist.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(X41SIENET9$50, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(x41SIENET9);
            }
        }

        /**
         * Inserts the value as the ith "_41.SIENET.9" element
         */
        public void insertX41SIENET9(int i, String x41SIENET9) {
            // Inserts a new _41.SIENET.9 child before the current i-th one and stores the text in
            // it. For example, inserting "x" at 1 into ["a", "b"] gives ["a", "x", "b"].
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().insert_element_user(X41SIENET9$50, i);
                target.setStringValue(x41SIENET9);
            }
        }

        /**
         * Appends the value as the last "_41.SIENET.9" element
         */
        public void addX41SIENET9(String x41SIENET9) {
            // Appends a new _41.SIENET.9 child after the existing ones and sets its text. For
            // example, adding "c" to ["a", "b"] gives ["a", "b", "c"].
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().add_element_user(X41SIENET9$50);
                target.setStringValue(x41SIENET9);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "_41.SIENET.9" element
         */
        public XmlString insertNewX41SIENET9(int i) {
            // Inserts an empty _41.SIENET.9 child at position i and returns its XmlString node so
            // the caller can fill it.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().insert_element_user(X41SIENET9$50, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "_41.SIENET.9" element
         */
        public XmlString addNewX41SIENET9() {
            // Appends an empty _41.SIENET.9 child at the end and returns its live XmlString node.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().add_element_user(X41SIENET9$50);
                return target;
            }
        }

        /**
         * Removes the ith "_41.SIENET.9" element
         */
        public void removeX41SIENET9(int i) {
            // Removes the i-th _41.SIENET.9 child; later entries move down by one index.
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(X41SIENET9$50, i);
            }
        }

        /**
         * Gets the "_NewImageFlag" element
         */
        public XmlObject getNewImageFlag() {
            // Returns the _NewImageFlag child as a generic XmlObject, or null when absent; this
            // element has no isSet or unset accessor.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(NEWIMAGEFLAG$52, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_NewImageFlag" element
         */
        public void setNewImageFlag(XmlObject newImageFlag) {
            // Find-or-create on index 0, then copy the given XmlObject's content into
            // _NewImageFlag.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(NEWIMAGEFLAG$52, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(NEWIMAGEFLAG$52);
                }
                target.set(newImageFlag);
            }
        }

        /**
         * Appends and returns a new empty "_NewImageFlag" element
         */
        public XmlObject addNewNewImageFlag() {
            // Appends a new empty _NewImageFlag without checking for an existing one;
            // getNewImageFlag keeps returning the first if two exist.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(NEWIMAGEFLAG$52);
                return target;
            }
        }

        /**
         * Gets the "_SendDateTime" element
         */
        public XmlObject getSendDateTime() {
            // Returns the _SendDateTime child as a plain XmlObject, or null when it is absent;
            // callers must interpret its content themselves.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SENDDATETIME$54, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SendDateTime" element
         */
        public void setSendDateTime(XmlObject sendDateTime) {
            // Copies the given XmlObject into the first _SendDateTime child, appending it when
            // none exists, so repeated calls rewrite one element.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SENDDATETIME$54, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SENDDATETIME$54);
                }
                target.set(sendDateTime);
            }
        }

        /**
         * Appends and returns a new empty "_SendDateTime" element
         */
        public XmlObject addNewSendDateTime() {
            // Appends an empty _SendDateTime element unconditionally and returns it.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SENDDATETIME$54);
                return target;
            }
        }

        /**
         * Gets the "_SDM.Product" element
         */
        public XmlObject getSDMProduct() {
            // Returns the _SDM.Product child as XmlObject, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMPRODUCT$56, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SDM.Product" element
         */
        public void setSDMProduct(XmlObject sdmProduct) {
            // Copies the given XmlObject into _SDM.Product, creating the element on first use.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMPRODUCT$56, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SDMPRODUCT$56);
                }
                target.set(sdmProduct);
            }
        }

        /**
         * Appends and returns a new empty "_SDM.Product" element
         */
        public XmlObject addNewSDMProduct() {
            // Appends a new empty _SDM.Product element and returns it, even if one already exists.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SDMPRODUCT$56);
                return target;
            }
        }

        /**
         * Gets the "_SDM.MajorVersion" element
         */
        public XmlObject getSDMMajorVersion() {
            // Returns the _SDM.MajorVersion child as XmlObject, or null; the value is not
            // converted to a number here.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMMAJORVERSION$58, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SDM.MajorVersion" element
         */
        public void setSDMMajorVersion(XmlObject sdmMajorVersion) {
            // Find-or-create for _SDM.MajorVersion, then copy the given XmlObject's content into
            // it.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMMAJORVERSION$58, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SDMMAJORVERSION$58);
                }
                target.set(sdmMajorVersion);
            }
        }

        /**
         * Appends and returns a new empty "_SDM.MajorVersion" element
         */
        public XmlObject addNewSDMMajorVersion() {
            // Appends an empty _SDM.MajorVersion element and returns it for filling.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SDMMAJORVERSION$58);
                return target;
            }
        }

        /**
         * Gets the "_SDM.MinorVersion" element
         */
        public XmlObject getSDMMinorVersion() {
            // Returns the _SDM.MinorVersion child as XmlObject, or null when absent; like the
            // major version, it stays untyped here.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMMINORVERSION$60, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SDM.MinorVersion" element
         */
        public void setSDMMinorVersion(XmlObject sdmMinorVersion) {
            // Copies the given XmlObject into the first _SDM.MinorVersion child, creating it when
            // missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMMINORVERSION$60, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SDMMINORVERSION$60);
                }
                target.set(sdmMinorVersion);
            }
        }

        /**
         * Appends and returns a new empty "_SDM.MinorVersion" element
         */
        public XmlObject addNewSDMMinorVersion() {
            // Appends an empty _SDM.MinorVersion element without an existence check.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SDMMINORVERSION$60);
                return target;
            }
        }

        /**
         * Gets the "_SDM.Platform" element
         */
        public XmlObject getSDMPlatform() {
            // Returns the _SDM.Platform child as XmlObject, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMPLATFORM$62, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SDM.Platform" element
         */
        public void setSDMPlatform(XmlObject sdmPlatform) {
            // Writes a copy of the given XmlObject into _SDM.Platform, creating the element on
            // first use.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMPLATFORM$62, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SDMPLATFORM$62);
                }
                target.set(sdmPlatform);
            }
        }

        /**
         * Appends and returns a new empty "_SDM.Platform" element
         */
        public XmlObject addNewSDMPlatform() {
            // Appends a new empty _SDM.Platform element and returns it.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SDMPLATFORM$62);
                return target;
            }
        }

        /**
         * Gets the "_SDM.BuildVersion" element
         */
        public XmlObject getSDMBuildVersion() {
            // Returns the _SDM.BuildVersion child as XmlObject, or null when absent.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMBUILDVERSION$64, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SDM.BuildVersion" element
         */
        public void setSDMBuildVersion(XmlObject sdmBuildVersion) {
            // Find-or-create for _SDM.BuildVersion, then copy the given XmlObject into it.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMBUILDVERSION$64, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SDMBUILDVERSION$64);
                }
                target.set(sdmBuildVersion);
            }
        }

        /**
         * Appends and returns a new empty "_SDM.BuildVersion" element
         */
        public XmlObject addNewSDMBuildVersion() {
            // Appends an empty _SDM.BuildVersion element, even when one is already present.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SDMBUILDVERSION$64);
                return target;
            }
        }

        /**
         * Gets the "_SDM.BuildTime" element
         */
        public XmlObject getSDMBuildTime() {
            // Returns the _SDM.BuildTime child as XmlObject, or null when absent; no date parsing
            // happens in this class.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMBUILDTIME$66, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "_SDM.BuildTime" element
         */
        public void setSDMBuildTime(XmlObject sdmBuildTime) {
            // Copies the given XmlObject into the first _SDM.BuildTime child, appending it if none
            // exists.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().find_element_user(SDMBUILDTIME$66, 0);
                if (target == null) {
                    target = (XmlObject) get_store().add_element_user(SDMBUILDTIME$66);
                }
                target.set(sdmBuildTime);
            }
        }

        /**
         * Appends and returns a new empty "_SDM.BuildTime" element
         */
        public XmlObject addNewSDMBuildTime() {
            // Appends an empty _SDM.BuildTime element and returns it for filling.
            synchronized (monitor()) {
                check_orphaned();
                XmlObject target = null;
                target = (XmlObject) get_store().add_element_user(SDMBUILDTIME$66);
                return target;
            }
        }

        /**
         * An XML _0040.4021 element.
         * 
         * This is a complex type.
         */
        public static class X00404021Impl extends XmlComplexContentImpl implements X00404021 {
            /**
             * Child names of a _0040.4021 element. They are resolved only among that element's own
             * children, so names reused in other nested classes never collide with these.
             */
            private static final QName X00081115$0 =
                new QName("http://ixderex.de/gpxps", "_0008.1115");
            private static final QName X0020000D$2 = new QName("http://ixderex.de/gpxps", "_0020.000D");
            private static final QName X00081030$4 = new QName("http://ixderex.de/gpxps", "_0008.1030");
            private static final QName X00080020$6 = new QName("http://ixderex.de/gpxps", "_0008.0020");
            private static final QName X00080030$8 = new QName("http://ixderex.de/gpxps", "_0008.0030");
            private static final QName X00200010$10 =
                new QName("http://ixderex.de/gpxps", "_0020.0010");

            /**
             * Each instance is a view on one _0040.4021 element in the store and holds no further
             * state.
             */
            public X00404021Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets array of all "_0008.1115" elements
             */
            public X00404021.X00081115[] getX00081115Array() {
                // Collects all _0008.1115 children, each handled by X00081115Impl, in document
                // order into a new array; with none present it returns an empty array.
                synchronized (monitor()) {
                    check_orphaned();
                    java.util.List targetList = new java.util.ArrayList();
                    get_store().find_all_element_users(X00081115$0, targetList);
                    X00404021.X00081115[] result = new X00404021.X00081115[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Gets ith "_0008.1115" element
             */
            public X00404021.X00081115 getX00081115Array(int i) {
                // Returns the i-th _0008.1115 child among elements of that name, counted from 0;
                // an index at or past the count throws IndexOutOfBoundsException.
                synchronized (monitor()) {
                    check_orphaned();
                    X00404021.X00081115 target = null;
                    target = (X00404021.X00081115) get_store().find_element_user(X00081115$0, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Returns number of "_0008.1115" element
             */
            public int sizeOfX00081115Array() {
                // Number of _0008.1115 children under this _0040.4021 element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00081115$0);
                }
            }

            /**
             * Sets array of all "_0008.1115" element
             */
            public void setX00081115Array(X00404021.X00081115[] x00081115Array) {
                // Replaces the entire _0008.1115 sequence through arraySetterHelper so that it
                // matches the given array in order and length.
                synchronized (monitor()) {
                    check_orphaned();
                    arraySetterHelper(x00081115Array, X00081115$0);
                }
            }

            /**
             * Sets ith "_0008.1115" element
             */
            public void setX00081115Array(int i, X00404021.X00081115 x00081115) {
                // Copies the given object into the existing i-th _0008.1115 child; this never
                // appends, so a missing index throws IndexOutOfBoundsException.
                synchronized (monitor()) {
                    check_orphaned();
                    X00404021.X00081115 target = null;
                    target = (X00404021.X00081115) get_store().find_element_user(X00081115$0, i);
                    if (target == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(x00081115);
                }
            }

            /**
             * Inserts and returns a new empty value (as xml) as the ith "_0008.1115" element
             */
            public X00404021.X00081115 insertNewX00081115(int i) {
                // Inserts an empty _0008.1115 child at position i, shifting later children up, and
                // returns the new element.
                synchronized (monitor()) {
                    check_orphaned();
                    X00404021.X00081115 target = null;
                    target =
                        (X00404021.X00081115) get_store().insert_element_user(X00081115$0, i);
                    return target;
                }
            }

            /**
             * Appends and returns a new empty value (as xml) as the last "_0008.1115" element
             */
            public X00404021.X00081115 addNewX00081115() {
                // Appends an empty _0008.1115 after the last one and returns the live element for
                // filling.
                synchronized (monitor()) {
                    check_orphaned();
                    X00404021.X00081115 target = null;
                    target = (X00404021.X00081115) get_store().add_element_user(X00081115$0);
                    return target;
                }
            }

            /**
             * Removes the ith "_0008.1115" element
             */
            public void removeX00081115(int i) {
                // Removes the i-th _0008.1115 child together with its nested values; later indices
                // drop by one.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00081115$0, i);
                }
            }

            /**
             * Gets the "_0020.000D" element
             */
            public String getX0020000D() {
                // Returns the text of the first _0020.000D child here, or null when absent; this
                // element has no isSet or unset accessor in this class.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X0020000D$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0020.000D" element
             */
            public XmlString xgetX0020000D() {
                // Returns the XmlString node for _0020.000D, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X0020000D$2, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0020.000D" element
             */
            public void setX0020000D(String x0020000D) {
                // Writes _0020.000D on its first occurrence, creating it when absent; repeated
                // calls keep one element.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X0020000D$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X0020000D$2);
                    }
                    target.setStringValue(x0020000D);
                }
            }

            /**
             * Sets (as xml) the "_0020.000D" element
             */
            public void xsetX0020000D(XmlString x0020000D) {
                // Copies the given XmlString into the first _0020.000D child, appending it if
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X0020000D$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X0020000D$2);
                    }
                    target.set(x0020000D);
                }
            }

            /**
             * Gets the "_0008.1030" element
             */
            public String getX00081030() {
                // Returns the first _0008.1030 child's text, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00081030$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.1030" element
             */
            public XmlString xgetX00081030() {
                // Returns the live _0008.1030 XmlString node, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00081030$4, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.1030" element
             */
            public boolean isSetX00081030() {
                // True when at least one _0008.1030 child exists under this element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00081030$4) != 0;
                }
            }

            /**
             * Sets the "_0008.1030" element
             */
            public void setX00081030(String x00081030) {
                // Find-or-create on index 0, then set the _0008.1030 text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00081030$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00081030$4);
                    }
                    target.setStringValue(x00081030);
                }
            }

            /**
             * Sets (as xml) the "_0008.1030" element
             */
            public void xsetX00081030(XmlString x00081030) {
                // Copies the given XmlString into _0008.1030, creating the element first if
                // needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00081030$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00081030$4);
                    }
                    target.set(x00081030);
                }
            }

            /**
             * Unsets the "_0008.1030" element
             */
            public void unsetX00081030() {
                // Removes the first _0008.1030 child of this element.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00081030$4, 0);
                }
            }

            /**
             * Gets the "_0008.0020" element
             */
            public String getX00080020() {
                // Returns the text of the first _0008.0020 child, or null. The value is handled as
                // plain text; no date parsing happens here.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080020$6, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0020" element
             */
            public XmlString xgetX00080020() {
                // Returns the XmlString node for _0008.0020, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080020$6, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0020" element
             */
            public boolean isSetX00080020() {
                // Reports whether any _0008.0020 child is present.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080020$6) != 0;
                }
            }

            /**
             * Sets the "_0008.0020" element
             */
            public void setX00080020(String x00080020) {
                // Stores the given text in the first _0008.0020 child, creating it at the end when
                // none exists.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080020$6, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080020$6);
                    }
                    target.setStringValue(x00080020);
                }
            }

            /**
             * Sets (as xml) the "_0008.0020" element
             */
            public void xsetX00080020(XmlString x00080020) {
                // Copies the given XmlString's content into _0008.0020, adding the element when
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080020$6, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080020$6);
                    }
                    target.set(x00080020);
                }
            }

            /**
             * Unsets the "_0008.0020" element
             */
            public void unsetX00080020() {
                // Removes the first _0008.0020 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080020$6, 0);
                }
            }

            /**
             * Gets the "_0008.0030" element
             */
            public String getX00080030() {
                // Returns the text of the first _0008.0030 child, or null; like _0008.0020, it
                // stays a plain string here.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080030$8, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0030" element
             */
            public XmlString xgetX00080030() {
                // Returns the live XmlString for _0008.0030, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080030$8, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0030" element
             */
            public boolean isSetX00080030() {
                // True when the store holds a _0008.0030 child under this element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080030$8) != 0;
                }
            }

            /**
             * Sets the "_0008.0030" element
             */
            public void setX00080030(String x00080030) {
                // Overwrites or creates the first _0008.0030 child's text; no second element is
                // added.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080030$8, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080030$8);
                    }
                    target.setStringValue(x00080030);
                }
            }

            /**
             * Sets (as xml) the "_0008.0030" element
             */
            public void xsetX00080030(XmlString x00080030) {
                // Copies the given XmlString into the first _0008.0030 child, creating it if
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080030$8, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080030$8);
                    }
                    target.set(x00080030);
                }
            }

            /**
             * Unsets the "_0008.0030" element
             */
            public void unsetX00080030() {
                // Deletes the first _0008.0030 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080030$8, 0);
                }
            }

            /**
             * Gets the "_0020.0010" element
             */
            public String getX00200010() {
                // Returns the text of the first _0020.0010 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00200010$10, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0020.0010" element
             */
            public XmlString xgetX00200010() {
                // Returns the XmlString node for _0020.0010, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00200010$10, 0);
                    return target;
                }
            }

            /**
             * True if has "_0020.0010" element
             */
            public boolean isSetX00200010() {
                // Presence check for _0020.0010 by counting children with that name.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00200010$10) != 0;
                }
            }

            /**
             * Sets the "_0020.0010" element
             */
            public void setX00200010(String x00200010) {
                // Find-or-create, then set the text of _0020.0010.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00200010$10, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00200010$10);
                    }
                    target.setStringValue(x00200010);
                }
            }

            /**
             * Sets (as xml) the "_0020.0010" element
             */
            public void xsetX00200010(XmlString x00200010) {
                // Copies the given XmlString into the first _0020.0010 child, appending it when
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00200010$10, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00200010$10);
                    }
                    target.set(x00200010);
                }
            }

            /**
             * Unsets the "_0020.0010" element
             */
            public void unsetX00200010() {
                // Removes the first _0020.0010 child of this _0040.4021 element.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00200010$10, 0);
                }
            }
            /**
             * An XML _0008.1115 element.
             * 
             * This is a complex type.
             */
            public static class X00081115Impl extends XmlComplexContentImpl implements X00081115 {
                /**
                 * Child names of one _0008.1115 entry. Two of them, _NumberOfReferencedObjects and
                 * _0020.1209, are read as int, and so is _0020.0011; the rest are read as strings.
                 */
                private static final QName X0020000E$0 = new QName("http://ixderex.de/gpxps", "_0020.000E");
                private static final QName NUMBEROFREFERENCEDOBJECTS$2 =
                    new QName("http://ixderex.de/gpxps", "_NumberOfReferencedObjects");
                private static final QName X00201209$4 = new QName("http://ixderex.de/gpxps", "_0020.1209");
                private static final QName X00180015$6 = new QName("http://ixderex.de/gpxps", "_0018.0015");
                private static final QName X0008103E$8 = new QName("http://ixderex.de/gpxps", "_0008.103E");
                private static final QName X00080060$10 =
                    new QName("http://ixderex.de/gpxps", "_0008.0060");
                private static final QName X00200011$12 = new QName("http://ixderex.de/gpxps", "_0020.0011");
                private static final QName RETRIEVEAET$14 = new QName("http://ixderex.de/gpxps", "_RetrieveAET");

                /**
                 * A view on one _0008.1115 element in the store; it holds no values of its own.
                 */
                public X00081115Impl(SchemaType sType) {
                    super(sType);
                }

                /**
                 * Gets the "_0020.000E" element
                 */
                public String getX0020000E() {
                    // Returns the text of the first _0020.000E child, or null; only get, xget, set
                    // and xset exist for this element.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X0020000E$0, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0020.000E" element
                 */
                public XmlString xgetX0020000E() {
                    // Returns the XmlString node for _0020.000E, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X0020000E$0, 0);
                        return target;
                    }
                }

                /**
                 * Sets the "_0020.000E" element
                 */
                public void setX0020000E(String x0020000E) {
                    // Writes the _0020.000E text into its first occurrence, creating it on first
                    // use.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X0020000E$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X0020000E$0);
                        }
                        target.setStringValue(x0020000E);
                    }
                }

                /**
                 * Sets (as xml) the "_0020.000E" element
                 */
                public void xsetX0020000E(XmlString x0020000E) {
                    // Copies the given XmlString into _0020.000E, creating the element when
                    // missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X0020000E$0, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(X0020000E$0);
                        }
                        target.set(x0020000E);
                    }
                }

                /**
                 * Gets the "_NumberOfReferencedObjects" element
                 */
                public int getNumberOfReferencedObjects() {
                    // Converts the first _NumberOfReferencedObjects child with getIntValue. When
                    // the element is absent the method returns 0, so a stored 0 and a missing
                    // element look the same; there is no isSet accessor here, and a null from
                    // xgetNumberOfReferencedObjects is how absence can be told apart.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(NUMBEROFREFERENCEDOBJECTS$2, 0);
                        if (target == null) {
                            return 0;
                        }
                        return target.getIntValue();
                    }
                }

                /**
                 * Gets (as xml) the "_NumberOfReferencedObjects" element
                 */
                public XmlInt xgetNumberOfReferencedObjects() {
                    // Returns the XmlInt node itself, or null when _NumberOfReferencedObjects is
                    // missing; this is the only accessor here that separates absence from a stored
                    // 0.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt) get_store().find_element_user(NUMBEROFREFERENCEDOBJECTS$2, 0);
                        return target;
                    }
                }

                /**
                 * Sets the "_NumberOfReferencedObjects" element
                 */
                public void setNumberOfReferencedObjects(int numberOfReferencedObjects) {
                    // Find-or-create, then store the number through setIntValue, which writes its
                    // decimal text; for example, 12 is stored as "12".
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(NUMBEROFREFERENCEDOBJECTS$2, 0);
                        if (target == null) {
                            target =
                                (SimpleValue) get_store().add_element_user(NUMBEROFREFERENCEDOBJECTS$2);
                        }
                        target.setIntValue(numberOfReferencedObjects);
                    }
                }

                /**
                 * Sets (as xml) the "_NumberOfReferencedObjects" element
                 */
                public void xsetNumberOfReferencedObjects(XmlInt numberOfReferencedObjects) {
                    // Copies the given XmlInt's content into _NumberOfReferencedObjects, creating
                    // the element when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt) get_store().find_element_user(NUMBEROFREFERENCEDOBJECTS$2, 0);
                        if (target == null) {
                            target =
                                (XmlInt) get_store().add_element_user(NUMBEROFREFERENCEDOBJECTS$2);
                        }
                        target.set(numberOfReferencedObjects);
                    }
                }

                /**
                 * Gets the "_0020.1209" element
                 */
                public int getX00201209() {
                    // Returns the first _0020.1209 child as an int through getIntValue, or 0 when
                    // absent; use isSetX00201209 to tell a stored 0 from a missing element.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00201209$4, 0);
                        if (target == null) {
                            return 0;
                        }
                        return target.getIntValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0020.1209" element
                 */
                public XmlInt xgetX00201209() {
                    // Returns the XmlInt node for _0020.1209, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt) get_store().find_element_user(X00201209$4, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0020.1209" element
                 */
                public boolean isSetX00201209() {
                    // Presence test for _0020.1209; this is needed because the int getter returns
                    // 0 for both absent and zero.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00201209$4) != 0;
                    }
                }

                /**
                 * Sets the "_0020.1209" element
                 */
                public void setX00201209(int x00201209) {
                    // Stores the int as element text on the first _0020.1209 child, creating it
                    // when missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00201209$4, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00201209$4);
                        }
                        target.setIntValue(x00201209);
                    }
                }

                /**
                 * Sets (as xml) the "_0020.1209" element
                 */
                public void xsetX00201209(XmlInt x00201209) {
                    // Copies the given XmlInt's content into the first _0020.1209 child, creating
                    // it first if absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt) get_store().find_element_user(X00201209$4, 0);
                        if (target == null) {
                            target = (XmlInt) get_store().add_element_user(X00201209$4);
                        }
                        target.set(x00201209);
                    }
                }

                /**
                 * Unsets the "_0020.1209" element
                 */
                public void unsetX00201209() {
                    // Removes the first _0020.1209 child; afterwards getX00201209 returns 0 if no
                    // duplicate remains.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00201209$4, 0);
                    }
                }

                /**
                 * Gets the "_0018.0015" element
                 */
                public String getX00180015() {
                    // Returns the text of the first _0018.0015 child, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00180015$6, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0018.0015" element
                 */
                public XmlString xgetX00180015() {
                    // Returns the live XmlString node for _0018.0015, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00180015$6, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0018.0015" element
                 */
                public boolean isSetX00180015() {
                    // True when at least one _0018.0015 child exists.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00180015$6) != 0;
                    }
                }

                /**
                 * Sets the "_0018.0015" element
                 */
                public void setX00180015(String x00180015) {
                    // Find-or-create on index 0, then set the _0018.0015 text.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00180015$6, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00180015$6);
                        }
                        target.setStringValue(x00180015);
                    }
                }

                /**
                 * Sets (as xml) the "_0018.0015" element
                 */
                public void xsetX00180015(XmlString x00180015) {
                    // Copies the given XmlString into _0018.0015, creating it when missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00180015$6, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(X00180015$6);
                        }
                        target.set(x00180015);
                    }
                }

                /**
                 * Unsets the "_0018.0015" element
                 */
                public void unsetX00180015() {
                    // Removes the first _0018.0015 child.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00180015$6, 0);
                    }
                }

                /**
                 * Gets the "_0008.103E" element
                 */
                public String getX0008103E() {
                    // Returns the first _0008.103E child's text, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X0008103E$8, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0008.103E" element
                 */
                public XmlString xgetX0008103E() {
                    // Returns the XmlString node for _0008.103E, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X0008103E$8, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0008.103E" element
                 */
                public boolean isSetX0008103E() {
                    // Reports whether any _0008.103E child is present.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X0008103E$8) != 0;
                    }
                }

                /**
                 * Sets the "_0008.103E" element
                 */
                public void setX0008103E(String x0008103E) {
                    // Overwrites or creates the _0008.103E text, keeping a single element.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X0008103E$8, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X0008103E$8);
                        }
                        target.setStringValue(x0008103E);
                    }
                }

                /**
                 * Sets (as xml) the "_0008.103E" element
                 */
                public void xsetX0008103E(XmlString x0008103E) {
                    // Copies the given XmlString into the first _0008.103E child, appending it
                    // when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X0008103E$8, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(X0008103E$8);
                        }
                        target.set(x0008103E);
                    }
                }

                /**
                 * Unsets the "_0008.103E" element
                 */
                public void unsetX0008103E() {
                    // Deletes the first _0008.103E child.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X0008103E$8, 0);
                    }
                }

                /**
                 * Gets the "_0008.0060" element
                 */
                public String getX00080060() {
                    // Returns the text of the first _0008.0060 child, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080060$10, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0008.0060" element
                 */
                public XmlString xgetX00080060() {
                    // Returns the XmlString node for _0008.0060, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080060$10, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0008.0060" element
                 */
                public boolean isSetX00080060() {
                    // Presence test for _0008.0060 by counting children.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00080060$10) != 0;
                    }
                }

                /**
                 * Sets the "_0008.0060" element
                 */
                public void setX00080060(String x00080060) {
                    // Sets the _0008.0060 text on the first occurrence, creating it at the end if
                    // none exists.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080060$10, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00080060$10);
                        }
                        target.setStringValue(x00080060);
                    }
                }

                /**
                 * Sets (as xml) the "_0008.0060" element
                 */
                public void xsetX00080060(XmlString x00080060) {
                    // Copies the given XmlString into _0008.0060, adding the element when missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080060$10, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(X00080060$10);
                        }
                        target.set(x00080060);
                    }
                }

                /**
                 * Unsets the "_0008.0060" element
                 */
                public void unsetX00080060() {
                    // Removes the first _0008.0060 child.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00080060$10, 0);
                    }
                }

                /**
                 * Gets the "_0020.0011" element
                 */
                public int getX00200011() {
                    // Reads the first _0020.0011 child as an int, returning 0 when absent;
                    // isSetX00200011 separates the absent case from a stored 0.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00200011$12, 0);
                        if (target == null) {
                            return 0;
                        }
                        return target.getIntValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0020.0011" element
                 */
                public XmlInt xgetX00200011() {
                    // Returns the XmlInt node for _0020.0011, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt) get_store().find_element_user(X00200011$12, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0020.0011" element
                 */
                public boolean isSetX00200011() {
                    // True when a _0020.0011 child exists, whatever its value, including 0.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00200011$12) != 0;
                    }
                }

                /**
                 * Sets the "_0020.0011" element
                 */
                public void setX00200011(int x00200011) {
                    // Stores the int on the first _0020.0011 child through setIntValue, creating
                    // the element on first use.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00200011$12, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00200011$12);
                        }
                        target.setIntValue(x00200011);
                    }
                }

                /**
                 * Sets (as xml) the "_0020.0011" element
                 */
                public void xsetX00200011(XmlInt x00200011) {
                    // Copies the given XmlInt into the first _0020.0011 child, creating it when
                    // missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt) get_store().find_element_user(X00200011$12, 0);
                        if (target == null) {
                            target = (XmlInt) get_store().add_element_user(X00200011$12);
                        }
                        target.set(x00200011);
                    }
                }

                /**
                 * Unsets the "_0020.0011" element
                 */
                public void unsetX00200011() {
                    // Removes the first _0020.0011 child; the int getter then falls back to 0.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00200011$12, 0);
                    }
                }

                /**
                 * Gets the "_RetrieveAET" element
                 */
                public String getRetrieveAET() {
                    // Returns the text of the first _RetrieveAET child, or null; this element has
                    // no isSet or unset accessor.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(RETRIEVEAET$14, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_RetrieveAET" element
                 */
                public XmlString xgetRetrieveAET() {
                    // Returns the XmlString node for _RetrieveAET, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(RETRIEVEAET$14, 0);
                        return target;
                    }
                }

                /**
                 * Sets the "_RetrieveAET" element
                 */
                public void setRetrieveAET(String retrieveAET) {
                    // Writes the _RetrieveAET text into its first occurrence, appending the
                    // element only when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(RETRIEVEAET$14, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(RETRIEVEAET$14);
                        }
                        target.setStringValue(retrieveAET);
                    }
                }

                /**
                 * Sets (as xml) the "_RetrieveAET" element
                 */
                public void xsetRetrieveAET(XmlString retrieveAET) {
                    // Copies the given XmlString into the first _RetrieveAET child, creating it if
                    // needed.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(RETRIEVEAET$14, 0);
                        if (target == null) {
                            target = (XmlString) get_store().add_element_user(RETRIEVEAET$14);
                        }
                        target.set(retrieveAET);
                    }
                }
            }
        }

        /**
         * An XML _0040.4004 element.
         * 
         * This is a complex type.
         */
        public static class X00404004Impl extends XmlComplexContentImpl implements X00404004 {
            /**
             * Child names of a _0040.4004 element. The same three local names appear in several
             * sibling classes, but each class looks them up only under its own element.
             */
            private static final QName X00080104$0 = new QName("http://ixderex.de/gpxps", "_0008.0104");
            private static final QName X00080100$2 = new QName("http://ixderex.de/gpxps", "_0008.0100");
            private static final QName X00080102$4 = new QName("http://ixderex.de/gpxps", "_0008.0102");

            /**
             * A view on one _0040.4004 element; all of its values live in the store.
             */
            public X00404004Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0008.0104" element
             */
            public String getX00080104() {
                // Returns the text of the first _0008.0104 child under this element, or null when
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0104" element
             */
            public XmlString xgetX00080104() {
                // Returns the live XmlString node for _0008.0104, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0104" element
             */
            public boolean isSetX00080104() {
                // True when at least one _0008.0104 child exists here.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080104$0) != 0;
                }
            }

            /**
             * Sets the "_0008.0104" element
             */
            public void setX00080104(String x00080104) {
                // Find-or-create on index 0, then set the _0008.0104 text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080104$0);
                    }
                    target.setStringValue(x00080104);
                }
            }

            /**
             * Sets (as xml) the "_0008.0104" element
             */
            public void xsetX00080104(XmlString x00080104) {
                // Copies the given XmlString into _0008.0104, creating the element first if
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080104$0);
                    }
                    target.set(x00080104);
                }
            }

            /**
             * Unsets the "_0008.0104" element
             */
            public void unsetX00080104() {
                // Removes the first _0008.0104 child of this element.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080104$0, 0);
                }
            }

            /**
             * Gets the "_0008.0100" element
             */
            public String getX00080100() {
                // Returns the text of the first _0008.0100 child, or null. In this class
                // _0008.0100 has isSet and unset accessors, unlike some sibling classes.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0100" element
             */
            public XmlString xgetX00080100() {
                // Returns the XmlString node for _0008.0100, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0100" element
             */
            public boolean isSetX00080100() {
                // Presence test for _0008.0100 under this _0040.4004 element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080100$2) != 0;
                }
            }

            /**
             * Sets the "_0008.0100" element
             */
            public void setX00080100(String x00080100) {
                // Overwrites or creates the _0008.0100 text on its first occurrence.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080100$2);
                    }
                    target.setStringValue(x00080100);
                }
            }

            /**
             * Sets (as xml) the "_0008.0100" element
             */
            public void xsetX00080100(XmlString x00080100) {
                // Copies the given XmlString into the first _0008.0100 child, appending it when
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080100$2);
                    }
                    target.set(x00080100);
                }
            }

            /**
             * Unsets the "_0008.0100" element
             */
            public void unsetX00080100() {
                // Deletes the first _0008.0100 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080100$2, 0);
                }
            }

            /**
             * Gets the "_0008.0102" element
             */
            public String getX00080102() {
                // Returns the text of the first _0008.0102 child, or null; this element has no
                // isSet or unset accessor here.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0102" element
             */
            public XmlString xgetX00080102() {
                // Returns the XmlString node for _0008.0102, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0102" element
             */
            public void setX00080102(String x00080102) {
                // Writes _0008.0102 on its first occurrence, creating it when absent; it cannot be
                // removed through this class.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080102$4);
                    }
                    target.setStringValue(x00080102);
                }
            }

            /**
             * Sets (as xml) the "_0008.0102" element
             */
            public void xsetX00080102(XmlString x00080102) {
                // Copies the given XmlString into _0008.0102, creating the element first when
                // needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080102$4);
                    }
                    target.set(x00080102);
                }
            }
        }

        /**
         * An XML _0040.4027 element.
         * 
         * This is a complex type.
         */
        public static class X00404027Impl extends XmlComplexContentImpl implements X00404027 {
            /**
             * Child names of a _0040.4027 element. In this class only _0008.0104 has isSet and
             * unset accessors; the other two have get and set accessors only.
             */
            private static final QName X00080104$0 = new QName("http://ixderex.de/gpxps", "_0008.0104");
            private static final QName X00080100$2 = new QName("http://ixderex.de/gpxps", "_0008.0100");
            private static final QName X00080102$4 = new QName("http://ixderex.de/gpxps", "_0008.0102");

            /**
             * A view on one _0040.4027 element backed by the store.
             */
            public X00404027Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0008.0104" element
             */
            public String getX00080104() {
                // Returns the text of the first _0008.0104 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0104" element
             */
            public XmlString xgetX00080104() {
                // Returns the XmlString node for _0008.0104 under this element, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0104" element
             */
            public boolean isSetX00080104() {
                // True when a _0008.0104 child exists under this _0040.4027 element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080104$0) != 0;
                }
            }

            /**
             * Sets the "_0008.0104" element
             */
            public void setX00080104(String x00080104) {
                // Find-or-create, then set the _0008.0104 text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080104$0);
                    }
                    target.setStringValue(x00080104);
                }
            }

            /**
             * Sets (as xml) the "_0008.0104" element
             */
            public void xsetX00080104(XmlString x00080104) {
                // Copies the given XmlString into the first _0008.0104 child, creating it if
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080104$0);
                    }
                    target.set(x00080104);
                }
            }

            /**
             * Unsets the "_0008.0104" element
             */
            public void unsetX00080104() {
                // Removes the first _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080104$0, 0);
                }
            }

            /**
             * Gets the "_0008.0100" element
             */
            public String getX00080100() {
                // Returns the first _0008.0100 child's text; here null is the only sign of absence
                // because no isSet accessor exists.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0100" element
             */
            public XmlString xgetX00080100() {
                // Returns the XmlString node for _0008.0100, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0100" element
             */
            public void setX00080100(String x00080100) {
                // Overwrites or creates the _0008.0100 text; this class offers no way to remove
                // it.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080100$2);
                    }
                    target.setStringValue(x00080100);
                }
            }

            /**
             * Sets (as xml) the "_0008.0100" element
             */
            public void xsetX00080100(XmlString x00080100) {
                // Copies the given XmlString into _0008.0100, adding the element when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080100$2);
                    }
                    target.set(x00080100);
                }
            }

            /**
             * Gets the "_0008.0102" element
             */
            public String getX00080102() {
                // Returns the text of the first _0008.0102 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0102" element
             */
            public XmlString xgetX00080102() {
                // Returns the XmlString node for _0008.0102, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0102" element
             */
            public void setX00080102(String x00080102) {
                // Sets the _0008.0102 text on its first occurrence, creating it on first use.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080102$4);
                    }
                    target.setStringValue(x00080102);
                }
            }

            /**
             * Sets (as xml) the "_0008.0102" element
             */
            public void xsetX00080102(XmlString x00080102) {
                // Copies the given XmlString into the first _0008.0102 child, creating it if
                // needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080102$4);
                    }
                    target.set(x00080102);
                }
            }
        }

        /**
         * An XML _0040.4025 element.
         * 
         * This is a complex type.
         */
        public static class X00404025Impl extends XmlComplexContentImpl implements X00404025 {
            /**
             * Child names of a _0040.4025 element, with the same accessor layout as X00404027Impl:
             * only _0008.0104 can be tested with isSet and removed.
             */
            private static final QName X00080104$0 = new QName("http://ixderex.de/gpxps", "_0008.0104");
            private static final QName X00080100$2 = new QName("http://ixderex.de/gpxps", "_0008.0100");
            private static final QName X00080102$4 = new QName("http://ixderex.de/gpxps", "_0008.0102");

            /**
             * A view on one _0040.4025 element in the store.
             */
            public X00404025Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0008.0104" element
             */
            public String getX00080104() {
                // Returns the text of the first _0008.0104 child, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0104" element
             */
            public XmlString xgetX00080104() {
                // Returns the XmlString node for _0008.0104, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0104" element
             */
            public boolean isSetX00080104() {
                // True when this _0040.4025 element has a _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080104$0) != 0;
                }
            }

            /**
             * Sets the "_0008.0104" element
             */
            public void setX00080104(String x00080104) {
                // Find-or-create, then write the _0008.0104 text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080104$0);
                    }
                    target.setStringValue(x00080104);
                }
            }

            /**
             * Sets (as xml) the "_0008.0104" element
             */
            public void xsetX00080104(XmlString x00080104) {
                // Copies the given XmlString into _0008.0104, creating it when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080104$0);
                    }
                    target.set(x00080104);
                }
            }

            /**
             * Unsets the "_0008.0104" element
             */
            public void unsetX00080104() {
                // Removes the first _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080104$0, 0);
                }
            }

            /**
             * Gets the "_0008.0100" element
             */
            public String getX00080100() {
                // Returns the text of the first _0008.0100 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0100" element
             */
            public XmlString xgetX00080100() {
                // Returns the XmlString node for _0008.0100, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0100" element
             */
            public void setX00080100(String x00080100) {
                // Writes _0008.0100 on its first occurrence, appending it only when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080100$2);
                    }
                    target.setStringValue(x00080100);
                }
            }

            /**
             * Sets (as xml) the "_0008.0100" element
             */
            public void xsetX00080100(XmlString x00080100) {
                // Copies the given XmlString into the first _0008.0100 child, creating it if
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080100$2);
                    }
                    target.set(x00080100);
                }
            }

            /**
             * Gets the "_0008.0102" element
             */
            public String getX00080102() {
                // Returns the text of the first _0008.0102 child, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0102" element
             */
            public XmlString xgetX00080102() {
                // Returns the XmlString node for _0008.0102, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0102" element
             */
            public void setX00080102(String x00080102) {
                // Sets the _0008.0102 text, creating the element on first use.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080102$4);
                    }
                    target.setStringValue(x00080102);
                }
            }

            /**
             * Sets (as xml) the "_0008.0102" element
             */
            public void xsetX00080102(XmlString x00080102) {
                // Copies the given XmlString into _0008.0102, creating the element when needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080102$4);
                    }
                    target.set(x00080102);
                }
            }
        }

        /**
         * An XML _0040.4026 element.
         * 
         * This is a complex type.
         */
        public static class X00404026Impl extends XmlComplexContentImpl implements X00404026 {
            /**
             * Child names of one _0040.4026 entry from the repeated sequence in GPxPSImpl. Here
             * both _0008.0104 and _0008.0100 can be tested and removed; _0008.0102 cannot.
             */
            private static final QName X00080104$0 = new QName("http://ixderex.de/gpxps", "_0008.0104");
            private static final QName X00080100$2 = new QName("http://ixderex.de/gpxps", "_0008.0100");
            private static final QName X00080102$4 = new QName("http://ixderex.de/gpxps", "_0008.0102");

            /**
             * A view on one _0040.4026 element; each entry of the sequence gets its own instance.
             */
            public X00404026Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0008.0104" element
             */
            public String getX00080104() {
                // Returns the text of this entry's first _0008.0104 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0104" element
             */
            public XmlString xgetX00080104() {
                // Returns the XmlString node for _0008.0104, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0104" element
             */
            public boolean isSetX00080104() {
                // True when this _0040.4026 entry holds a _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080104$0) != 0;
                }
            }

            /**
             * Sets the "_0008.0104" element
             */
            public void setX00080104(String x00080104) {
                // Find-or-create, then set the _0008.0104 text of this entry only; other entries
                // in the sequence are not touched.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080104$0);
                    }
                    target.setStringValue(x00080104);
                }
            }

            /**
             * Sets (as xml) the "_0008.0104" element
             */
            public void xsetX00080104(XmlString x00080104) {
                // Copies the given XmlString into _0008.0104, creating it when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080104$0);
                    }
                    target.set(x00080104);
                }
            }

            /**
             * Unsets the "_0008.0104" element
             */
            public void unsetX00080104() {
                // Removes this entry's first _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080104$0, 0);
                }
            }

            /**
             * Gets the "_0008.0100" element
             */
            public String getX00080100() {
                // Returns the text of the first _0008.0100 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0100" element
             */
            public XmlString xgetX00080100() {
                // Returns the XmlString node for _0008.0100, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0100" element
             */
            public boolean isSetX00080100() {
                // Presence test for _0008.0100 within this entry.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080100$2) != 0;
                }
            }

            /**
             * Sets the "_0008.0100" element
             */
            public void setX00080100(String x00080100) {
                // Overwrites or creates the _0008.0100 text on its first occurrence.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080100$2);
                    }
                    target.setStringValue(x00080100);
                }
            }

            /**
             * Sets (as xml) the "_0008.0100" element
             */
            public void xsetX00080100(XmlString x00080100) {
                // Copies the given XmlString into the first _0008.0100 child, appending it if
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080100$2);
                    }
                    target.set(x00080100);
                }
            }

            /**
             * Unsets the "_0008.0100" element
             */
            public void unsetX00080100() {
                // Removes the first _0008.0100 child of this entry.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080100$2, 0);
                }
            }

            /**
             * Gets the "_0008.0102" element
             */
            public String getX00080102() {
                // Returns the text of the first _0008.0102 child, or null; no presence test exists
                // for it here.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0102" element
             */
            public XmlString xgetX00080102() {
                // Returns the XmlString node for _0008.0102, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0102" element
             */
            public void setX00080102(String x00080102) {
                // Sets the _0008.0102 text, creating the element when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080102$4);
                    }
                    target.setStringValue(x00080102);
                }
            }

            /**
             * Sets (as xml) the "_0008.0102" element
             */
            public void xsetX00080102(XmlString x00080102) {
                // Copies the given XmlString into _0008.0102, creating it first if needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080102$4);
                    }
                    target.set(x00080102);
                }
            }
        }

        /**
         * An XML _0008.1111 element.
         * 
         * This is a complex type.
         */
        public static class X00081111Impl extends XmlComplexContentImpl implements X00081111 {
            /**
             * Child names of one _0008.1111 entry; both have get, xget, set and xset accessors
             * only, with no isSet or unset.
             */
            private static final QName X00081150$0 = new QName("http://ixderex.de/gpxps", "_0008.1150");
            private static final QName X00081155$2 = new QName("http://ixderex.de/gpxps", "_0008.1155");

            /**
             * A view on one _0008.1111 element of the repeated sequence in GPxPSImpl.
             */
            public X00081111Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0008.1150" element
             */
            public String getX00081150() {
                // Returns the text of the first _0008.1150 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00081150$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.1150" element
             */
            public XmlString xgetX00081150() {
                // Returns the XmlString node for _0008.1150, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00081150$0, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.1150" element
             */
            public void setX00081150(String x00081150) {
                // Writes the _0008.1150 text into its first occurrence, creating it on first use.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00081150$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00081150$0);
                    }
                    target.setStringValue(x00081150);
                }
            }

            /**
             * Sets (as xml) the "_0008.1150" element
             */
            public void xsetX00081150(XmlString x00081150) {
                // Copies the given XmlString into _0008.1150, creating the element when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00081150$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00081150$0);
                    }
                    target.set(x00081150);
                }
            }

            /**
             * Gets the "_0008.1155" element
             */
            public String getX00081155() {
                // Returns the text of the first _0008.1155 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00081155$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.1155" element
             */
            public XmlString xgetX00081155() {
                // Returns the XmlString node for _0008.1155, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00081155$2, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.1155" element
             */
            public void setX00081155(String x00081155) {
                // Find-or-create, then set the _0008.1155 text of this entry.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00081155$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00081155$2);
                    }
                    target.setStringValue(x00081155);
                }
            }

            /**
             * Sets (as xml) the "_0008.1155" element
             */
            public void xsetX00081155(XmlString x00081155) {
                // Copies the given XmlString into the first _0008.1155 child, creating it if
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00081155$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00081155$2);
                    }
                    target.set(x00081155);
                }
            }
        }

        /**
         * An XML _0040.4018 element.
         * 
         * This is a complex type.
         */
        public static class X00404018Impl extends XmlComplexContentImpl implements X00404018 {
            /**
             * Child names of a _0040.4018 element, laid out like X00404027Impl: only _0008.0104
             * has isSet and unset accessors.
             */
            private static final QName X00080104$0 = new QName("http://ixderex.de/gpxps", "_0008.0104");
            private static final QName X00080100$2 = new QName("http://ixderex.de/gpxps", "_0008.0100");
            private static final QName X00080102$4 = new QName("http://ixderex.de/gpxps", "_0008.0102");

            /**
             * A view on one _0040.4018 element in the store.
             */
            public X00404018Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0008.0104" element
             */
            public String getX00080104() {
                // Returns the text of the first _0008.0104 child, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0104" element
             */
            public XmlString xgetX00080104() {
                // Returns the XmlString node for _0008.0104, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0104" element
             */
            public boolean isSetX00080104() {
                // True when this element has at least one _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080104$0) != 0;
                }
            }

            /**
             * Sets the "_0008.0104" element
             */
            public void setX00080104(String x00080104) {
                // Find-or-create, then write the _0008.0104 text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080104$0);
                    }
                    target.setStringValue(x00080104);
                }
            }

            /**
             * Sets (as xml) the "_0008.0104" element
             */
            public void xsetX00080104(XmlString x00080104) {
                // Copies the given XmlString into _0008.0104, adding the element when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080104$0);
                    }
                    target.set(x00080104);
                }
            }

            /**
             * Unsets the "_0008.0104" element
             */
            public void unsetX00080104() {
                // Removes the first _0008.0104 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080104$0, 0);
                }
            }

            /**
             * Gets the "_0008.0100" element
             */
            public String getX00080100() {
                // Returns the text of the first _0008.0100 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0100" element
             */
            public XmlString xgetX00080100() {
                // Returns the XmlString node for _0008.0100, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0100" element
             */
            public void setX00080100(String x00080100) {
                // Sets the _0008.0100 text on its first occurrence, creating it when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080100$2);
                    }
                    target.setStringValue(x00080100);
                }
            }

            /**
             * Sets (as xml) the "_0008.0100" element
             */
            public void xsetX00080100(XmlString x00080100) {
                // Copies the given XmlString into the first _0008.0100 child, creating it if
                // needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080100$2);
                    }
                    target.set(x00080100);
                }
            }

            /**
             * Gets the "_0008.0102" element
             */
            public String getX00080102() {
                // Returns the text of the first _0008.0102 child, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0102" element
             */
            public XmlString xgetX00080102() {
                // Returns the XmlString node for _0008.0102, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0102" element
             */
            public void setX00080102(String x00080102) {
                // Writes the _0008.0102 text, creating the element on first use.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080102$4);
                    }
                    target.setStringValue(x00080102);
                }
            }

            /**
             * Sets (as xml) the "_0008.0102" element
             */
            public void xsetX00080102(XmlString x00080102) {
                // Copies the given XmlString into _0008.0102, creating it when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080102$4);
                    }
                    target.set(x00080102);
                }
            }
        }

        /**
         * An XML _0040.4034 element.
         * 
         * This is a complex type.
         */
        public static class X00404034Impl extends XmlComplexContentImpl implements X00404034 {
            /**
             * The single child name of a _0040.4034 element.
             */
            private static final QName X00404037$0 = new QName("http://ixderex.de/gpxps", "_0040.4037");

            /**
             * A view on one _0040.4034 element; its only value is the _0040.4037 text.
             */
            public X00404034Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0040.4037" element
             */
            public String getX00404037() {
                // Returns the text of the first _0040.4037 child, or null when absent; there is no
                // isSet or unset accessor for it.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00404037$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0040.4037" element
             */
            public XmlString xgetX00404037() {
                // Returns the XmlString node for _0040.4037, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00404037$0, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0040.4037" element
             */
            public void setX00404037(String x00404037) {
                // Writes the _0040.4037 text into its first occurrence, creating it when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00404037$0, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00404037$0);
                    }
                    target.setStringValue(x00404037);
                }
            }

            /**
             * Sets (as xml) the "_0040.4037" element
             */
            public void xsetX00404037(XmlString x00404037) {
                // Copies the given XmlString into _0040.4037, creating the element first if
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00404037$0, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00404037$0);
                    }
                    target.set(x00404037);
                }
            }
        }

        /**
         * An XML _0040.A370 element.
         * 
         * This is a complex type.
         */
        public static class X0040A370Impl extends XmlComplexContentImpl implements X0040A370 {
            /**
             * Child names of a _0040.A370 element. These mix plain strings, untyped XmlObject
             * children and two complex children, _0032.1064 and _0008.1110, which have their own
             * nested Impl classes.
             */
            private static final QName X00380500$0 = new QName("http://ixderex.de/gpxps", "_0038.0500");
            private static final QName X00102000$2 = new QName("http://ixderex.de/gpxps", "_0010.2000");
            private static final QName X00321064$4 = new QName("http://ixderex.de/gpxps", "_0032.1064");
            private static final QName X00401001$6 = new QName("http://ixderex.de/gpxps", "_0040.1001");
            private static final QName X00401003$8 = new QName("http://ixderex.de/gpxps", "_0040.1003");
            private static final QName X00080090$10 = new QName("http://ixderex.de/gpxps", "_0008.0090");
            private static final QName PERFORMINGWARD$12 =
                new QName("http://ixderex.de/gpxps", "_PerformingWard");
            private static final QName X0020000D$14 = new QName("http://ixderex.de/gpxps", "_0020.000D");
            private static final QName X00080050$16 = new QName("http://ixderex.de/gpxps", "_0008.0050");
            private static final QName X00402017$18 = new QName("http://ixderex.de/gpxps", "_0040.2017");
            private static final QName X00321032$20 = new QName("http://ixderex.de/gpxps", "_0032.1032");
            private static final QName X00081110$22 = new QName("http://ixderex.de/gpxps", "_0008.1110");

            /**
             * A view on one _0040.A370 element backed by the store.
             */
            public X0040A370Impl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0038.0500" element
             */
            public XmlObject getX00380500() {
                // Returns the _0038.0500 child as a generic XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00380500$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0038.0500" element
             */
            public boolean isSetX00380500() {
                // True when a _0038.0500 child is present.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00380500$0) != 0;
                }
            }

            /**
             * Sets the "_0038.0500" element
             */
            public void setX00380500(XmlObject x00380500) {
                // Copies the given XmlObject into the first _0038.0500 child, creating it when
                // none exists.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00380500$0, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X00380500$0);
                    }
                    target.set(x00380500);
                }
            }

            /**
             * Appends and returns a new empty "_0038.0500" element
             */
            public XmlObject addNewX00380500() {
                // Appends an empty _0038.0500 element unconditionally and returns it.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X00380500$0);
                    return target;
                }
            }

            /**
             * Unsets the "_0038.0500" element
             */
            public void unsetX00380500() {
                // Removes the first _0038.0500 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00380500$0, 0);
                }
            }

            /**
             * Gets the "_0010.2000" element
             */
            public XmlObject getX00102000() {
                // Returns the _0010.2000 child as XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00102000$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0010.2000" element
             */
            public boolean isSetX00102000() {
                // Reports whether any _0010.2000 child exists.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00102000$2) != 0;
                }
            }

            /**
             * Sets the "_0010.2000" element
             */
            public void setX00102000(XmlObject x00102000) {
                // Find-or-create on index 0, then copy the given XmlObject's content into
                // _0010.2000.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00102000$2, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X00102000$2);
                    }
                    target.set(x00102000);
                }
            }

            /**
             * Appends and returns a new empty "_0010.2000" element
             */
            public XmlObject addNewX00102000() {
                // Appends a new empty _0010.2000 element and returns it, even if one exists.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X00102000$2);
                    return target;
                }
            }

            /**
             * Unsets the "_0010.2000" element
             */
            public void unsetX00102000() {
                // Deletes the first _0010.2000 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00102000$2, 0);
                }
            }

            /**
             * Gets the "_0032.1064" element
             */
            public X0040A370.X00321064 getX00321064() {
                // Returns the live _0032.1064 complex child, handled by X00321064Impl, or null
                // when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    X0040A370.X00321064 target = null;
                    target =
                        (X0040A370.X00321064) get_store().find_element_user(X00321064$4, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0032.1064" element
             */
            public boolean isSetX00321064() {
                // True when a _0032.1064 child exists under this element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00321064$4) != 0;
                }
            }

            /**
             * Sets the "_0032.1064" element
             */
            public void setX00321064(X0040A370.X00321064 x00321064) {
                // Copies the given _0032.1064 subtree into the first occurrence, creating it when
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    X0040A370.X00321064 target = null;
                    target =
                        (X0040A370.X00321064) get_store().find_element_user(X00321064$4, 0);
                    if (target == null) {
                        target = (X0040A370.X00321064) get_store().add_element_user(X00321064$4);
                    }
                    target.set(x00321064);
                }
            }

            /**
             * Appends and returns a new empty "_0032.1064" element
             */
            public X0040A370.X00321064 addNewX00321064() {
                // Appends an empty _0032.1064 child and returns it; check isSetX00321064 first if
                // one occurrence is wanted.
                synchronized (monitor()) {
                    check_orphaned();
                    X0040A370.X00321064 target = null;
                    target = (X0040A370.X00321064) get_store().add_element_user(X00321064$4);
                    return target;
                }
            }

            /**
             * Unsets the "_0032.1064" element
             */
            public void unsetX00321064() {
                // Removes the first _0032.1064 child with its nested values.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00321064$4, 0);
                }
            }

            /**
             * Gets the "_0040.1001" element
             */
            public String getX00401001() {
                // Returns the text of the first _0040.1001 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00401001$6, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0040.1001" element
             */
            public XmlString xgetX00401001() {
                // Returns the XmlString node for _0040.1001, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00401001$6, 0);
                    return target;
                }
            }

            /**
             * True if has "_0040.1001" element
             */
            public boolean isSetX00401001() {
                // Presence test for _0040.1001 by counting children.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00401001$6) != 0;
                }
            }

            /**
             * Sets the "_0040.1001" element
             */
            public void setX00401001(String x00401001) {
                // Find-or-create, then set the _0040.1001 text.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00401001$6, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00401001$6);
                    }
                    target.setStringValue(x00401001);
                }
            }

            /**
             * Sets (as xml) the "_0040.1001" element
             */
            public void xsetX00401001(XmlString x00401001) {
                // Copies the given XmlString into _0040.1001, creating it when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00401001$6, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00401001$6);
                    }
                    target.set(x00401001);
                }
            }

            /**
             * Unsets the "_0040.1001" element
             */
            public void unsetX00401001() {
                // Removes the first _0040.1001 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00401001$6, 0);
                }
            }

            /**
             * Gets the "_0040.1003" element
             */
            public XmlObject getX00401003() {
                // Returns the _0040.1003 child as XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00401003$8, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0040.1003" element
             */
            public boolean isSetX00401003() {
                // True when a _0040.1003 child exists.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00401003$8) != 0;
                }
            }

            /**
             * Sets the "_0040.1003" element
             */
            public void setX00401003(XmlObject x00401003) {
                // Copies the given XmlObject into the first _0040.1003 child, adding that child if
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00401003$8, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X00401003$8);
                    }
                    target.set(x00401003);
                }
            }

            /**
             * Appends and returns a new empty "_0040.1003" element
             */
            public XmlObject addNewX00401003() {
                // Appends an empty _0040.1003 element and returns it.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X00401003$8);
                    return target;
                }
            }

            /**
             * Unsets the "_0040.1003" element
             */
            public void unsetX00401003() {
                // Removes the first _0040.1003 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00401003$8, 0);
                }
            }

            /**
             * Gets the "_0008.0090" element
             */
            public String getX00080090() {
                // Returns the text of the first _0008.0090 child, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080090$10, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0090" element
             */
            public XmlString xgetX00080090() {
                // Returns the XmlString node for _0008.0090, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080090$10, 0);
                    return target;
                }
            }

            /**
             * True if has "_0008.0090" element
             */
            public boolean isSetX00080090() {
                // Reports whether any _0008.0090 child is present.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00080090$10) != 0;
                }
            }

            /**
             * Sets the "_0008.0090" element
             */
            public void setX00080090(String x00080090) {
                // Overwrites or creates the _0008.0090 text on its first occurrence.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080090$10, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080090$10);
                    }
                    target.setStringValue(x00080090);
                }
            }

            /**
             * Sets (as xml) the "_0008.0090" element
             */
            public void xsetX00080090(XmlString x00080090) {
                // Copies the given XmlString into _0008.0090, creating it if missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080090$10, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080090$10);
                    }
                    target.set(x00080090);
                }
            }

            /**
             * Unsets the "_0008.0090" element
             */
            public void unsetX00080090() {
                // Deletes the first _0008.0090 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00080090$10, 0);
                }
            }

            /**
             * Gets the "_PerformingWard" element
             */
            public XmlObject getPerformingWard() {
                // Returns the _PerformingWard child as a generic XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(PERFORMINGWARD$12, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_PerformingWard" element
             */
            public boolean isSetPerformingWard() {
                // True when a _PerformingWard child is present.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(PERFORMINGWARD$12) != 0;
                }
            }

            /**
             * Sets the "_PerformingWard" element
             */
            public void setPerformingWard(XmlObject performingWard) {
                // Find-or-create, then copy the given XmlObject into _PerformingWard, replacing
                // its previous content.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(PERFORMINGWARD$12, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(PERFORMINGWARD$12);
                    }
                    target.set(performingWard);
                }
            }

            /**
             * Appends and returns a new empty "_PerformingWard" element
             */
            public XmlObject addNewPerformingWard() {
                // Appends an empty _PerformingWard element without checking for an existing one.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(PERFORMINGWARD$12);
                    return target;
                }
            }

            /**
             * Unsets the "_PerformingWard" element
             */
            public void unsetPerformingWard() {
                // Removes the first _PerformingWard child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(PERFORMINGWARD$12, 0);
                }
            }

            /**
             * Gets the "_0020.000D" element
             */
            public String getX0020000D() {
                // Returns the text of the first _0020.000D child under this _0040.A370 element, or
                // null; it has no isSet or unset accessor here.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X0020000D$14, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0020.000D" element
             */
            public XmlString xgetX0020000D() {
                // Returns the XmlString node for _0020.000D, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X0020000D$14, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0020.000D" element
             */
            public void setX0020000D(String x0020000D) {
                // Writes the _0020.000D text into its first occurrence, creating it when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X0020000D$14, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X0020000D$14);
                    }
                    target.setStringValue(x0020000D);
                }
            }

            /**
             * Sets (as xml) the "_0020.000D" element
             */
            public void xsetX0020000D(XmlString x0020000D) {
                // Copies the given XmlString into _0020.000D, creating the element when needed.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X0020000D$14, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X0020000D$14);
                    }
                    target.set(x0020000D);
                }
            }

            /**
             * Gets the "_0008.0050" element
             */
            public String getX00080050() {
                // Returns the text of the first _0008.0050 child, or null when absent; null is its
                // only absence signal.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080050$16, 0);
                    if (target == null) {
                        return null;
                    }
                    return target.getStringValue();
                }
            }

            /**
             * Gets (as xml) the "_0008.0050" element
             */
            public XmlString xgetX00080050() {
                // Returns the XmlString node for _0008.0050, or null.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080050$16, 0);
                    return target;
                }
            }

            /**
             * Sets the "_0008.0050" element
             */
            public void setX00080050(String x00080050) {
                // Find-or-create, then set the _0008.0050 text; this class cannot remove it.
                synchronized (monitor()) {
                    check_orphaned();
                    SimpleValue target = null;
                    target = (SimpleValue) get_store().find_element_user(X00080050$16, 0);
                    if (target == null) {
                        target = (SimpleValue) get_store().add_element_user(X00080050$16);
                    }
                    target.setStringValue(x00080050);
                }
            }

            /**
             * Sets (as xml) the "_0008.0050" element
             */
            public void xsetX00080050(XmlString x00080050) {
                // Copies the given XmlString into _0008.0050, adding the element when missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlString target = null;
                    target = (XmlString) get_store().find_element_user(X00080050$16, 0);
                    if (target == null) {
                        target = (XmlString) get_store().add_element_user(X00080050$16);
                    }
                    target.set(x00080050);
                }
            }

            /**
             * Gets the "_0040.2017" element
             */
            public XmlObject getX00402017() {
                // Returns the _0040.2017 child as XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00402017$18, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0040.2017" element
             */
            public boolean isSetX00402017() {
                // True when a _0040.2017 child exists.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00402017$18) != 0;
                }
            }

            /**
             * Sets the "_0040.2017" element
             */
            public void setX00402017(XmlObject x00402017) {
                // Copies the given XmlObject into the first _0040.2017 child, creating it if
                // absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00402017$18, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X00402017$18);
                    }
                    target.set(x00402017);
                }
            }

            /**
             * Appends and returns a new empty "_0040.2017" element
             */
            public XmlObject addNewX00402017() {
                // Appends an empty _0040.2017 element and returns it.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X00402017$18);
                    return target;
                }
            }

            /**
             * Unsets the "_0040.2017" element
             */
            public void unsetX00402017() {
                // Removes the first _0040.2017 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00402017$18, 0);
                }
            }

            /**
             * Gets the "_0032.1032" element
             */
            public XmlObject getX00321032() {
                // Returns the _0032.1032 child as XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00321032$20, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0032.1032" element
             */
            public boolean isSetX00321032() {
                // Reports whether a _0032.1032 child is present.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00321032$20) != 0;
                }
            }

            /**
             * Sets the "_0032.1032" element
             */
            public void setX00321032(XmlObject x00321032) {
                // Find-or-create on index 0, then copy the given XmlObject into _0032.1032.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00321032$20, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X00321032$20);
                    }
                    target.set(x00321032);
                }
            }

            /**
             * Appends and returns a new empty "_0032.1032" element
             */
            public XmlObject addNewX00321032() {
                // Appends an empty _0032.1032 element unconditionally and returns it.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X00321032$20);
                    return target;
                }
            }

            /**
             * Unsets the "_0032.1032" element
             */
            public void unsetX00321032() {
                // Deletes the first _0032.1032 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00321032$20, 0);
                }
            }

            /**
             * Gets the "_0008.1110" element
             */
            public X0040A370.X00081110 getX00081110() {
                // Returns the live _0008.1110 complex child, handled by X00081110Impl, or null
                // when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    X0040A370.X00081110 target = null;
                    target =
                        (X0040A370.X00081110) get_store().find_element_user(X00081110$22, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0008.1110" element
             */
            public boolean isSetX00081110() {
                // True when a _0008.1110 child exists under this element.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00081110$22) != 0;
                }
            }

            /**
             * Sets the "_0008.1110" element
             */
            public void setX00081110(X0040A370.X00081110 x00081110) {
                // Copies the given _0008.1110 subtree into the first occurrence, creating it when
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    X0040A370.X00081110 target = null;
                    target =
                        (X0040A370.X00081110) get_store().find_element_user(X00081110$22, 0);
                    if (target == null) {
                        target =
                            (X0040A370.X00081110) get_store().add_element_user(X00081110$22);
                    }
                    target.set(x00081110);
                }
            }

            /**
             * Appends and returns a new empty "_0008.1110" element
             */
            public X0040A370.X00081110 addNewX00081110() {
                // Appends an empty _0008.1110 child and returns it for its _0008.1155 value to be
                // set.
                synchronized (monitor()) {
                    check_orphaned();
                    X0040A370.X00081110 target = null;
                    target = (X0040A370.X00081110) get_store().add_element_user(X00081110$22);
                    return target;
                }
            }

            /**
             * Unsets the "_0008.1110" element
             */
            public void unsetX00081110() {
                // Removes the first _0008.1110 child and its nested value.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00081110$22, 0);
                }
            }
            /**
             * An XML _0032.1064 element.
             * 
             * This is a complex type.
             */
            public static class X00321064Impl extends XmlComplexContentImpl implements
                X00321064 {
                /**
                 * Child names of a _0032.1064 element. Unlike the sibling classes with the same
                 * three names, all three here have isSet and unset accessors.
                 */
                private static final QName X00080104$0 =
                    new QName("http://ixderex.de/gpxps", "_0008.0104");
                private static final QName X00080100$2 =
                    new QName("http://ixderex.de/gpxps", "_0008.0100");
                private static final QName X00080102$4 =
                    new QName("http://ixderex.de/gpxps", "_0008.0102");

                /**
                 * A view on one _0032.1064 element inside a _0040.A370 element.
                 */
                public X00321064Impl(SchemaType sType) {
                    super(sType);
                }

                /**
                 * Gets the "_0008.0104" element
                 */
                public String getX00080104() {
                    // Returns the text of the first _0008.0104 child, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0008.0104" element
                 */
                public XmlString xgetX00080104() {
                    // Returns the XmlString node for _0008.0104, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0008.0104" element
                 */
                public boolean isSetX00080104() {
                    // True when this _0032.1064 element has a _0008.0104 child.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00080104$0) != 0;
                    }
                }

                /**
                 * Sets the "_0008.0104" element
                 */
                public void setX00080104(String x00080104) {
                    // Find-or-create, then set the _0008.0104 text.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080104$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00080104$0);
                        }
                        target.setStringValue(x00080104);
                    }
                }

                /**
                 * Sets (as xml) the "_0008.0104" element
                 */
                public void xsetX00080104(XmlString x00080104) {
                    // Copies the given XmlString into _0008.0104, creating the element when
                    // missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080104$0, 0);
                        if (target == null) {
                            target =
                                (XmlString) get_store().add_element_user(X00080104$0);
                        }
                        target.set(x00080104);
                    }
                }

                /**
                 * Unsets the "_0008.0104" element
                 */
                public void unsetX00080104() {
                    // Removes the first _0008.0104 child.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00080104$0, 0);
                    }
                }

                /**
                 * Gets the "_0008.0100" element
                 */
                public String getX00080100() {
                    // Returns the text of the first _0008.0100 child, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0008.0100" element
                 */
                public XmlString xgetX00080100() {
                    // Returns the XmlString node for _0008.0100, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0008.0100" element
                 */
                public boolean isSetX00080100() {
                    // Presence test for _0008.0100 within this element.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00080100$2) != 0;
                    }
                }

                /**
                 * Sets the "_0008.0100" element
                 */
                public void setX00080100(String x00080100) {
                    // Overwrites or creates the _0008.0100 text on its first occurrence.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080100$2, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00080100$2);
                        }
                        target.setStringValue(x00080100);
                    }
                }

                /**
                 * Sets (as xml) the "_0008.0100" element
                 */
                public void xsetX00080100(XmlString x00080100) {
                    // Copies the given XmlString into _0008.0100, appending it if absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080100$2, 0);
                        if (target == null) {
                            target =
                                (XmlString) get_store().add_element_user(X00080100$2);
                        }
                        target.set(x00080100);
                    }
                }

                /**
                 * Unsets the "_0008.0100" element
                 */
                public void unsetX00080100() {
                    // Removes the first _0008.0100 child.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00080100$2, 0);
                    }
                }

                /**
                 * Gets the "_0008.0102" element
                 */
                public String getX00080102() {
                    // Returns the text of the first _0008.0102 child, or null when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0008.0102" element
                 */
                public XmlString xgetX00080102() {
                    // Returns the XmlString node for _0008.0102, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                        return target;
                    }
                }

                /**
                 * True if has "_0008.0102" element
                 */
                public boolean isSetX00080102() {
                    // True when a _0008.0102 child exists; no other class in this document offers
                    // isSet for _0008.0102.
                    synchronized (monitor()) {
                        check_orphaned();
                        return get_store().count_elements(X00080102$4) != 0;
                    }
                }

                /**
                 * Sets the "_0008.0102" element
                 */
                public void setX00080102(String x00080102) {
                    // Sets the _0008.0102 text on its first occurrence, creating it when absent.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00080102$4, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00080102$4);
                        }
                        target.setStringValue(x00080102);
                    }
                }

                /**
                 * Sets (as xml) the "_0008.0102" element
                 */
                public void xsetX00080102(XmlString x00080102) {
                    // Copies the given XmlString into the first _0008.0102 child, creating it if
                    // needed.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00080102$4, 0);
                        if (target == null) {
                            target =
                                (XmlString) get_store().add_element_user(X00080102$4);
                        }
                        target.set(x00080102);
                    }
                }

                /**
                 * Unsets the "_0008.0102" element
                 */
                public void unsetX00080102() {
                    // Removes the first _0008.0102 child.
                    synchronized (monitor()) {
                        check_orphaned();
                        get_store().remove_element(X00080102$4, 0);
                    }
                }
            }
            /**
             * An XML _0008.1110 element.
             * 
             * This is a complex type.
             */
            public static class X00081110Impl extends XmlComplexContentImpl implements
                X00081110 {
                /**
                 * The single child name of a _0008.1110 element.
                 */
                private static final QName X00081155$0 =
                    new QName("http://ixderex.de/gpxps", "_0008.1155");

                /**
                 * A view on one _0008.1110 element inside a _0040.A370 element.
                 */
                public X00081110Impl(SchemaType sType) {
                    super(sType);
                }

                /**
                 * Gets the "_0008.1155" element
                 */
                public String getX00081155() {
                    // Returns the text of the first _0008.1155 child, or null when absent; there
                    // is no isSet or unset accessor for it.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00081155$0, 0);
                        if (target == null) {
                            return null;
                        }
                        return target.getStringValue();
                    }
                }

                /**
                 * Gets (as xml) the "_0008.1155" element
                 */
                public XmlString xgetX00081155() {
                    // Returns the XmlString node for _0008.1155, or null.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00081155$0, 0);
                        return target;
                    }
                }

                /**
                 * Sets the "_0008.1155" element
                 */
                public void setX00081155(String x00081155) {
                    // Writes the _0008.1155 text into its first occurrence, creating it on first
                    // use.
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue) get_store().find_element_user(X00081155$0, 0);
                        if (target == null) {
                            target = (SimpleValue) get_store().add_element_user(X00081155$0);
                        }
                        target.setStringValue(x00081155);
                    }
                }

                /**
                 * Sets (as xml) the "_0008.1155" element
                 */
                public void xsetX00081155(XmlString x00081155) {
                    // Copies the given XmlString into _0008.1155, creating the element when
                    // missing.
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString) get_store().find_element_user(X00081155$0, 0);
                        if (target == null) {
                            target =
                                (XmlString) get_store().add_element_user(X00081155$0);
                        }
                        target.set(x00081155);
                    }
                }
            }
        }
        /**
         * An XML _Visit element.
         * 
         * This is a complex type.
         */
        public static class VisitImpl extends XmlComplexContentImpl implements Visit {
            /**
             * Child names of a _Visit element; both children are handled as untyped XmlObject.
             */
            private static final QName X001021C0$0 = new QName("http://ixderex.de/gpxps", "_0010.21C0");
            private static final QName X00380300$2 = new QName("http://ixderex.de/gpxps", "_0038.0300");

            /**
             * A view on one _Visit element backed by the store.
             */
            public VisitImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * Gets the "_0010.21C0" element
             */
            public XmlObject getX001021C0() {
                // Returns the _0010.21C0 child as XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X001021C0$0, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0010.21C0" element
             */
            public boolean isSetX001021C0() {
                // True when a _0010.21C0 child exists under this _Visit.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X001021C0$0) != 0;
                }
            }

            /**
             * Sets the "_0010.21C0" element
             */
            public void setX001021C0(XmlObject x001021C0) {
                // Copies the given XmlObject into the first _0010.21C0 child, creating it when
                // missing.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X001021C0$0, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X001021C0$0);
                    }
                    target.set(x001021C0);
                }
            }

            /**
             * Appends and returns a new empty "_0010.21C0" element
             */
            public XmlObject addNewX001021C0() {
                // Appends an empty _0010.21C0 element unconditionally and returns it.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X001021C0$0);
                    return target;
                }
            }

            /**
             * Unsets the "_0010.21C0" element
             */
            public void unsetX001021C0() {
                // Removes the first _0010.21C0 child.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X001021C0$0, 0);
                }
            }

            /**
             * Gets the "_0038.0300" element
             */
            public XmlObject getX00380300() {
                // Returns the _0038.0300 child as XmlObject, or null when absent.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00380300$2, 0);
                    if (target == null) {
                        return null;
                    }
                    return target;
                }
            }

            /**
             * True if has "_0038.0300" element
             */
            public boolean isSetX00380300() {
                // Reports whether a _0038.0300 child is present.
                synchronized (monitor()) {
                    check_orphaned();
                    return get_store().count_elements(X00380300$2) != 0;
                }
            }

            /**
             * Sets the "_0038.0300" element
             */
            public void setX00380300(XmlObject x00380300) {
                // Find-or-create on index 0, then copy the given XmlObject into _0038.0300.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().find_element_user(X00380300$2, 0);
                    if (target == null) {
                        target = (XmlObject) get_store().add_element_user(X00380300$2);
                    }
                    target.set(x00380300);
                }
            }

            /**
             * Appends and returns a new empty "_0038.0300" element
             */
            public XmlObject addNewX00380300() {
                // Appends an empty _0038.0300 element and returns it, even if one exists.
                synchronized (monitor()) {
                    check_orphaned();
                    XmlObject target = null;
                    target = (XmlObject) get_store().add_element_user(X00380300$2);
                    return target;
                }
            }

            /**
             * Unsets the "_0038.0300" element
             */
            public void unsetX00380300() {
                // Removes the first _0038.0300 child of this _Visit element.
                synchronized (monitor()) {
                    check_orphaned();
                    get_store().remove_element(X00380300$2, 0);
                }
            }
        }
    }
}
