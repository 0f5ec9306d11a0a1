package de.ixderex.gpxps;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one gpxps element.
 *
 * This is a complex type.
 */
public interface GPxPSDocument extends XmlObject
{
    /**
     * Every parse and newInstance call of the outer Factory passes this type, so documents from
     * that Factory always expect gpxps as their single root element. The type is resolved once,
     * when this interface is initialised, through this interface's own class loader. The system
     * name and the handle must match the schema resources packaged beside this interface. The
     * document offers a single gpxps child with no array accessors and no isSet or unset, so gpxps
     * can be read and replaced but not removed here.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(GPxPSDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("gpxps5372doctype");
    
    /**
     * Gets the "gpxps" element
     */
    GPxPS getGPxPS();
    
    /**
     * Sets the "gpxps" element
     */
    void setGPxPS(GPxPS gpxps);
    
    /**
     * Appends and returns a new empty "gpxps" element
     */
    GPxPS addNewGPxPS();
    
    /**
     * An XML gpxps element.
     *
     * This is a complex type.
     */
    public interface GPxPS extends XmlObject
    {
        /**
         * The accessors below fix the rules for gpxps. Elements that have isSet and unset may be
         * absent: x00404011, description, x00404021, x00404004, x00404027, x00404025, x00404001,
         * x00404018, x00404034, x00101001, x00101000, x00380010, x00100030, x00100040, Visit and
         * X0040A370. Every other single element has no isSet or unset, is treated as always
         * present, and can be replaced but not removed through this interface. x00081111,
         * x00404026 and X41SIENET9 repeat and are addressed by index from 0 to size minus 1.
         * insertNew at an index moves later entries up by one, and remove moves them down by one.
         * x00380010, NewImageFlag, SendDateTime and the SDM elements are untyped XmlObject values,
         * so Java types do not check their content.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(GPxPS.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("gpxpsa0d0elemtype");
        
        /**
         * Gets the "x00404011" element
         */
        java.lang.String getX00404011();
        
        /**
         * Sets the "x00404011" element
         */
        void setX00404011(java.lang.String x00404011);
        
        /**
         * Gets (as xml) the "x00404011" element
         */
        org.apache.xmlbeans.XmlString xgetX00404011();
        
        /**
         * Checks whether the x00404011 element is set
         */
        boolean isSetX00404011();
        
        /**
         * Sets (as xml) the "x00404011" element
         */
        void xsetX00404011(org.apache.xmlbeans.XmlString x00404011);
        
        /**
         * Unsets the x00404011 element
         */
        void unsetX00404011();
        
        /**
         * Gets the "description" element
         */
        java.lang.String getDescription();
        
        /**
         * Sets the "description" element
         */
        void setDescription(java.lang.String description);
        
        /**
         * Gets (as xml) the "description" element
         */
        org.apache.xmlbeans.XmlString xgetDescription();
        
        /**
         * Checks whether the description element is set
         */
        boolean isSetDescription();
        
        /**
         * Sets (as xml) the "description" element
         */
        void xsetDescription(org.apache.xmlbeans.XmlString description);
        
        /**
         * Unsets the description element
         */
        void unsetDescription();
        
        /**
         * Gets the "x00404021" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021 getX00404021();
        
        /**
         * Checks whether the x00404021 element is set
         */
        boolean isSetX00404021();
        
        /**
         * Sets the "x00404021" element
         */
        void setX00404021(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021 x00404021);
        
        /**
         * Appends and returns a new empty "x00404021" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021 addNewX00404021();
        
        /**
         * Unsets the x00404021 element
         */
        void unsetX00404021();
        
        /**
         * Gets the "x00404020" element
         */
        java.lang.String getX00404020();
        
        /**
         * Sets the "x00404020" element
         */
        void setX00404020(java.lang.String x00404020);
        
        /**
         * Gets (as xml) the "x00404020" element
         */
        org.apache.xmlbeans.XmlString xgetX00404020();
        
        /**
         * Sets (as xml) the "x00404020" element
         */
        void xsetX00404020(org.apache.xmlbeans.XmlString x00404020);
        
        /**
         * Gets the "x00404003" element
         */
        java.lang.String getX00404003();
        
        /**
         * Sets the "x00404003" element
         */
        void setX00404003(java.lang.String x00404003);
        
        /**
         * Gets (as xml) the "x00404003" element
         */
        org.apache.xmlbeans.XmlString xgetX00404003();
        
        /**
         * Sets (as xml) the "x00404003" element
         */
        void xsetX00404003(org.apache.xmlbeans.XmlString x00404003);
        
        /**
         * Gets the "x00404004" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004 getX00404004();
        
        /**
         * Checks whether the x00404004 element is set
         */
        boolean isSetX00404004();
        
        /**
         * Sets the "x00404004" element
         */
        void setX00404004(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004 x00404004);
        
        /**
         * Appends and returns a new empty "x00404004" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004 addNewX00404004();
        
        /**
         * Unsets the x00404004 element
         */
        void unsetX00404004();
        
        /**
         * Gets array of all "x00081111" elements
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111[] getX00081111Array();
        
        /**
         * Gets ith "x00081111" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111 getX00081111Array(int i);
        
        /**
         * Returns number of "x00081111" element
         */
        int sizeOfX00081111Array();
        
        /**
         * Sets array of all "x00081111" element
         */
        void setX00081111Array(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111[] x00081111Array);
        
        /**
         * Sets ith "x00081111" element
         */
        void setX00081111Array(int i, de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111 x00081111);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "x00081111" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111 insertNewX00081111(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "x00081111" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111 addNewX00081111();
        
        /**
         * Removes the ith "x00081111" element
         */
        void removeX00081111(int i);
        
        /**
         * Gets the "x00080018" element
         */
        java.lang.String getX00080018();
        
        /**
         * Sets the "x00080018" element
         */
        void setX00080018(java.lang.String x00080018);
        
        /**
         * Gets (as xml) the "x00080018" element
         */
        org.apache.xmlbeans.XmlString xgetX00080018();
        
        /**
         * Sets (as xml) the "x00080018" element
         */
        void xsetX00080018(org.apache.xmlbeans.XmlString x00080018);
        
        /**
         * Gets the "x00404005" element
         */
        java.lang.String getX00404005();
        
        /**
         * Sets the "x00404005" element
         */
        void setX00404005(java.lang.String x00404005);
        
        /**
         * Gets (as xml) the "x00404005" element
         */
        org.apache.xmlbeans.XmlString xgetX00404005();
        
        /**
         * Sets (as xml) the "x00404005" element
         */
        void xsetX00404005(org.apache.xmlbeans.XmlString x00404005);
        
        /**
         * Gets array of all "x00404026" elements
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026[] getX00404026Array();
        
        /**
         * Gets ith "x00404026" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026 getX00404026Array(int i);
        
        /**
         * Returns number of "x00404026" element
         */
        int sizeOfX00404026Array();
        
        /**
         * Sets array of all "x00404026" element
         */
        void setX00404026Array(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026[] x00404026Array);
        
        /**
         * Sets ith "x00404026" element
         */
        void setX00404026Array(int i, de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026 x00404026);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "x00404026" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026 insertNewX00404026(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "x00404026" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026 addNewX00404026();
        
        /**
         * Removes the ith "x00404026" element
         */
        void removeX00404026(int i);
        
        /**
         * Gets the "x00404027" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027 getX00404027();
        
        /**
         * Checks whether the x00404027 element is set
         */
        boolean isSetX00404027();
        
        /**
         * Sets the "x00404027" element
         */
        void setX00404027(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027 x00404027);
        
        /**
         * Appends and returns a new empty "x00404027" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027 addNewX00404027();
        
        /**
         * Unsets the x00404027 element
         */
        void unsetX00404027();
        
        /**
         * Gets the "x00404025" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025 getX00404025();
        
        /**
         * Checks whether the x00404025 element is set
         */
        boolean isSetX00404025();
        
        /**
         * Sets the "x00404025" element
         */
        void setX00404025(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025 x00404025);
        
        /**
         * Appends and returns a new empty "x00404025" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025 addNewX00404025();
        
        /**
         * Unsets the x00404025 element
         */
        void unsetX00404025();
        
        /**
         * Gets the "x00404001" element
         */
        java.lang.String getX00404001();
        
        /**
         * Sets the "x00404001" element
         */
        void setX00404001(java.lang.String x00404001);
        
        /**
         * Gets (as xml) the "x00404001" element
         */
        org.apache.xmlbeans.XmlString xgetX00404001();
        
        /**
         * Checks whether the x00404001 element is set
         */
        boolean isSetX00404001();
        
        /**
         * Sets (as xml) the "x00404001" element
         */
        void xsetX00404001(org.apache.xmlbeans.XmlString x00404001);
        
        /**
         * Unsets the x00404001 element
         */
        void unsetX00404001();
        
        /**
         * Gets the "x00404018" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018 getX00404018();
        
        /**
         * Checks whether the x00404018 element is set
         */
        boolean isSetX00404018();
        
        /**
         * Sets the "x00404018" element
         */
        void setX00404018(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018 x00404018);
        
        /**
         * Appends and returns a new empty "x00404018" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018 addNewX00404018();
        
        /**
         * Unsets the x00404018 element
         */
        void unsetX00404018();
        
        /**
         * Gets the "x00404034" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034 getX00404034();
        
        /**
         * Checks whether the x00404034 element is set
         */
        boolean isSetX00404034();
        
        /**
         * Sets the "x00404034" element
         */
        void setX00404034(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034 x00404034);
        
        /**
         * Appends and returns a new empty "x00404034" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034 addNewX00404034();
        
        /**
         * Unsets the x00404034 element
         */
        void unsetX00404034();
        
        /**
         * Gets the "x00101001" element
         */
        java.lang.String getX00101001();
        
        /**
         * Sets the "x00101001" element
         */
        void setX00101001(java.lang.String x00101001);
        
        /**
         * Gets (as xml) the "x00101001" element
         */
        org.apache.xmlbeans.XmlString xgetX00101001();
        
        /**
         * Checks whether the x00101001 element is set
         */
        boolean isSetX00101001();
        
        /**
         * Sets (as xml) the "x00101001" element
         */
        void xsetX00101001(org.apache.xmlbeans.XmlString x00101001);
        
        /**
         * Unsets the x00101001 element
         */
        void unsetX00101001();
        
        /**
         * Gets the "x00101000" element
         */
        java.lang.String getX00101000();
        
        /**
         * Sets the "x00101000" element
         */
        void setX00101000(java.lang.String x00101000);
        
        /**
         * Gets (as xml) the "x00101000" element
         */
        org.apache.xmlbeans.XmlString xgetX00101000();
        
        /**
         * Checks whether the x00101000 element is set
         */
        boolean isSetX00101000();
        
        /**
         * Sets (as xml) the "x00101000" element
         */
        void xsetX00101000(org.apache.xmlbeans.XmlString x00101000);
        
        /**
         * Unsets the x00101000 element
         */
        void unsetX00101000();
        
        /**
         * Gets the "x00380010" element
         */
        org.apache.xmlbeans.XmlObject getX00380010();
        
        /**
         * Checks whether the x00380010 element is set
         */
        boolean isSetX00380010();
        
        /**
         * Sets the "x00380010" element
         */
        void setX00380010(org.apache.xmlbeans.XmlObject x00380010);
        
        /**
         * Appends and returns a new empty "x00380010" element
         */
        org.apache.xmlbeans.XmlObject addNewX00380010();
        
        /**
         * Unsets the x00380010 element
         */
        void unsetX00380010();
        
        /**
         * Gets the "x00100030" element
         */
        java.lang.String getX00100030();
        
        /**
         * Sets the "x00100030" element
         */
        void setX00100030(java.lang.String x00100030);
        
        /**
         * Gets (as xml) the "x00100030" element
         */
        org.apache.xmlbeans.XmlString xgetX00100030();
        
        /**
         * Checks whether the x00100030 element is set
         */
        boolean isSetX00100030();
        
        /**
         * Sets (as xml) the "x00100030" element
         */
        void xsetX00100030(org.apache.xmlbeans.XmlString x00100030);
        
        /**
         * Unsets the x00100030 element
         */
        void unsetX00100030();
        
        /**
         * Gets the "x00100020" element
         */
        java.lang.String getX00100020();
        
        /**
         * Sets the "x00100020" element
         */
        void setX00100020(java.lang.String x00100020);
        
        /**
         * Gets (as xml) the "x00100020" element
         */
        org.apache.xmlbeans.XmlString xgetX00100020();
        
        /**
         * Sets (as xml) the "x00100020" element
         */
        void xsetX00100020(org.apache.xmlbeans.XmlString x00100020);
        
        /**
         * Gets the "x00100010" element
         */
        java.lang.String getX00100010();
        
        /**
         * Sets the "x00100010" element
         */
        void setX00100010(java.lang.String x00100010);
        
        /**
         * Gets (as xml) the "x00100010" element
         */
        org.apache.xmlbeans.XmlString xgetX00100010();
        
        /**
         * Sets (as xml) the "x00100010" element
         */
        void xsetX00100010(org.apache.xmlbeans.XmlString x00100010);
        
        /**
         * Gets the "x00100040" element
         */
        java.lang.String getX00100040();
        
        /**
         * Sets the "x00100040" element
         */
        void setX00100040(java.lang.String x00100040);
        
        /**
         * Gets (as xml) the "x00100040" element
         */
        org.apache.xmlbeans.XmlString xgetX00100040();
        
        /**
         * Checks whether the x00100040 element is set
         */
        boolean isSetX00100040();
        
        /**
         * Sets (as xml) the "x00100040" element
         */
        void xsetX00100040(org.apache.xmlbeans.XmlString x00100040);
        
        /**
         * Unsets the x00100040 element
         */
        void unsetX00100040();
        
        /**
         * Gets the "PersonID" element
         */
        java.lang.String getPersonID();
        
        /**
         * Sets the "PersonID" element
         */
        void setPersonID(java.lang.String personID);
        
        /**
         * Gets (as xml) the "PersonID" element
         */
        org.apache.xmlbeans.XmlString xgetPersonID();
        
        /**
         * Sets (as xml) the "PersonID" element
         */
        void xsetPersonID(org.apache.xmlbeans.XmlString personID);
        
        /**
         * Gets the "Visit" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit getVisit();
        
        /**
         * Checks whether the Visit element is set
         */
        boolean isSetVisit();
        
        /**
         * Sets the "Visit" element
         */
        void setVisit(de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit visit);
        
        /**
         * Appends and returns a new empty "Visit" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit addNewVisit();
        
        /**
         * Unsets the Visit element
         */
        void unsetVisit();
        
        /**
         * Gets the "X0040A370" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370 getX0040A370();
        
        /**
         * Checks whether the X0040A370 element is set
         */
        boolean isSetX0040A370();
        
        /**
         * Sets the "X0040A370" element
         */
        void setX0040A370(de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370 x0040A370);
        
        /**
         * Appends and returns a new empty "X0040A370" element
         */
        de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370 addNewX0040A370();
        
        /**
         * Unsets the X0040A370 element
         */
        void unsetX0040A370();
        
        /**
         * Gets array of all "X41SIENET9" elements
         */
        java.lang.String[] getX41SIENET9Array();
        
        /**
         * Gets ith "X41SIENET9" element
         */
        java.lang.String getX41SIENET9Array(int i);
        
        /**
         * Gets (as xml) array of all "X41SIENET9" elements
         */
        org.apache.xmlbeans.XmlString[] xgetX41SIENET9Array();
        
        /**
         * Gets (as xml) ith "X41SIENET9" element
         */
        org.apache.xmlbeans.XmlString xgetX41SIENET9Array(int i);
        
        /**
         * Returns number of "X41SIENET9" element
         */
        int sizeOfX41SIENET9Array();
        
        /**
         * Sets array of all "X41SIENET9" element
         */
        void setX41SIENET9Array(java.lang.String[] x41SIENET9Array);
        
        /**
         * Sets ith "X41SIENET9" element
         */
        void setX41SIENET9Array(int i, java.lang.String x41SIENET9);
        
        /**
         * Sets (as xml) array of all "X41SIENET9" element
         */
        void xsetX41SIENET9Array(org.apache.xmlbeans.XmlString[] x41SIENET9Array);
        
        /**
         * Sets (as xml) ith "X41SIENET9" element
         */
        void xsetX41SIENET9Array(int i, org.apache.xmlbeans.XmlString x41SIENET9);
        
        /**
         * Inserts the value as the ith "X41SIENET9" element
         */
        void insertX41SIENET9(int i, java.lang.String x41SIENET9);
        
        /**
         * Appends the value as the last "X41SIENET9" element
         */
        void addX41SIENET9(java.lang.String x41SIENET9);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "X41SIENET9" element
         */
        org.apache.xmlbeans.XmlString insertNewX41SIENET9(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "X41SIENET9" element
         */
        org.apache.xmlbeans.XmlString addNewX41SIENET9();
        
        /**
         * Removes the ith "X41SIENET9" element
         */
        void removeX41SIENET9(int i);
        
        /**
         * Gets the "NewImageFlag" element
         */
        org.apache.xmlbeans.XmlObject getNewImageFlag();
        
        /**
         * Sets the "NewImageFlag" element
         */
        void setNewImageFlag(org.apache.xmlbeans.XmlObject newImageFlag);
        
        /**
         * Appends and returns a new empty "NewImageFlag" element
         */
        org.apache.xmlbeans.XmlObject addNewNewImageFlag();
        
        /**
         * Gets the "SendDateTime" element
         */
        org.apache.xmlbeans.XmlObject getSendDateTime();
        
        /**
         * Sets the "SendDateTime" element
         */
        void setSendDateTime(org.apache.xmlbeans.XmlObject sendDateTime);
        
        /**
         * Appends and returns a new empty "SendDateTime" element
         */
        org.apache.xmlbeans.XmlObject addNewSendDateTime();
        
        /**
         * Gets the "SDMProduct" element
         */
        org.apache.xmlbeans.XmlObject getSDMProduct();
        
        /**
         * Sets the "SDMProduct" element
         */
        void setSDMProduct(org.apache.xmlbeans.XmlObject sdmProduct);
        
        /**
         * Appends and returns a new empty "SDMProduct" element
         */
        org.apache.xmlbeans.XmlObject addNewSDMProduct();
        
        /**
         * Gets the "SDMMajorVersion" element
         */
        org.apache.xmlbeans.XmlObject getSDMMajorVersion();
        
        /**
         * Sets the "SDMMajorVersion" element
         */
        void setSDMMajorVersion(org.apache.xmlbeans.XmlObject sdmMajorVersion);
        
        /**
         * Appends and returns a new empty "SDMMajorVersion" element
         */
        org.apache.xmlbeans.XmlObject addNewSDMMajorVersion();
        
        /**
         * Gets the "SDMMinorVersion" element
         */
        org.apache.xmlbeans.XmlObject getSDMMinorVersion();
        
        /**
         * Sets the "SDMMinorVersion" element
         */
        void setSDMMinorVersion(org.apache.xmlbeans.XmlObject sdmMinorVersion);
        
        /**
         * Appends and returns a new empty "SDMMinorVersion" element
         */
        org.apache.xmlbeans.XmlObject addNewSDMMinorVersion();
        
        /**
         * Gets the "SDMPlatform" element
         */
        org.apache.xmlbeans.XmlObject getSDMPlatform();
        
        /**
         * Sets the "SDMPlatform" element
         */
        void setSDMPlatform(org.apache.xmlbeans.XmlObject sdmPlatform);
        
        /**
         * Appends and returns a new empty "SDMPlatform" element
         */
        org.apache.xmlbeans.XmlObject addNewSDMPlatform();
        
        /**
         * Gets the "SDMBuildVersion" element
         */
        org.apache.xmlbeans.XmlObject getSDMBuildVersion();
        
        /**
         * Sets the "SDMBuildVersion" element
         */
        void setSDMBuildVersion(org.apache.xmlbeans.XmlObject sdmBuildVersion);
        
        /**
         * Appends and returns a new empty "SDMBuildVersion" element
         */
        org.apache.xmlbeans.XmlObject addNewSDMBuildVersion();
        
        /**
         * Gets the "SDMBuildTime" element
         */
        org.apache.xmlbeans.XmlObject getSDMBuildTime();
        
        /**
         * Sets the "SDMBuildTime" element
         */
        void setSDMBuildTime(org.apache.xmlbeans.XmlObject sdmBuildTime);
        
        /**
         * Appends and returns a new empty "SDMBuildTime" element
         */
        org.apache.xmlbeans.XmlObject addNewSDMBuildTime();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * A gpxps made here stands alone, outside any GPxPSDocument. To place one in a
             * document, create it with GPxPSDocument.addNewGPxPS or pass it to setGPxPS. It starts
             * with no children, including the elements that have no unset accessor, so those must
             * be set before the value is complete.
             */
            public static de.ixderex.gpxps.GPxPSDocument.GPxPS newInstance()
            {
                // The instance comes from the type loader of the current thread's context class
                // loader, while type was resolved through this interface's own class loader. Where
                // those two loaders differ, the cast can fail. The same holds for every Factory
                // method in this file.
                return (de.ixderex.gpxps.GPxPSDocument.GPxPS) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.type, null);
            }
            
            /**
             * A null options argument gives the same result as the no-argument overload, which
             * passes null itself.
             */
            public static de.ixderex.gpxps.GPxPSDocument.GPxPS newInstance(XmlOptions options)
            {
                // The options reach the type loader unchanged; this method adds none of its own.
                return (de.ixderex.gpxps.GPxPSDocument.GPxPS) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.type, options );
            }
            
            /** No constructor - use static factory methods instead */
            private Factory() { }
        }
        
        /**
         * In X0040A370, x0020000D and x00080050 are strings with no isSet or unset and are treated
         * as always present. Every other child can be unset. x00380500, x00102000, x00401003,
         * PerformingWard, x00402017 and x00321032 are untyped XmlObject values, while x00321064
         * and x00081110 use the nested types declared below. X0040A370 itself is optional within
         * gpxps.
         */
        public interface X0040A370 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X0040A370.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x0040a370708aelemtype");
            
            /**
             * Gets the "x00380500" element
             */
            org.apache.xmlbeans.XmlObject getX00380500();
            
            /**
             * Checks whether the x00380500 element is set
             */
            boolean isSetX00380500();
            
            /**
             * Sets the "x00380500" element
             */
            void setX00380500(org.apache.xmlbeans.XmlObject x00380500);
            
            /**
             * Appends and returns a new empty "x00380500" element
             */
            org.apache.xmlbeans.XmlObject addNewX00380500();
            
            /**
             * Unsets the x00380500 element
             */
            void unsetX00380500();
            
            /**
             * Gets the "x00102000" element
             */
            org.apache.xmlbeans.XmlObject getX00102000();
            
            /**
             * Checks whether the x00102000 element is set
             */
            boolean isSetX00102000();
            
            /**
             * Sets the "x00102000" element
             */
            void setX00102000(org.apache.xmlbeans.XmlObject x00102000);
            
            /**
             * Appends and returns a new empty "x00102000" element
             */
            org.apache.xmlbeans.XmlObject addNewX00102000();
            
            /**
             * Unsets the x00102000 element
             */
            void unsetX00102000();
            
            /**
             * Gets the "x00321064" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064 getX00321064();
            
            /**
             * Checks whether the x00321064 element is set
             */
            boolean isSetX00321064();
            
            /**
             * Sets the "x00321064" element
             */
            void setX00321064(de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064 x00321064);
            
            /**
             * Appends and returns a new empty "x00321064" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064 addNewX00321064();
            
            /**
             * Unsets the x00321064 element
             */
            void unsetX00321064();
            
            /**
             * Gets the "x00401001" element
             */
            java.lang.String getX00401001();
            
            /**
             * Sets the "x00401001" element
             */
            void setX00401001(java.lang.String x00401001);
            
            /**
             * Gets (as xml) the "x00401001" element
             */
            org.apache.xmlbeans.XmlString xgetX00401001();
            
            /**
             * Checks whether the x00401001 element is set
             */
            boolean isSetX00401001();
            
            /**
             * Sets (as xml) the "x00401001" element
             */
            void xsetX00401001(org.apache.xmlbeans.XmlString x00401001);
            
            /**
             * Unsets the x00401001 element
             */
            void unsetX00401001();
            
            /**
             * Gets the "x00401003" element
             */
            org.apache.xmlbeans.XmlObject getX00401003();
            
            /**
             * Checks whether the x00401003 element is set
             */
            boolean isSetX00401003();
            
            /**
             * Sets the "x00401003" element
             */
            void setX00401003(org.apache.xmlbeans.XmlObject x00401003);
            
            /**
             * Appends and returns a new empty "x00401003" element
             */
            org.apache.xmlbeans.XmlObject addNewX00401003();
            
            /**
             * Unsets the x00401003 element
             */
            void unsetX00401003();
            
            /**
             * Gets the "x00080090" element
             */
            java.lang.String getX00080090();
            
            /**
             * Sets the "x00080090" element
             */
            void setX00080090(java.lang.String x00080090);
            
            /**
             * Gets (as xml) the "x00080090" element
             */
            org.apache.xmlbeans.XmlString xgetX00080090();
            
            /**
             * Checks whether the x00080090 element is set
             */
            boolean isSetX00080090();
            
            /**
             * Sets (as xml) the "x00080090" element
             */
            void xsetX00080090(org.apache.xmlbeans.XmlString x00080090);
            
            /**
             * Unsets the x00080090 element
             */
            void unsetX00080090();
            
            /**
             * Gets the "PerformingWard" element
             */
            org.apache.xmlbeans.XmlObject getPerformingWard();
            
            /**
             * Checks whether the PerformingWard element is set
             */
            boolean isSetPerformingWard();
            
            /**
             * Sets the "PerformingWard" element
             */
            void setPerformingWard(org.apache.xmlbeans.XmlObject performingWard);
            
            /**
             * Appends and returns a new empty "PerformingWard" element
             */
            org.apache.xmlbeans.XmlObject addNewPerformingWard();
            
            /**
             * Unsets the PerformingWard element
             */
            void unsetPerformingWard();
            
            /**
             * Gets the "x0020000D" element
             */
            java.lang.String getX0020000D();
            
            /**
             * Sets the "x0020000D" element
             */
            void setX0020000D(java.lang.String x0020000D);
            
            /**
             * Gets (as xml) the "x0020000D" element
             */
            org.apache.xmlbeans.XmlString xgetX0020000D();
            
            /**
             * Sets (as xml) the "x0020000D" element
             */
            void xsetX0020000D(org.apache.xmlbeans.XmlString x0020000D);
            
            /**
             * Gets the "x00080050" element
             */
            java.lang.String getX00080050();
            
            /**
             * Sets the "x00080050" element
             */
            void setX00080050(java.lang.String x00080050);
            
            /**
             * Gets (as xml) the "x00080050" element
             */
            org.apache.xmlbeans.XmlString xgetX00080050();
            
            /**
             * Sets (as xml) the "x00080050" element
             */
            void xsetX00080050(org.apache.xmlbeans.XmlString x00080050);
            
            /**
             * Gets the "x00402017" element
             */
            org.apache.xmlbeans.XmlObject getX00402017();
            
            /**
             * Checks whether the x00402017 element is set
             */
            boolean isSetX00402017();
            
            /**
             * Sets the "x00402017" element
             */
            void setX00402017(org.apache.xmlbeans.XmlObject x00402017);
            
            /**
             * Appends and returns a new empty "x00402017" element
             */
            org.apache.xmlbeans.XmlObject addNewX00402017();
            
            /**
             * Unsets the x00402017 element
             */
            void unsetX00402017();
            
            /**
             * Gets the "x00321032" element
             */
            org.apache.xmlbeans.XmlObject getX00321032();
            
            /**
             * Checks whether the x00321032 element is set
             */
            boolean isSetX00321032();
            
            /**
             * Sets the "x00321032" element
             */
            void setX00321032(org.apache.xmlbeans.XmlObject x00321032);
            
            /**
             * Appends and returns a new empty "x00321032" element
             */
            org.apache.xmlbeans.XmlObject addNewX00321032();
            
            /**
             * Unsets the x00321032 element
             */
            void unsetX00321032();
            
            /**
             * Gets the "x00081110" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110 getX00081110();
            
            /**
             * Checks whether the x00081110 element is set
             */
            boolean isSetX00081110();
            
            /**
             * Sets the "x00081110" element
             */
            void setX00081110(de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110 x00081110);
            
            /**
             * Appends and returns a new empty "x00081110" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110 addNewX00081110();
            
            /**
             * Unsets the x00081110 element
             */
            void unsetX00081110();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X0040A370 has no children, so x0020000D and x00080050 still need values
                 * before it meets the rules the accessors treat as required.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
            
            /**
             * X00081110 holds one string child, x00081155, with no isSet or unset, so the value is
             * complete only once that child is set. Within X0040A370 it is the single optional
             * x00081110 element.
             */
            public interface X00081110 extends XmlObject
            {
                /**
                 * The element name x00081155 also appears in X00081111. The two are separate
                 * schema types with separate handles, so a value of one cannot be passed where the
                 * other is expected.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00081110.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x000811108248elemtype");
                
                /**
                 * Gets the "x00081155" element
                 */
                java.lang.String getX00081155();
                
                /**
                 * Sets the "x00081155" element
                 */
                void setX00081155(java.lang.String x00081155);
                
                /**
                 * Gets (as xml) the "x00081155" element
                 */
                org.apache.xmlbeans.XmlString xgetX00081155();
                
                /**
                 * Sets (as xml) the "x00081155" element
                 */
                void xsetX00081155(org.apache.xmlbeans.XmlString x00081155);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                public static final class Factory
                {
                    /**
                     * This starts without x00081155; set it through setX00081155 or xsetX00081155
                     * before the value is used.
                     */
                    public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110 newInstance()
                    {
                        return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110.type, null);
                    }
                    
                    public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110 newInstance(XmlOptions options)
                    {
                        return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00081110.type, options );
                    }
                    
                    /** No constructor - use static factory methods instead */
                    private Factory() { }
                }
                
            }
            /**
             * X00321064 has three string children, x00080104, x00080100 and x00080102, and each
             * has isSet and unset. An X00321064 with none of them set is still a value these
             * accessors can describe. In X00404018, X00404025 and X00404027, by contrast, only
             * x00080104 is optional.
             */
            public interface X00321064 extends XmlObject
            {
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00321064.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x0032106469c1elemtype");
                
                /**
                 * Gets the "x00080104" element
                 */
                java.lang.String getX00080104();
                
                /**
                 * Sets the "x00080104" element
                 */
                void setX00080104(java.lang.String x00080104);
                
                /**
                 * Gets (as xml) the "x00080104" element
                 */
                org.apache.xmlbeans.XmlString xgetX00080104();
                
                /**
                 * Checks whether the x00080104 element is set
                 */
                boolean isSetX00080104();
                
                /**
                 * Sets (as xml) the "x00080104" element
                 */
                void xsetX00080104(org.apache.xmlbeans.XmlString x00080104);
                
                /**
                 * Unsets the x00080104 element
                 */
                void unsetX00080104();
                
                /**
                 * Gets the "x00080100" element
                 */
                java.lang.String getX00080100();
                
                /**
                 * Sets the "x00080100" element
                 */
                void setX00080100(java.lang.String x00080100);
                
                /**
                 * Gets (as xml) the "x00080100" element
                 */
                org.apache.xmlbeans.XmlString xgetX00080100();
                
                /**
                 * Checks whether the x00080100 element is set
                 */
                boolean isSetX00080100();
                
                /**
                 * Sets (as xml) the "x00080100" element
                 */
                void xsetX00080100(org.apache.xmlbeans.XmlString x00080100);
                
                /**
                 * Unsets the x00080100 element
                 */
                void unsetX00080100();
                
                /**
                 * Gets the "x00080102" element
                 */
                java.lang.String getX00080102();
                
                /**
                 * Sets the "x00080102" element
                 */
                void setX00080102(java.lang.String x00080102);
                
                /**
                 * Gets (as xml) the "x00080102" element
                 */
                org.apache.xmlbeans.XmlString xgetX00080102();
                
                /**
                 * Checks whether the x00080102 element is set
                 */
                boolean isSetX00080102();
                
                /**
                 * Sets (as xml) the "x00080102" element
                 */
                void xsetX00080102(org.apache.xmlbeans.XmlString x00080102);
                
                /**
                 * Unsets the x00080102 element
                 */
                void unsetX00080102();
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                public static final class Factory
                {
                    /**
                     * A new X00321064 already meets the accessor rules, since all three of its
                     * children may be absent.
                     */
                    public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064 newInstance()
                    {
                        return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064.type, null);
                    }
                    
                    public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064 newInstance(XmlOptions options)
                    {
                        return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370.X00321064.type, options );
                    }
                    
                    /** No constructor - use static factory methods instead */
                    private Factory() { }
                }
                
            }
        }
        
        /**
         * Visit has two children, x001021C0 and x00380300, both untyped XmlObject and both
         * optional, so a Visit with neither set fits these accessors. The Visit element is
         * optional within gpxps as well. Call isSetVisit on the parent to tell a missing Visit
         * from an empty one.
         */
        public interface Visit extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Visit.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("visit2f98elemtype");
            
            /**
             * Gets the "x001021C0" element
             */
            org.apache.xmlbeans.XmlObject getX001021C0();
            
            /**
             * Checks whether the x001021C0 element is set
             */
            boolean isSetX001021C0();
            
            /**
             * Sets the "x001021C0" element
             */
            void setX001021C0(org.apache.xmlbeans.XmlObject x001021C0);
            
            /**
             * Appends and returns a new empty "x001021C0" element
             */
            org.apache.xmlbeans.XmlObject addNewX001021C0();
            
            /**
             * Unsets the x001021C0 element
             */
            void unsetX001021C0();
            
            /**
             * Gets the "x00380300" element
             */
            org.apache.xmlbeans.XmlObject getX00380300();
            
            /**
             * Checks whether the x00380300 element is set
             */
            boolean isSetX00380300();
            
            /**
             * Sets the "x00380300" element
             */
            void setX00380300(org.apache.xmlbeans.XmlObject x00380300);
            
            /**
             * Appends and returns a new empty "x00380300" element
             */
            org.apache.xmlbeans.XmlObject addNewX00380300();
            
            /**
             * Unsets the x00380300 element
             */
            void unsetX00380300();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * A new Visit already meets the accessor rules. addNewX001021C0 and
                 * addNewX00380300 return empty untyped children to fill.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.Visit.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * X00404034 holds one string child, x00404037, with no isSet or unset, so it must be set
         * for the value to be complete. The X00404034 element itself is optional within gpxps.
         */
        public interface X00404034 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404034.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00404034a1fcelemtype");
            
            /**
             * Gets the "x00404037" element
             */
            java.lang.String getX00404037();
            
            /**
             * Sets the "x00404037" element
             */
            void setX00404037(java.lang.String x00404037);
            
            /**
             * Gets (as xml) the "x00404037" element
             */
            org.apache.xmlbeans.XmlString xgetX00404037();
            
            /**
             * Sets (as xml) the "x00404037" element
             */
            void xsetX00404037(org.apache.xmlbeans.XmlString x00404037);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * This starts without x00404037, which has no unset accessor and so is expected to
                 * be present.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404034.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * In X00404018, x00080104 may be unset, while x00080100 and x00080102 have no isSet or
         * unset and are treated as always present. X00404025 and X00404027 follow the same rule.
         * X00404026 and X00404004 also let x00080100 be absent, so code that handles these five
         * types alike must call isSetX00080100 only on those two.
         */
        public interface X00404018 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404018.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00404018e3c2elemtype");
            
            /**
             * Gets the "x00080104" element
             */
            java.lang.String getX00080104();
            
            /**
             * Sets the "x00080104" element
             */
            void setX00080104(java.lang.String x00080104);
            
            /**
             * Gets (as xml) the "x00080104" element
             */
            org.apache.xmlbeans.XmlString xgetX00080104();
            
            /**
             * Checks whether the x00080104 element is set
             */
            boolean isSetX00080104();
            
            /**
             * Sets (as xml) the "x00080104" element
             */
            void xsetX00080104(org.apache.xmlbeans.XmlString x00080104);
            
            /**
             * Unsets the x00080104 element
             */
            void unsetX00080104();
            
            /**
             * Gets the "x00080100" element
             */
            java.lang.String getX00080100();
            
            /**
             * Sets the "x00080100" element
             */
            void setX00080100(java.lang.String x00080100);
            
            /**
             * Gets (as xml) the "x00080100" element
             */
            org.apache.xmlbeans.XmlString xgetX00080100();
            
            /**
             * Sets (as xml) the "x00080100" element
             */
            void xsetX00080100(org.apache.xmlbeans.XmlString x00080100);
            
            /**
             * Gets the "x00080102" element
             */
            java.lang.String getX00080102();
            
            /**
             * Sets the "x00080102" element
             */
            void setX00080102(java.lang.String x00080102);
            
            /**
             * Gets (as xml) the "x00080102" element
             */
            org.apache.xmlbeans.XmlString xgetX00080102();
            
            /**
             * Sets (as xml) the "x00080102" element
             */
            void xsetX00080102(org.apache.xmlbeans.XmlString x00080102);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00404018 still lacks x00080100 and x00080102, the two children without
                 * an unset accessor.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404018.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * X00404025 has the same child rules as X00404018, but it is a distinct type with its own
         * handle. An X00404018 value cannot be set where an X00404025 is expected, even though the
         * children carry the same names.
         */
        public interface X00404025 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404025.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x0040402597deelemtype");
            
            /**
             * Gets the "x00080104" element
             */
            java.lang.String getX00080104();
            
            /**
             * Sets the "x00080104" element
             */
            void setX00080104(java.lang.String x00080104);
            
            /**
             * Gets (as xml) the "x00080104" element
             */
            org.apache.xmlbeans.XmlString xgetX00080104();
            
            /**
             * Checks whether the x00080104 element is set
             */
            boolean isSetX00080104();
            
            /**
             * Sets (as xml) the "x00080104" element
             */
            void xsetX00080104(org.apache.xmlbeans.XmlString x00080104);
            
            /**
             * Unsets the x00080104 element
             */
            void unsetX00080104();
            
            /**
             * Gets the "x00080100" element
             */
            java.lang.String getX00080100();
            
            /**
             * Sets the "x00080100" element
             */
            void setX00080100(java.lang.String x00080100);
            
            /**
             * Gets (as xml) the "x00080100" element
             */
            org.apache.xmlbeans.XmlString xgetX00080100();
            
            /**
             * Sets (as xml) the "x00080100" element
             */
            void xsetX00080100(org.apache.xmlbeans.XmlString x00080100);
            
            /**
             * Gets the "x00080102" element
             */
            java.lang.String getX00080102();
            
            /**
             * Sets the "x00080102" element
             */
            void setX00080102(java.lang.String x00080102);
            
            /**
             * Gets (as xml) the "x00080102" element
             */
            org.apache.xmlbeans.XmlString xgetX00080102();
            
            /**
             * Sets (as xml) the "x00080102" element
             */
            void xsetX00080102(org.apache.xmlbeans.XmlString x00080102);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00404025 still lacks x00080100 and x00080102, the two children without
                 * an unset accessor.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404025.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * X00404027 shares the child rules of X00404018 and X00404025: x00080104 is optional, and
         * x00080100 and x00080102 are treated as always present. It is still a separate type.
         */
        public interface X00404027 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404027.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00404027ede0elemtype");
            
            /**
             * Gets the "x00080104" element
             */
            java.lang.String getX00080104();
            
            /**
             * Sets the "x00080104" element
             */
            void setX00080104(java.lang.String x00080104);
            
            /**
             * Gets (as xml) the "x00080104" element
             */
            org.apache.xmlbeans.XmlString xgetX00080104();
            
            /**
             * Checks whether the x00080104 element is set
             */
            boolean isSetX00080104();
            
            /**
             * Sets (as xml) the "x00080104" element
             */
            void xsetX00080104(org.apache.xmlbeans.XmlString x00080104);
            
            /**
             * Unsets the x00080104 element
             */
            void unsetX00080104();
            
            /**
             * Gets the "x00080100" element
             */
            java.lang.String getX00080100();
            
            /**
             * Sets the "x00080100" element
             */
            void setX00080100(java.lang.String x00080100);
            
            /**
             * Gets (as xml) the "x00080100" element
             */
            org.apache.xmlbeans.XmlString xgetX00080100();
            
            /**
             * Sets (as xml) the "x00080100" element
             */
            void xsetX00080100(org.apache.xmlbeans.XmlString x00080100);
            
            /**
             * Gets the "x00080102" element
             */
            java.lang.String getX00080102();
            
            /**
             * Sets the "x00080102" element
             */
            void setX00080102(java.lang.String x00080102);
            
            /**
             * Gets (as xml) the "x00080102" element
             */
            org.apache.xmlbeans.XmlString xgetX00080102();
            
            /**
             * Sets (as xml) the "x00080102" element
             */
            void xsetX00080102(org.apache.xmlbeans.XmlString x00080102);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00404027 still lacks x00080100 and x00080102, the two children without
                 * an unset accessor.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404027.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * In X00404026, both x00080104 and x00080100 may be unset, and only x00080102 is treated
         * as always present. Unlike the other coded children of gpxps that share these three
         * names, x00404026 repeats. A gpxps can therefore hold several of them, addressed by
         * index, and the accessors allow removing every entry.
         */
        public interface X00404026 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404026.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00404026c2dfelemtype");
            
            /**
             * Gets the "x00080104" element
             */
            java.lang.String getX00080104();
            
            /**
             * Sets the "x00080104" element
             */
            void setX00080104(java.lang.String x00080104);
            
            /**
             * Gets (as xml) the "x00080104" element
             */
            org.apache.xmlbeans.XmlString xgetX00080104();
            
            /**
             * Checks whether the x00080104 element is set
             */
            boolean isSetX00080104();
            
            /**
             * Sets (as xml) the "x00080104" element
             */
            void xsetX00080104(org.apache.xmlbeans.XmlString x00080104);
            
            /**
             * Unsets the x00080104 element
             */
            void unsetX00080104();
            
            /**
             * Gets the "x00080100" element
             */
            java.lang.String getX00080100();
            
            /**
             * Sets the "x00080100" element
             */
            void setX00080100(java.lang.String x00080100);
            
            /**
             * Gets (as xml) the "x00080100" element
             */
            org.apache.xmlbeans.XmlString xgetX00080100();
            
            /**
             * Checks whether the x00080100 element is set
             */
            boolean isSetX00080100();
            
            /**
             * Sets (as xml) the "x00080100" element
             */
            void xsetX00080100(org.apache.xmlbeans.XmlString x00080100);
            
            /**
             * Unsets the x00080100 element
             */
            void unsetX00080100();
            
            /**
             * Gets the "x00080102" element
             */
            java.lang.String getX00080102();
            
            /**
             * Sets the "x00080102" element
             */
            void setX00080102(java.lang.String x00080102);
            
            /**
             * Gets (as xml) the "x00080102" element
             */
            org.apache.xmlbeans.XmlString xgetX00080102();
            
            /**
             * Sets (as xml) the "x00080102" element
             */
            void xsetX00080102(org.apache.xmlbeans.XmlString x00080102);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00404026 lacks only x00080102, because x00080104 and x00080100 may stay
                 * absent.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404026.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * X00081111 has two string children, x00081150 and x00081155. Neither has isSet or unset,
         * so both are treated as always present. x00081111 repeats within gpxps and is addressed
         * by index from 0 to sizeOfX00081111Array minus 1.
         */
        public interface X00081111 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00081111.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00081111bd53elemtype");
            
            /**
             * Gets the "x00081150" element
             */
            java.lang.String getX00081150();
            
            /**
             * Sets the "x00081150" element
             */
            void setX00081150(java.lang.String x00081150);
            
            /**
             * Gets (as xml) the "x00081150" element
             */
            org.apache.xmlbeans.XmlString xgetX00081150();
            
            /**
             * Sets (as xml) the "x00081150" element
             */
            void xsetX00081150(org.apache.xmlbeans.XmlString x00081150);
            
            /**
             * Gets the "x00081155" element
             */
            java.lang.String getX00081155();
            
            /**
             * Sets the "x00081155" element
             */
            void setX00081155(java.lang.String x00081155);
            
            /**
             * Gets (as xml) the "x00081155" element
             */
            org.apache.xmlbeans.XmlString xgetX00081155();
            
            /**
             * Sets (as xml) the "x00081155" element
             */
            void xsetX00081155(org.apache.xmlbeans.XmlString x00081155);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00081111 lacks both x00081150 and x00081155, and both are treated as
                 * always present.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00081111.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * X00404004 has the same child rules as X00404026: x00080104 and x00080100 may be unset,
         * and x00080102 is treated as always present. Unlike X00404026, it is a single optional
         * element of gpxps rather than a repeating one.
         */
        public interface X00404004 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404004.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00404004029felemtype");
            
            /**
             * Gets the "x00080104" element
             */
            java.lang.String getX00080104();
            
            /**
             * Sets the "x00080104" element
             */
            void setX00080104(java.lang.String x00080104);
            
            /**
             * Gets (as xml) the "x00080104" element
             */
            org.apache.xmlbeans.XmlString xgetX00080104();
            
            /**
             * Checks whether the x00080104 element is set
             */
            boolean isSetX00080104();
            
            /**
             * Sets (as xml) the "x00080104" element
             */
            void xsetX00080104(org.apache.xmlbeans.XmlString x00080104);
            
            /**
             * Unsets the x00080104 element
             */
            void unsetX00080104();
            
            /**
             * Gets the "x00080100" element
             */
            java.lang.String getX00080100();
            
            /**
             * Sets the "x00080100" element
             */
            void setX00080100(java.lang.String x00080100);
            
            /**
             * Gets (as xml) the "x00080100" element
             */
            org.apache.xmlbeans.XmlString xgetX00080100();
            
            /**
             * Checks whether the x00080100 element is set
             */
            boolean isSetX00080100();
            
            /**
             * Sets (as xml) the "x00080100" element
             */
            void xsetX00080100(org.apache.xmlbeans.XmlString x00080100);
            
            /**
             * Unsets the x00080100 element
             */
            void unsetX00080100();
            
            /**
             * Gets the "x00080102" element
             */
            java.lang.String getX00080102();
            
            /**
             * Sets the "x00080102" element
             */
            void setX00080102(java.lang.String x00080102);
            
            /**
             * Gets (as xml) the "x00080102" element
             */
            org.apache.xmlbeans.XmlString xgetX00080102();
            
            /**
             * Sets (as xml) the "x00080102" element
             */
            void xsetX00080102(org.apache.xmlbeans.XmlString x00080102);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00404004 lacks only x00080102, because x00080104 and x00080100 may stay
                 * absent.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404004.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
        }
        
        /**
         * In X00404021, x00081115 repeats and is addressed by index from 0. x0020000D has no isSet
         * or unset and is treated as always present. x00081030, x00080020, x00080030 and x00200010
         * are optional strings. X00404021 itself is a single optional element of gpxps.
         */
        public interface X00404021 extends XmlObject
        {
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00404021.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x00404021ebdaelemtype");
            
            /**
             * Gets array of all "x00081115" elements
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115[] getX00081115Array();
            
            /**
             * Gets ith "x00081115" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115 getX00081115Array(int i);
            
            /**
             * Returns number of "x00081115" element
             */
            int sizeOfX00081115Array();
            
            /**
             * Sets array of all "x00081115" element
             */
            void setX00081115Array(de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115[] x00081115Array);
            
            /**
             * Sets ith "x00081115" element
             */
            void setX00081115Array(int i, de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115 x00081115);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "x00081115" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115 insertNewX00081115(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "x00081115" element
             */
            de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115 addNewX00081115();
            
            /**
             * Removes the ith "x00081115" element
             */
            void removeX00081115(int i);
            
            /**
             * Gets the "x0020000D" element
             */
            java.lang.String getX0020000D();
            
            /**
             * Sets the "x0020000D" element
             */
            void setX0020000D(java.lang.String x0020000D);
            
            /**
             * Gets (as xml) the "x0020000D" element
             */
            org.apache.xmlbeans.XmlString xgetX0020000D();
            
            /**
             * Sets (as xml) the "x0020000D" element
             */
            void xsetX0020000D(org.apache.xmlbeans.XmlString x0020000D);
            
            /**
             * Gets the "x00081030" element
             */
            java.lang.String getX00081030();
            
            /**
             * Sets the "x00081030" element
             */
            void setX00081030(java.lang.String x00081030);
            
            /**
             * Gets (as xml) the "x00081030" element
             */
            org.apache.xmlbeans.XmlString xgetX00081030();
            
            /**
             * Checks whether the x00081030 element is set
             */
            boolean isSetX00081030();
            
            /**
             * Sets (as xml) the "x00081030" element
             */
            void xsetX00081030(org.apache.xmlbeans.XmlString x00081030);
            
            /**
             * Unsets the x00081030 element
             */
            void unsetX00081030();
            
            /**
             * Gets the "x00080020" element
             */
            java.lang.String getX00080020();
            
            /**
             * Sets the "x00080020" element
             */
            void setX00080020(java.lang.String x00080020);
            
            /**
             * Gets (as xml) the "x00080020" element
             */
            org.apache.xmlbeans.XmlString xgetX00080020();
            
            /**
             * Checks whether the x00080020 element is set
             */
            boolean isSetX00080020();
            
            /**
             * Sets (as xml) the "x00080020" element
             */
            void xsetX00080020(org.apache.xmlbeans.XmlString x00080020);
            
            /**
             * Unsets the x00080020 element
             */
            void unsetX00080020();
            
            /**
             * Gets the "x00080030" element
             */
            java.lang.String getX00080030();
            
            /**
             * Sets the "x00080030" element
             */
            void setX00080030(java.lang.String x00080030);
            
            /**
             * Gets (as xml) the "x00080030" element
             */
            org.apache.xmlbeans.XmlString xgetX00080030();
            
            /**
             * Checks whether the x00080030 element is set
             */
            boolean isSetX00080030();
            
            /**
             * Sets (as xml) the "x00080030" element
             */
            void xsetX00080030(org.apache.xmlbeans.XmlString x00080030);
            
            /**
             * Unsets the x00080030 element
             */
            void unsetX00080030();
            
            /**
             * Gets the "x00200010" element
             */
            java.lang.String getX00200010();
            
            /**
             * Sets the "x00200010" element
             */
            void setX00200010(java.lang.String x00200010);
            
            /**
             * Gets (as xml) the "x00200010" element
             */
            org.apache.xmlbeans.XmlString xgetX00200010();
            
            /**
             * Checks whether the x00200010 element is set
             */
            boolean isSetX00200010();
            
            /**
             * Sets (as xml) the "x00200010" element
             */
            void xsetX00200010(org.apache.xmlbeans.XmlString x00200010);
            
            /**
             * Unsets the x00200010 element
             */
            void unsetX00200010();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new X00404021 has no x00081115 entries and no x0020000D, and x0020000D has
                 * no unset accessor.
                 */
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021 newInstance()
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.type, null);
                }
                
                public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021 newInstance(XmlOptions options)
                {
                    return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.type, options );
                }
                
                /** No constructor - use static factory methods instead */
                private Factory() { }
            }
            
            /**
             * In X00081115, x0020000E, NumberOfReferencedObjects and RetrieveAET have no isSet or
             * unset and are treated as always present. x00201209, x00180015, x0008103E, x00080060
             * and x00200011 may be absent. NumberOfReferencedObjects, x00201209 and x00200011 are
             * read as primitive int, which cannot express absence. For the two optional ones,
             * isSet is the only way to tell a missing element from a stored value such as 0. All
             * three are limited to the range of int, -2147483648 to 2147483647.
             */
            public interface X00081115 extends XmlObject
            {
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(X00081115.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s66EDEF7D057C9303830BE41DBD28BBC5").resolveHandle("x0008111576b3elemtype");
                
                /**
                 * Gets the "x0020000E" element
                 */
                java.lang.String getX0020000E();
                
                /**
                 * Sets the "x0020000E" element
                 */
                void setX0020000E(java.lang.String x0020000E);
                
                /**
                 * Gets (as xml) the "x0020000E" element
                 */
                org.apache.xmlbeans.XmlString xgetX0020000E();
                
                /**
                 * Sets (as xml) the "x0020000E" element
                 */
                void xsetX0020000E(org.apache.xmlbeans.XmlString x0020000E);
                
                /**
                 * Gets the "NumberOfReferencedObjects" element
                 */
                int getNumberOfReferencedObjects();
                
                /**
                 * Gets (as xml) the "NumberOfReferencedObjects" element
                 */
                org.apache.xmlbeans.XmlInt xgetNumberOfReferencedObjects();
                
                /**
                 * Sets the "NumberOfReferencedObjects" element
                 */
                void setNumberOfReferencedObjects(int numberOfReferencedObjects);
                
                /**
                 * Sets (as xml) the "NumberOfReferencedObjects" element
                 */
                void xsetNumberOfReferencedObjects(org.apache.xmlbeans.XmlInt numberOfReferencedObjects);
                
                /**
                 * Gets the "x00201209" element
                 */
                int getX00201209();
                
                /**
                 * Gets (as xml) the "x00201209" element
                 */
                org.apache.xmlbeans.XmlInt xgetX00201209();
                
                /**
                 * Checks whether the x00201209 element is set
                 */
                boolean isSetX00201209();
                
                /**
                 * Sets the "x00201209" element
                 */
                void setX00201209(int x00201209);
                
                /**
                 * Sets (as xml) the "x00201209" element
                 */
                void xsetX00201209(org.apache.xmlbeans.XmlInt x00201209);
                
                /**
                 * Unsets the x00201209 element
                 */
                void unsetX00201209();
                
                /**
                 * Gets the "x00180015" element
                 */
                java.lang.String getX00180015();
                
                /**
                 * Sets the "x00180015" element
                 */
                void setX00180015(java.lang.String x00180015);
                
                /**
                 * Gets (as xml) the "x00180015" element
                 */
                org.apache.xmlbeans.XmlString xgetX00180015();
                
                /**
                 * Checks whether the x00180015 element is set
                 */
                boolean isSetX00180015();
                
                /**
                 * Sets (as xml) the "x00180015" element
                 */
                void xsetX00180015(org.apache.xmlbeans.XmlString x00180015);
                
                /**
                 * Unsets the x00180015 element
                 */
                void unsetX00180015();
                
                /**
                 * Gets the "x0008103E" element
                 */
                java.lang.String getX0008103E();
                
                /**
                 * Sets the "x0008103E" element
                 */
                void setX0008103E(java.lang.String x0008103E);
                
                /**
                 * Gets (as xml) the "x0008103E" element
                 */
                org.apache.xmlbeans.XmlString xgetX0008103E();
                
                /**
                 * Checks whether the x0008103E element is set
                 */
                boolean isSetX0008103E();
                
                /**
                 * Sets (as xml) the "x0008103E" element
                 */
                void xsetX0008103E(org.apache.xmlbeans.XmlString x0008103E);
                
                /**
                 * Unsets the x0008103E element
                 */
                void unsetX0008103E();
                
                /**
                 * Gets the "x00080060" element
                 */
                java.lang.String getX00080060();
                
                /**
                 * Sets the "x00080060" element
                 */
                void setX00080060(java.lang.String x00080060);
                
                /**
                 * Gets (as xml) the "x00080060" element
                 */
                org.apache.xmlbeans.XmlString xgetX00080060();
                
                /**
                 * Checks whether the x00080060 element is set
                 */
                boolean isSetX00080060();
                
                /**
                 * Sets (as xml) the "x00080060" element
                 */
                void xsetX00080060(org.apache.xmlbeans.XmlString x00080060);
                
                /**
                 * Unsets the x00080060 element
                 */
                void unsetX00080060();
                
                /**
                 * Gets the "x00200011" element
                 */
                int getX00200011();
                
                /**
                 * Gets (as xml) the "x00200011" element
                 */
                org.apache.xmlbeans.XmlInt xgetX00200011();
                
                /**
                 * Checks whether the x00200011 element is set
                 */
                boolean isSetX00200011();
                
                /**
                 * Sets the "x00200011" element
                 */
                void setX00200011(int x00200011);
                
                /**
                 * Sets (as xml) the "x00200011" element
                 */
                void xsetX00200011(org.apache.xmlbeans.XmlInt x00200011);
                
                /**
                 * Unsets the x00200011 element
                 */
                void unsetX00200011();
                
                /**
                 * Gets the "RetrieveAET" element
                 */
                java.lang.String getRetrieveAET();
                
                /**
                 * Sets the "RetrieveAET" element
                 */
                void setRetrieveAET(java.lang.String retrieveAET);
                
                /**
                 * Gets (as xml) the "RetrieveAET" element
                 */
                org.apache.xmlbeans.XmlString xgetRetrieveAET();
                
                /**
                 * Sets (as xml) the "RetrieveAET" element
                 */
                void xsetRetrieveAET(org.apache.xmlbeans.XmlString retrieveAET);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                public static final class Factory
                {
                    /**
                     * The new X00081115 lacks x0020000E, NumberOfReferencedObjects and
                     * RetrieveAET, the three children without an unset accessor.
                     */
                    public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115 newInstance()
                    {
                        return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115.type, null);
                    }
                    
                    public static de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115 newInstance(XmlOptions options)
                    {
                        return (de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115.type, options );
                    }
                    
                    /** No constructor - use static factory methods instead */
                    private Factory() { }
                }
                
            }
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new document has no gpxps root yet. addNewGPxPS or setGPxPS supplies it, and until
         * then the document has no content.
         */
        public static de.ixderex.gpxps.GPxPSDocument newInstance()
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        /**
         * This overload passes the caller's options where the one above passes null, so a null
         * argument behaves exactly like the no-argument form. The same holds for every options
         * overload in this Factory.
         */
        public static de.ixderex.gpxps.GPxPSDocument newInstance(XmlOptions options)
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().newInstance( de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * The string is the XML text itself, not a file name or URL. Malformed text, or a root
         * element the type system does not accept as a gpxps document, ends in XmlException.
         * Parsing alone does not run full schema validation, so call validate on the result when
         * the required elements must be checked.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * IOException covers reading the file and XmlException covers its content. The
         * root-element and validation rules of the String overload apply unchanged.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( file, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( file, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * The URL is opened and read here, so fetching it can fail with IOException before any XML
         * is parsed.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( u, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( u, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * Here the XML parser decodes the bytes itself, taking the encoding from the XML
         * declaration or a byte order mark.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( is, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( is, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * Characters from a Reader arrive already decoded, so an encoding named in the XML
         * declaration does not change how the text is read.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( r, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( r, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * Events come from a reader the caller already holds. Unlike the file, URL and stream
         * overloads, no IOException is declared.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( sr, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( sr, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * This builds the document from an existing DOM node instead of text, and only
         * XmlException is declared.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( node, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( node, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * XMLInputStream is the XmlBeans stream type, not the javax.xml.stream one, so its
         * failures arrive as its own XMLStreamException.
         */
        public static de.ixderex.gpxps.GPxPSDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( xis, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static de.ixderex.gpxps.GPxPSDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return (de.ixderex.gpxps.GPxPSDocument) XmlBeans.getContextTypeLoader().parse( xis, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /**
         * This wraps xis so that events read through the returned stream are checked against the
         * gpxps document type. Nothing is parsed into a GPxPSDocument here; the caller reads the
         * checked events from the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            // Unlike the parse methods, there is no cast, because the result is a stream rather
            // than a typed document.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.ixderex.gpxps.GPxPSDocument.type, null);
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.ixderex.gpxps.GPxPSDocument.type, options );
        }
        
        /** No constructor - use static factory methods instead */
        private Factory() { }
    }
    
}
