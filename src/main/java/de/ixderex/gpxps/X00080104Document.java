package de.ixderex.gpxps;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * A document containing one element "_0008.0104" of namespace http://ixderex.de/gpxps
 * (DICOM attribute CodeMeaning), in the XMLBeans convention; implemented by impl.X00080104DocumentImpl.
 */
public interface X00080104Document extends XmlObject
{
	/**
	 * @return the "_0008.0104" element
	 */
	String getX00080104();

	/**
	 * @return the "_0008.0104" element as XML
	 */
	XmlString xgetX00080104();

	/**
	 * @param value the "_0008.0104" element
	 */
	void setX00080104(String value);

	/**
	 * @param value the "_0008.0104" element as XML
	 */
	void xsetX00080104(XmlString value);
}
