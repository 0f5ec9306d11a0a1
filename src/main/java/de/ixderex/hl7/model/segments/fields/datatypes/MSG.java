package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * Message Type (MSG): message code ^ trigger event ^ message structure.
 */
public class MSG extends FieldDataType {

	/**
	 * Creates an empty MSG.
	 */
	public MSG() {
	}

	/**
	 * Creates a MSG from its encoded text.
	 * @param encoded the encoded field
	 */
	public MSG(String encoded) {
		super(encoded);
	}

	/**
	 * Creates a MSG view on the given field.
	 * @param field the field whose components are used
	 */
	public MSG(Field field) {
		super(field);
	}

	/**
	 * Creates a message type.
	 * @param messageType the message code, e.g. "ORM"
	 * @param triggerEvent the trigger event, e.g. "O01"
	 */
	public MSG(String messageType, String triggerEvent) {
		setComponent(1, encodeString(messageType, delimiters));
		setComponent(2, encodeString(triggerEvent, delimiters));
	}
}
