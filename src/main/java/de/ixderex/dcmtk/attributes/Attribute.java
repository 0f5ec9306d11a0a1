package de.ixderex.dcmtk.attributes;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.SpecificCharacterSet;

import java.io.IOException;

/**
 * A DICOM attribute: a tag, a value representation and its values. The kinds of values live in the subclasses
 * (StringAttribute, DateAttribute, NumericAttribute, OtherAttribute, SequenceAttribute); AttributeFactory picks
 * the kind for a VR.
 */
public abstract class Attribute {

	private final AttributeTag tag;

	/**
	 * @param tag the tag of the attribute
	 */
	protected Attribute(AttributeTag tag) {
		this.tag = tag;
	}

	/**
	 * @return the tag
	 */
	public AttributeTag getTag() {
		return tag;
	}

	/**
	 * @return the group number of the tag
	 */
	public int getGroup() {
		return tag.getGroup();
	}

	/**
	 * @return the element number of the tag
	 */
	public int getElement() {
		return tag.getElement();
	}

	/**
	 * @return the value representation
	 */
	public abstract byte[] getVR();

	/**
	 * @return the number of values
	 */
	public abstract int getVM();

	/**
	 * Adds a value given as text (numbers in their decimal form).
	 *
	 * @param value the value; null adds an empty value
	 */
	public abstract void addValue(String value);

	/**
	 * Adds a number, in its decimal text form for text VRs (DS).
	 *
	 * @param value the value
	 */
	public void addValue(float value) {
		addValue(Float.toString(value));
	}

	/**
	 * @return the values as text
	 * @throws DicomException if the values have no text form (binary data, sequences)
	 */
	public abstract String[] getStringValues() throws DicomException;

	/**
	 * @return the value bytes of binary data (little endian words), null if the attribute holds no binary data
	 */
	public byte[] getByteValues() {
		return null;
	}

	/**
	 * Decodes the value of the attribute as it was read.
	 *
	 * @param value the value bytes
	 * @param bigEndian byte order of binary values
	 * @param cs character set of text values
	 * @throws IOException if the value cannot be decoded
	 */
	abstract void decode(byte[] value, boolean bigEndian, SpecificCharacterSet cs) throws IOException;

	/**
	 * Encodes the value (padded to an even length).
	 *
	 * @param bigEndian byte order of binary values
	 * @param cs character set of text values
	 * @return the value bytes
	 */
	abstract byte[] encode(boolean bigEndian, SpecificCharacterSet cs);

	/**
	 * @return the first value as text, null if there is none
	 */
	String getFirstStringValue() {
		try {
			String[] v = getStringValues();
			return v != null && v.length > 0 ? v[0] : null;
		} catch (DicomException e) {
			return null;
		}
	}

	/**
	 * @param attribute an attribute or null
	 * @return its values as text, an empty array when there are none or they have no text form
	 */
	public static String[] getStringValues(Attribute attribute) {
		if (attribute != null) {
			try {
				String[] v = attribute.getStringValues();
				if (v != null) {
					return v;
				}
			} catch (DicomException e) {
				// no text form
			}
		}
		return new String[0];
	}

	/**
	 * @param list the list
	 * @param tag the tag
	 * @return the first value of the attribute as text, null if it is absent or has no value
	 */
	public static String getSingleStringValueOrNull(AttributeList list, AttributeTag tag) {
		Attribute a = list == null ? null : list.get(tag);
		return a == null ? null : a.getFirstStringValue();
	}

	/**
	 * @param list the list
	 * @param tag the tag
	 * @return the first value of the attribute as text, "" if it is absent or has no value
	 */
	public static String getSingleStringValueOrEmptyString(AttributeList list, AttributeTag tag) {
		return getSingleStringValueOrDefault(list, tag, "");
	}

	/**
	 * @param list the list
	 * @param tag the tag
	 * @param dflt what to return if the attribute is absent or has no value
	 * @return the first value of the attribute as text, or dflt
	 */
	public static String getSingleStringValueOrDefault(AttributeList list, AttributeTag tag, String dflt) {
		String s = getSingleStringValueOrNull(list, tag);
		return s == null ? dflt : s;
	}

	/**
	 * @param list the list
	 * @param tag the tag
	 * @param dflt what to return if the attribute is absent, empty or not a number
	 * @return the first value of the attribute as an int, or dflt
	 */
	public static int getSingleIntegerValueOrDefault(AttributeList list, AttributeTag tag, int dflt) {
		return (int) getSingleLongValueOrDefault(list, tag, dflt);
	}

	/**
	 * @param list the list
	 * @param tag the tag
	 * @param dflt what to return if the attribute is absent, empty or not a number
	 * @return the first value of the attribute as a long, or dflt
	 */
	public static long getSingleLongValueOrDefault(AttributeList list, AttributeTag tag, long dflt) {
		String s = getSingleStringValueOrNull(list, tag);
		if (s != null) {
			try {
				return Long.parseLong(s.trim());
			} catch (NumberFormatException e) {
				try {
					return (long) Double.parseDouble(s.trim());
				} catch (NumberFormatException e2) {
					// not a number
				}
			}
		}
		return dflt;
	}

	/**
	 * @return the values for a dump line
	 */
	String getDumpValue() {
		String[] v = getStringValues(this);
		return v.length == 0 ? "" : "[" + String.join("\\", v) + "]";
	}

	@Override
	public String toString() {
		return tag + " " + ValueRepresentation.getAsString(getVR()) + " " + getDumpValue() + " # " + getVM() + ", "
				+ AttributeList.getDictionary().getNameFromTag(tag);
	}

}
