package de.ixderex.dicom.tool;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomObject;

/**
 * Short descriptions of series and images for the nodes of the DICOM file trees: the values that tell one from the
 * other, joined by spaces (absent ones left out).
 */
public class DescriptionFactory {

	private DescriptionFactory() {
	}

	/**
	 * @param dcm a DICOM object of the series
	 * @return series number, modality and series description, e.g. "2 CT Abdomen"
	 */
	public static String makeSeriesDescription(DicomObject dcm) {
		return join(dcm, 0x0020, 0x0011, 0x0008, 0x0060, 0x0008, 0x103E);
	}

	/**
	 * @param dcm a DICOM image
	 * @return instance number, content date and time and image comments, e.g. "12 20240101 101500"
	 */
	public static String makeImageDescription(DicomObject dcm) {
		return join(dcm, 0x0020, 0x0013, 0x0008, 0x0023, 0x0008, 0x0033, 0x0020, 0x4000);
	}

	/**
	 * @param tags pairs of group and element
	 */
	private static String join(DicomObject dcm, int... tags) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i + 1 < tags.length; i += 2) {
			String s = DicomUtils.getS(dcm, DDict.lookupDDict(tags[i], tags[i + 1]));
			if (s != null && s.trim().length() > 0) {
				if (b.length() > 0) {
					b.append(' ');
				}
				b.append(s.trim());
			}
		}
		return b.toString();
	}

}
