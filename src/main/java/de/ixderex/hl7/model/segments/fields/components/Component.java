package de.ixderex.hl7.model.segments.fields.components;

import de.ixderex.hl7.model.HL7Object;
import de.ixderex.hl7.model.segments.fields.components.subcomponents.Subcomponent;

/**
 * A component of a field: subcomponents separated by the subcomponent
 * separator. Subcomponents are counted from 1.
 */
public class Component extends HL7Object {

	/**
	 * Creates an empty component (used by the parser).
	 */
	public Component() {
	}

	/**
	 * Gives a subcomponent.
	 * @param i the subcomponent number (from 1)
	 * @return the subcomponent
	 */
	public Subcomponent getSubComponent(int i) {
		return (Subcomponent) get(i - 1);
	}

	protected Class getClientClassType(int index, String classValue) {
		return Subcomponent.class;
	}

	/**
	 * The delimiter between the elements of this object: the subcomponent separator.
	 * @return the delimiter
	 */
	public char getClientDelimiter() {
		return delimiters.subComponentSeparator;
	}
}
