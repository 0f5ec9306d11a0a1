package de.ixderex.hl7.model;

/**
 * This exception is, when a data type cannot be created by the
 * definition string.
 * @see Hl7UnspecifiedException
 */
public class DataTypeException extends Hl7UnspecifiedException {

    /**
     * obj may be null; it is only stored for getHl7Object.
     */
    public DataTypeException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
