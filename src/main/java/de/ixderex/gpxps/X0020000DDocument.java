package de.ixderex.gpxps;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * A document containing one element "_0020.000D" of namespace http://ixderex.de/gpxps
 * (DICOM attribute StudyInstanceUID), in the XMLBeans convention; implemented by impl.X0020000DDocumentImpl.
 */
public interface X0020000DDocument extends XmlObject
{
	/**
	 * @return the "_0020.000D" element
	 */
	String getX0020000D();

	/**
	 * @return the "_0020.000D" element as XML
	 */
	XmlString xgetX0020000D();

	/**
	 * @param value the "_0020.000D" element
	 */
	void setX0020000D(String value);

	/**
	 * @param value the "_0020.000D" element as XML
	 */
	void xsetX0020000D(XmlString value);
}
