package de.ixderex.hl7.model;

/**
 * This exception is thrown when a adding of a existing identifier
 * occur in the specializied HL7Object class.
 * @see Hl7UnspecifiedException
 */
public class DuplicateKeyIndentifierException extends Hl7UnspecifiedException {

    /**
     * Constructor for this exception.
     * @param errorText the error text
     * @param obj the error specify object {@linkplain Hl7UnspecifiedException}
     */
    public DuplicateKeyIndentifierException(String errorText, HL7Object obj) {
        // obj is optional and may be null; getHl7Object returns it unchanged.
        super(errorText, obj);
    }
}
