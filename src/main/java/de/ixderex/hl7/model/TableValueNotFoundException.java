/*
 * Hl7UnspecifiedException subtype forwarding an error text and the related HL7Object to its
 * superclass.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class TableValueNotFoundException extends Hl7UnspecifiedException {
    public TableValueNotFoundException(String errorText, HL7Object obj) {
        super(errorText, obj);
    }
}
