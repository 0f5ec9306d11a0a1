package de.ixderex.hl7.model;

/**
 * Unspecified hl7 exception. Used for general information.
 * If there are underlied a HL7Object model object a exception,
 * you can work with getHl7Object to get this.
 * @see HL7Object
 */
public class Hl7UnspecifiedException extends Exception {

    /**
     * Null when no element is attached; there is no setter, so it is fixed at construction.
     */
    private HL7Object object;

    /**
     * Create a exception with the specific message string and a optional
     * HL7Object that holds for this exception.
     *
     * @param errorText
     *            the exception message
     * @param obj
     *            the object that is responsible for the exception
     */
    public Hl7UnspecifiedException(String errorText, HL7Object obj) {
        super(errorText);
        this.object = obj;
    }

    /**
     * Gets the HL7Object gets this exception.
     * @return the hl7 object that was responsible for the exception
     */
    public HL7Object getHl7Object() {
        // Callers must allow for null.
        return object;
    }
}
