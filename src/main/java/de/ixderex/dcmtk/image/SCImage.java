package de.ixderex.dcmtk.image;

import de.ixderex.dcmtk.general.DicomException;

/**
 * A Secondary Capture image: a DicomImage whose SOP class is Secondary Capture Image Storage and whose SC Equipment
 * module says it was made at a workstation (conversion type WSD). The pixel data comes from an image through
 * ImageIO.
 */
public class SCImage extends DicomImage {

	/** SOP Class UID of Secondary Capture Image Storage */
	public static final String SECONDARY_CAPTURE_IMAGE_STORAGE = "1.2.840.10008.5.1.4.1.1.7";

	/**
	 * Makes an empty Secondary Capture image.
	 */
	public SCImage() {
		try {
			// SOP Class UID
			set(82, SECONDARY_CAPTURE_IMAGE_STORAGE);
			// Conversion Type: workstation
			set(111, "WSD");
		} catch (DicomException e) {
			throw new IllegalStateException("Secondary Capture attributes rejected", e);
		}
	}

}
