package de.ixderex.hl7.model;

/**
 * Hl7 exception for a record locked error.
 * @see Hl7UnspecifiedException
 */
public class ApplicationRecordLockedException extends Hl7UnspecifiedException {

    /**
     * No HL7Object is attached; getHl7Object always returns null.
     */
    public ApplicationRecordLockedException(String errorText) {
        super(errorText, null);
    }
}
