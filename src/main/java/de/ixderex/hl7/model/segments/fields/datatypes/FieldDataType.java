package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.datatypes.DataType;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.components.Component;
import de.ixderex.hl7.model.segments.fields.components.TS_C;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base class of the HL7 data types of a field. A data type made from a
 * {@link Field} is a view on it: both share the same components, so that
 * setting a component through the data type changes the segment. The
 * components are of the classes the data type names in
 * {@link #getComponentClass(int)}.
 */
public class FieldDataType extends Field implements DataType {

	/**
	 * Creates an empty data type.
	 */
	public FieldDataType() {
	}

	/**
	 * Creates a data type from its encoded text.
	 * @param encoded the encoded field
	 */
	public FieldDataType(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a view on the given field.
	 * @param field the field whose components this data type uses
	 */
	public FieldDataType(Field field) {
		super(field);
		for (int i = 0; i < objList.size(); i++) {
			if (objList.get(i).getClass() != getComponentClass(i + 1)) {
				set(i, objList.get(i).toString());
			}
		}
	}

	/**
	 * Creates an empty data type for the given field.
	 * @param fieldId the field it is meant for
	 */
	public FieldDataType(FieldId fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * Creates a view on the given field.
	 * @param field the field whose components this data type uses
	 * @param fieldId the field it is meant for
	 */
	public FieldDataType(Field field, FieldId fieldId) {
		this(field);
		this.fieldId = fieldId;
	}

	/**
	 * Gives the class of a component of this data type.
	 * @param n the component number (from 1)
	 * @return the component class
	 */
	protected Class getComponentClass(int n) {
		return Component.class;
	}

	protected Class getClientClassType(int index, String classValue) {
		return getComponentClass(index);
	}

	/**
	 * Reads a component holding a date or time stamp (YYYY[MM[DD[HH[MM[SS]]]]]).
	 * @param n the component number (from 1)
	 * @return the date, or null if the component is empty or no date
	 */
	public Date parseDateComponent(int n) {
		String s = getComponent(n).toDecodedString().trim();
		if (s.length() > 14) {
			s = s.substring(0, 14);
		}
		if (s.length() < 4) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss".substring(0, s.length())).parse(s);
		} catch (Exception e) {
			if (log != null) {
				log.warn("no date in component " + n + ": " + s);
			}
			return null;
		}
	}

	/**
	 * Sets a component to a time stamp (YYYYMMDD, with HHMMSS if not midnight).
	 * @param n the component number (from 1)
	 * @param date the date, null for an empty component
	 */
	public void setComponentDate(int n, Date date) {
		set(n - 1, new TS_C(date));
	}

	/**
	 * Checks an identifier read from this data type.
	 * @param id the identifier
	 * @return the identifier
	 * @throws DataTypeException if the identifier is empty
	 */
	public String validateId(String id) throws DataTypeException {
		if (id == null || id.trim().length() == 0) {
			throw new DataTypeException("Empty identifier in " + getClass().getSimpleName(), this);
		}
		return id;
	}
}
