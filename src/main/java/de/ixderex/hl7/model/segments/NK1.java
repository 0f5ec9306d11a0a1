/*
 * Creates an NK1 segment, either empty or from an existing segment's content.
 */
package de.ixderex.hl7.model.segments;

public class NK1 extends Segment {

	public NK1() {
		super("NK1");
	}
	
	public NK1(Segment segment) {
		super(segment);
	}

}
