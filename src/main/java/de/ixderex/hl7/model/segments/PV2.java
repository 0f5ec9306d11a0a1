/*
 * Bare PV2 segment with no field accessors and no getFieldId override.
 */
package de.ixderex.hl7.model.segments;

public class PV2 extends Segment {
	public PV2() {
		super("PV2");
	}
	public PV2(Segment wrap) {
		super(wrap);
	}
}
