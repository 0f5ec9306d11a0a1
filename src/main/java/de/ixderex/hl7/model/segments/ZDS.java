package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.datatypes.RP;

/**
 * Custom segment ZDS: the DICOM study of an order. ZDS-1 is the study
 * instance UID as a reference pointer (UID^^Application^DICOM), ZDS-2
 * the AE title.
 */
public class ZDS extends Segment {

	/**
	 * Creates an empty ZDS segment.
	 */
	public ZDS() {
		super("ZDS");
	}

	/**
	 * Creates a ZDS view on the given segment.
	 * @param segment the raw segment
	 */
	public ZDS(Segment segment) {
		super(segment);
	}

	/**
	 * Creates a ZDS segment whose reference pointer (ZDS-1.1) is the given value.
	 * @param pointer the pointer, e.g. the study instance UID or exam id
	 */
	public ZDS(String pointer) {
		this();
		getStudyInstanceUID().setPointer(pointer);
	}

	/**
	 * ZDS-1 (Study Instance UID)
	 * @return ZDS-1 as RP
	 */
	public RP getStudyInstanceUID() {
		return new RP(getField(1));
	}
}
