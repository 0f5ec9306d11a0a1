/*
 * Hl7UnspecifiedException subtype that passes its message and related HL7Object to the superclass.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class RequiredFieldException extends Hl7UnspecifiedException {
    public RequiredFieldException (String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
