package de.ixderex.gpxps;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * A document containing one element "_0008.0100" of namespace http://ixderex.de/gpxps
 * (DICOM attribute CodeValue), in the XMLBeans convention; implemented by impl.X00080100DocumentImpl.
 */
public interface X00080100Document extends XmlObject
{
	/**
	 * @return the "_0008.0100" element
	 */
	String getX00080100();

	/**
	 * @return the "_0008.0100" element as XML
	 */
	XmlString xgetX00080100();

	/**
	 * @param value the "_0008.0100" element
	 */
	void setX00080100(String value);

	/**
	 * @param value the "_0008.0100" element as XML
	 */
	void xsetX00080100(XmlString value);
}
