/*
 * Hl7UnspecifiedException subtype that forwards the given error text and HL7Object unchanged to
 * its superclass constructor.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class UnsupportedMessageTypeException extends Hl7UnspecifiedException {
    public UnsupportedMessageTypeException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
