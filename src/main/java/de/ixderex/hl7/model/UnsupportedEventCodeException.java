/*
 * Hl7UnspecifiedException subtype carrying an error text plus the related HL7Object, both handed
 * to the superclass.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class UnsupportedEventCodeException extends Hl7UnspecifiedException {
    public UnsupportedEventCodeException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
