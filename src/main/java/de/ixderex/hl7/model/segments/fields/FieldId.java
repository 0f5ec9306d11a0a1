package de.ixderex.hl7.model.segments.fields;

/**
 * Identifies a field of a segment: the HL7 data element item number and
 * the data type class of the field.
 */
public class FieldId {

	/** HL7 data element item number. */
	private final int itemNumber;

	/** Data type class of the field, null if not given. */
	private final Class<?> dataType;

	/**
	 * Creates a field id without data type.
	 * @param itemNumber the HL7 item number
	 */
	public FieldId(int itemNumber) {
		this(itemNumber, null);
	}

	/**
	 * Creates a field id.
	 * @param itemNumber the HL7 item number
	 * @param dataType the data type class of the field
	 */
	public FieldId(int itemNumber, Class<?> dataType) {
		this.itemNumber = itemNumber;
		this.dataType = dataType;
	}
}
