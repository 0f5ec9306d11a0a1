/*
 * Hl7UnspecifiedException subtype whose constructor passes the message and HL7Object straight to
 * the superclass.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class UnknownKeyIndentifierException extends Hl7UnspecifiedException {
    public UnknownKeyIndentifierException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
