package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;
import de.ixderex.hl7.model.segments.fields.components.TS_C;

import java.util.Date;

/**
 * Timing/Quantity (TQ): quantity ^ interval ^ duration ^ start date/time ^ end date/time ^ priority ^ condition ^ text ^ conjunction ^ order sequencing ^ occurrence duration ^ total occurrences.
 */
public class TQ extends FieldDataType {

	/**
	 * Creates an empty TQ.
	 */
	public TQ() {
	}

	/**
	 * Creates a TQ from its encoded text.
	 * @param encoded the encoded field
	 */
	public TQ(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a TQ view on the given field.
	 * @param field the field whose components are used
	 */
	public TQ(Field field) {
		super(field);
	}

	/**
	 * Creates a timing/quantity with start, end and priority.
	 * @param start the start date/time (TQ.4), null for none
	 * @param end the end date/time (TQ.5), null for none
	 * @param priority the priority (TQ.6), null for none
	 */
	public TQ(Date start, Date end, String priority) {
		setComponentDate(4, start);
		setComponentDate(5, end);
		setComponent(6, priority == null ? "" : encodeString(priority, delimiters));
	}

	/**
	 * Sets the start date/time (TQ.4).
	 * @param value the start time stamp
	 */
	public void setStartDateTime(TS_C value) {
		set(3, value);
	}

	protected Class getComponentClass(int n) {
		return n == 4 || n == 5 ? TS_C.class : Component.class;
	}
}
