package de.ixderex.hl7.model.segments.fields;

import de.ixderex.hl7.model.HL7Object;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * One (repetition of a) field: components separated by the component
 * separator. Components are counted from 1.
 */
public class Field extends HL7Object {

	/** The field this value belongs to, if known. */
	protected FieldId fieldId;

	/**
	 * Creates an empty field.
	 */
	public Field() {
	}

	/**
	 * Creates a field from its encoded text.
	 * @param encoded the encoded field
	 */
	public Field(String encoded) {
		parse(encoded);
	}

	/**
	 * Creates a field from its encoded text.
	 * @param encoded the encoded field
	 * @param fieldId the field it is meant for
	 */
	public Field(String encoded, FieldId fieldId) {
		this(encoded);
		this.fieldId = fieldId;
	}

	/**
	 * Creates a view on the given field: both share the same components.
	 * @param field the field whose components are used
	 */
	protected Field(Field field) {
		this.objList = field.objList;
		this.delimiters = field.delimiters;
		this.owner = field.owner;
		this.log = field.log;
		this.fieldId = field.fieldId;
	}

	/**
	 * Gives a component.
	 * @param n the component number (from 1)
	 * @return the component
	 */
	public Component getComponent(int n) {
		return (Component) get(n - 1);
	}

	/**
	 * Sets a component from its encoded text.
	 * @param n the component number (from 1)
	 * @param encoded the encoded component
	 */
	public void setComponent(int n, String encoded) {
		set(n - 1, encoded);
	}

	/**
	 * Gives the numeric value of the field; an empty field is 0.
	 * @return the value
	 */
	public int toInt() {
		String s = toDecodedString().trim();
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	protected Class getClientClassType(int index, String classValue) {
		return Component.class;
	}

	/**
	 * The delimiter between the elements of this object: the component separator.
	 * @return the delimiter
	 */
	public char getClientDelimiter() {
		return delimiters.componentSeparator;
	}
}
