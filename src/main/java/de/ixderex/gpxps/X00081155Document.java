package de.ixderex.gpxps;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * A document containing one element "_0008.1155" of namespace http://ixderex.de/gpxps
 * (DICOM attribute ReferencedSOPInstanceUID), in the XMLBeans convention; implemented by impl.X00081155DocumentImpl.
 */
public interface X00081155Document extends XmlObject
{
	/**
	 * @return the "_0008.1155" element
	 */
	String getX00081155();

	/**
	 * @return the "_0008.1155" element as XML
	 */
	XmlString xgetX00081155();

	/**
	 * @param value the "_0008.1155" element
	 */
	void setX00081155(String value);

	/**
	 * @param value the "_0008.1155" element as XML
	 */
	void xsetX00081155(XmlString value);
}
