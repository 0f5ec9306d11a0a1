package de.ixderex.gpxps;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * A document containing one element "_0008.0102" of namespace http://ixderex.de/gpxps
 * (DICOM attribute CodingSchemeDesignator), in the XMLBeans convention; implemented by impl.X00080102DocumentImpl.
 */
public interface X00080102Document extends XmlObject
{
	/**
	 * @return the "_0008.0102" element
	 */
	String getX00080102();

	/**
	 * @return the "_0008.0102" element as XML
	 */
	XmlString xgetX00080102();

	/**
	 * @param value the "_0008.0102" element
	 */
	void setX00080102(String value);

	/**
	 * @param value the "_0008.0102" element as XML
	 */
	void xsetX00080102(XmlString value);
}
