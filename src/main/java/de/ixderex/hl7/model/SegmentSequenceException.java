/*
 * Segment-sequence exception; both constructors hand the superclass the fixed text "Unspecified
 * error", and the one-argument form passes no HL7Object.
 */
package de.ixderex.hl7.model;

@SuppressWarnings("serial")
public class SegmentSequenceException extends Hl7UnspecifiedException {
    public SegmentSequenceException(String errorText, HL7Object obj) {
        super("Unspecified error", obj);
    }

    public SegmentSequenceException(String errorText) {
        super("Unspecified error", null);
    }
}
