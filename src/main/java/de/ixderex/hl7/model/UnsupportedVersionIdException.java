/*
 * Hl7UnspecifiedException subtype forwarding its message and the related HL7Object to the
 * superclass.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class UnsupportedVersionIdException extends Hl7UnspecifiedException {
    public UnsupportedVersionIdException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
