/*
 * Signals an internal application error as an Hl7UnspecifiedException; constructors without an
 * HL7Object argument pass null, and the no-argument form supplies a fixed default message.
 */
package de.ixderex.hl7.model;

/**
 * Hl7 exception for an internal application error.
 * @see Hl7UnspecifiedException
 */
public class ApplicationInternalException extends Hl7UnspecifiedException {

    public ApplicationInternalException() {
        super("Unspecified internal application error", null);
    }

    public ApplicationInternalException(String errorText) {
        super(errorText, null);
    }

    public ApplicationInternalException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
