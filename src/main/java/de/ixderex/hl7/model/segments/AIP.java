package de.ixderex.hl7.model.segments;

/**
 * Segment type with no field accessors; its fields are reached only through Segment.
 */
public class AIP extends Segment {

    public AIP() {
        super("AIP");
    }

    public AIP(Segment segment) {
        super(segment);
    }

}
