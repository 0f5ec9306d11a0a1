/*
 * Hl7UnspecifiedException subtype; its one constructor passes the error text and related HL7Object
 * to the superclass.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class UnsupportedProcessingIdException extends Hl7UnspecifiedException {
    public UnsupportedProcessingIdException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
