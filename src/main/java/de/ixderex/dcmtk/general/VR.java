package de.ixderex.dcmtk.general;

import java.util.Vector;

/**
 * One data element of a {@link DicomObject}: tag, type code (see {@link de.ixderex.dcmtk.dict.DDict})
 * and its values. Values are Strings, Integer, Long, Short, Float, Double, {@link Person},
 * {@link DDate}/{@link DDateRange}, byte[] (OB/OW/UN, one per fragment of encapsulated pixel data)
 * or {@link DicomObject} (the items of a sequence).
 */
public class VR {

	/** group number */
	public int group;
	/** element number */
	public int element;
	/** type code of the dictionary */
	public int dcm_type;
	/** the values */
	public Vector val;
	/** length of the value field, as last calculated for writing */
	public int dataLen;
	/** length of the element header, as last calculated for writing */
	public int headerLen;

	/**
	 * @param group group number
	 * @param element element number
	 * @param dcm_type type code
	 * @param value the single value, or null for none
	 * @param dataLen length of the value field
	 */
	public VR(int group, int element, int dcm_type, Object value, int dataLen) {
		this(group, element, dcm_type, new Vector());
		if (value != null)
			val.addElement(value);
		this.dataLen = dataLen;
	}

	/**
	 * @param group group number
	 * @param element element number
	 * @param dcm_type type code
	 * @param values the values
	 */
	VR(int group, int element, int dcm_type, Vector values) {
		this.group = group;
		this.element = element;
		this.dcm_type = dcm_type;
		this.val = values == null ? new Vector() : values;
	}

	/**
	 * @return group number
	 */
	public int getGroup() {
		return group;
	}

	/**
	 * @return element number
	 */
	public int getElement() {
		return element;
	}

	/**
	 * @return number of values (items of a sequence)
	 */
	public int size() {
		return val.size();
	}

	/**
	 * @return the first item of a sequence, null if there is none or this is no sequence
	 */
	public DicomObject getValue() {
		if (val.isEmpty() || !(val.elementAt(0) instanceof DicomObject))
			return null;
		return (DicomObject) val.elementAt(0);
	}

	/**
	 * @param index value index
	 * @return the value at index
	 * @throws DicomException if there is no such value
	 */
	public Object getValue(int index) throws DicomException {
		if (index < 0 || index >= val.size())
			throw new DicomException("no value " + index + " in (" + Integer.toHexString(group) + ","
					+ Integer.toHexString(element) + ")");
		return val.elementAt(index);
	}
}
