/*
 * Maps each known UID to an int constant and back, using one static table whose constant's high
 * nibble tells its family. A static initializer runs once at class load and fills two hash maps
 * from the table; after that the maps are only read. Lookups go by constant when given a number
 * and by UID text otherwise. The family-checked lookup backs SOPClass.getUIDEntry, which passes
 * 0x1000, while TransferSyntax and SOPInstance apply the same 0xF000 mask to the plain lookup
 * themselves.
 */
package de.ixderex.dcmtk.general;

import java.util.HashMap;

/**
 * The UID table: each UID the toolkit knows by an int constant. SOP classes are numbered from
 * 0x1001 in the order of the table below (the classes of the standard in UID order, later ones in
 * the order they were added), transfer syntaxes from 0x2001, the application context 0x3001 and
 * well-known SOP instances from 0x4001.
 */
public class UID {

	/**
	 * Common prefix of every UID in the table; S extends it to the storage branch that most
	 * storage SOP class rows use, though some storage rows such as Hanging Protocol Storage are
	 * built on P directly.
	 */
	private static final String P = "1.2.840.10008.";
	/**
	 * SOPClass keeps its own copy of this prefix for its fallback checks on UIDs the table lacks,
	 * so changing S here leaves those checks unchanged.
	 */
	private static final String S = P + "5.1.4.1.1.";

	/** constant, UID, kind (see UIDEntry), name */
	private static final Object[][] TABLE = {
		{ 0x1001, P + "1.1", '-', "Verification SOP Class" },
		{ 0x1002, P + "1.3.10", '-', "Media Storage Directory Storage" },
		{ 0x1003, P + "1.9", 'O', "Basic Study Content Notification SOP Class" },
		{ 0x1004, P + "1.20.1", '-', "Storage Commitment Push Model SOP Class" },
		{ 0x1005, P + "1.20.2", '-', "Storage Commitment Pull Model SOP Class" },
		{ 0x1006, P + "3.1.2.1.1", '-', "Detached Patient Management SOP Class" },
		{ 0x1007, P + "3.1.2.2.1", '-', "Detached Visit Management SOP Class" },
		{ 0x1008, P + "3.1.2.3.1", '-', "Detached Study Management SOP Class" },
		{ 0x1009, P + "3.1.2.3.2", '-', "Study Component Management SOP Class" },
		{ 0x100A, P + "3.1.2.5.1", '-', "Detached Results Management SOP Class" },
		{ 0x100B, P + "3.1.2.6.1", '-', "Detached Interpretation Management SOP Class" },
		{ 0x100C, P + "5.1.1.1", '-', "Basic Film Session SOP Class" },
		{ 0x100D, P + "5.1.1.2", '-', "Basic Film Box SOP Class" },
		{ 0x100E, P + "5.1.1.4", '-', "Basic Grayscale Image Box SOP Class" },
		{ 0x100F, P + "5.1.1.4.1", '-', "Basic Color Image Box SOP Class" },
		{ 0x1010, P + "5.1.1.4.2", '-', "Referenced Image Box SOP Class" },
		{ 0x1011, P + "5.1.1.14", '-', "Print Job SOP Class" },
		{ 0x1012, P + "5.1.1.15", '-', "Basic Annotation Box SOP Class" },
		{ 0x1013, P + "5.1.1.16", '-', "Printer SOP Class" },
		{ 0x1014, P + "5.1.1.22", '-', "VOI LUT Box SOP Class" },
		{ 0x1015, P + "5.1.1.24", '-', "Image Overlay Box SOP Class" },
		{ 0x1016, S + "1", 'I', "Computed Radiography Image Storage" },
		{ 0x1017, S + "2", 'I', "CT Image Storage" },
		{ 0x1018, S + "3.1", 'I', "Ultrasound Multi-frame Image Storage" },
		{ 0x1019, S + "4", 'I', "MR Image Storage" },
		{ 0x101A, S + "6.1", 'I', "Ultrasound Image Storage" },
		{ 0x101B, S + "7", 'I', "Secondary Capture Image Storage" },
		{ 0x101C, S + "8", 'O', "Standalone Overlay Storage" },
		{ 0x101D, S + "9", 'O', "Standalone Curve Storage" },
		{ 0x101E, S + "10", 'O', "Standalone Modality LUT Storage" },
		{ 0x101F, S + "11", 'O', "Standalone VOI LUT Storage" },
		{ 0x1020, S + "12.1", 'I', "X-Ray Angiographic Image Storage" },
		{ 0x1021, S + "12.2", 'I', "X-Ray Radiofluoroscopic Image Storage" },
		{ 0x1022, S + "12.3", 'I', "X-Ray Angiographic Bi-Plane Image Storage" },
		{ 0x1023, S + "20", 'I', "Nuclear Medicine Image Storage" },
		{ 0x1024, P + "5.1.4.1.2.1.1", '-', "Patient Root Query/Retrieve Information Model - FIND" },
		{ 0x1025, P + "5.1.4.1.2.1.2", '-', "Patient Root Query/Retrieve Information Model - MOVE" },
		{ 0x1026, P + "5.1.4.1.2.1.3", '-', "Patient Root Query/Retrieve Information Model - GET" },
		{ 0x1027, P + "5.1.4.1.2.2.1", '-', "Study Root Query/Retrieve Information Model - FIND" },
		{ 0x1028, P + "5.1.4.1.2.2.2", '-', "Study Root Query/Retrieve Information Model - MOVE" },
		{ 0x1029, P + "5.1.4.1.2.2.3", '-', "Study Root Query/Retrieve Information Model - GET" },
		{ 0x102A, P + "5.1.4.1.2.3.1", '-', "Patient/Study Only Query/Retrieve Information Model - FIND" },
		{ 0x102B, P + "5.1.4.1.2.3.2", '-', "Patient/Study Only Query/Retrieve Information Model - MOVE" },
		{ 0x102C, P + "5.1.4.1.2.3.3", '-', "Patient/Study Only Query/Retrieve Information Model - GET" },
		{ 0x102D, P + "5.1.4.31", '-', "Modality Worklist Information Model - FIND" },
		{ 0x102E, P + "3.1.2.3.3", '-', "Modality Performed Procedure Step SOP Class" },
		{ 0x102F, P + "5.1.1.23", '-', "Presentation LUT SOP Class" },
		{ 0x1030, P + "5.1.1.26", '-', "Print Queue Management SOP Class" },
		{ 0x1031, P + "3.1.2.3.4", '-', "Modality Performed Procedure Step Retrieve SOP Class" },
		{ 0x1032, P + "3.1.2.3.5", '-', "Modality Performed Procedure Step Notification SOP Class" },
		{ 0x1033, S + "128", 'I', "Positron Emission Tomography Image Storage" },
		{ 0x1034, S + "129", 'O', "Standalone PET Curve Storage" },
		{ 0x1035, S + "481.1", 'I', "RT Image Storage" },
		{ 0x1036, P + "5.1.1.31", '-', "Pull Print Request SOP Class" },
		{ 0x1037, S + "481.2", 'O', "RT Dose Storage" },
		{ 0x1038, S + "481.3", 'O', "RT Structure Set Storage" },
		{ 0x1039, S + "481.4", 'O', "RT Beams Treatment Record Storage" },
		{ 0x103A, S + "481.5", 'O', "RT Plan Storage" },
		{ 0x103B, S + "481.6", 'O', "RT Brachy Treatment Record Storage" },
		{ 0x103C, S + "481.7", 'O', "RT Treatment Summary Record Storage" },
		{ 0x103D, S + "1.1", 'I', "Digital X-Ray Image Storage - For Presentation" },
		{ 0x103E, S + "1.1.1", 'I', "Digital X-Ray Image Storage - For Processing" },
		{ 0x103F, S + "1.2", 'I', "Digital Mammography X-Ray Image Storage - For Presentation" },
		{ 0x1040, P + "5.1.4.32.1", '-', "General Purpose Worklist Information Model - FIND" },
		{ 0x1041, S + "1.2.1", 'I', "Digital Mammography X-Ray Image Storage - For Processing" },
		{ 0x1042, S + "1.3", 'I', "Digital Intra-oral X-Ray Image Storage - For Presentation" },
		{ 0x1043, S + "1.3.1", 'I', "Digital Intra-oral X-Ray Image Storage - For Processing" },
		{ 0x1044, S + "29", 'I', "Hardcopy Grayscale Image Storage" },
		{ 0x1045, S + "77.1.1", 'I', "VL Endoscopic Image Storage" },
		{ 0x1046, S + "77.1.2", 'I', "VL Microscopic Image Storage" },
		{ 0x1047, S + "77.1.3", 'I', "VL Slide-Coordinates Microscopic Image Storage" },
		{ 0x1048, S + "77.1.4", 'I', "VL Photographic Image Storage" },
		{ 0x1049, S + "27", 'O', "Stored Print Storage" },
		{ 0x104A, S + "30", 'I', "Hardcopy Color Image Storage" },
		{ 0x104B, S + "11.1", 'P', "Grayscale Softcopy Presentation State Storage" },
		{ 0x104C, S + "88.11", 'S', "Basic Text SR" },
		{ 0x104D, S + "88.22", 'S', "Enhanced SR" },
		{ 0x104E, S + "88.33", 'S', "Comprehensive SR" },
		{ 0x104F, P + "5.1.1.16.376", '-', "Printer Configuration Retrieval SOP Class" },
		{ 0x1050, S + "88.59", 'K', "Key Object Selection Document" },
		{ 0x1051, S + "9.1.1", 'O', "12-lead ECG Waveform Storage" },
		{ 0x1052, S + "9.1.2", 'O', "General ECG Waveform Storage" },
		{ 0x1053, S + "9.1.3", 'O', "Ambulatory ECG Waveform Storage" },
		{ 0x1054, S + "9.2.1", 'O', "Hemodynamic Waveform Storage" },
		{ 0x1055, S + "9.3.1", 'O', "Cardiac Electrophysiology Waveform Storage" },
		{ 0x1056, S + "7.1", 'I', "Multi-frame Single Bit Secondary Capture Image Storage" },
		{ 0x1057, S + "7.2", 'I', "Multi-frame Grayscale Byte Secondary Capture Image Storage" },
		{ 0x1058, S + "7.3", 'I', "Multi-frame Grayscale Word Secondary Capture Image Storage" },
		{ 0x1059, S + "7.4", 'I', "Multi-frame True Color Secondary Capture Image Storage" },
		{ 0x105A, S + "9.4.1", 'O', "Basic Voice Audio Waveform Storage" },
		{ 0x105B, S + "88.50", 'S', "Mammography CAD SR" },
		{ 0x105C, S + "4.1", 'I', "Enhanced MR Image Storage" },
		{ 0x105D, S + "4.2", 'O', "MR Spectroscopy Storage" },
		{ 0x105E, S + "2.1", 'I', "Enhanced CT Image Storage" },
		{ 0x105F, P + "5.1.4.38.1", '-', "Hanging Protocol Storage" },
		{ 0x1060, P + "5.1.4.38.2", '-', "Hanging Protocol Information Model - FIND" },
		{ 0x1061, P + "5.1.4.38.3", '-', "Hanging Protocol Information Model - MOVE" },
		{ 0x1062, S + "66", 'O', "Raw Data Storage" },
		{ 0x1063, S + "66.1", 'O', "Spatial Registration Storage" },
		{ 0x1064, S + "66.2", 'O', "Spatial Fiducials Storage" },
		{ 0x1065, S + "88.40", 'S', "Procedure Log Storage" },
		{ 0x1066, S + "88.67", 'S', "X-Ray Radiation Dose SR" },
		{ 0x1067, S + "88.65", 'S', "Chest CAD SR" },
		{ 0x1068, S + "104.1", 'O', "Encapsulated PDF Storage" },
		{ 0x1069, S + "12.1.1", 'I', "Enhanced XA Image Storage" },
		{ 0x106A, P + "5.1.4.41", '-', "Product Characteristics Query SOP Class" },
		{ 0x106B, P + "5.1.4.42", '-', "Substance Approval Query SOP Class" },
		{ 0x106C, S + "12.2.1", 'I', "Enhanced XRF Image Storage" },
		{ 0x106D, S + "77.1.5.1", 'I', "Ophthalmic Photography 8 Bit Image Storage" },
		{ 0x2001, P + "1.2", '-', "Implicit VR Little Endian" },
		{ 0x2002, P + "1.2.1", '-', "Explicit VR Little Endian" },
		{ 0x2003, P + "1.2.2", '-', "Explicit VR Big Endian" },
		{ 0x2004, P + "1.2.4.50", '-', "JPEG Baseline (Process 1)" },
		{ 0x2005, P + "1.2.4.51", '-', "JPEG Extended (Process 2 & 4)" },
		{ 0x2006, P + "1.2.4.57", '-', "JPEG Lossless, Non-Hierarchical (Process 14)" },
		{ 0x2007, P + "1.2.4.70", '-', "JPEG Lossless, First-Order Prediction (Process 14 [SV1])" },
		{ 0x2008, P + "1.2.5", '-', "RLE Lossless" },
		{ 0x2009, P + "1.2.4.80", '-', "JPEG-LS Lossless" },
		{ 0x200A, P + "1.2.4.81", '-', "JPEG-LS Near-Lossless" },
		{ 0x200B, P + "1.2.4.90", '-', "JPEG 2000 (Lossless Only)" },
		{ 0x200C, P + "1.2.4.91", '-', "JPEG 2000" },
		{ 0x200D, P + "1.2.1.99", '-', "Deflated Explicit VR Little Endian" },
		{ 0x3001, P + "3.1.1.1", '-', "DICOM Application Context Name" },
		{ 0x4001, P + "1.20.1.1", '-', "Storage Commitment Push Model SOP Instance" },
		{ 0x4002, P + "5.1.1.17", '-', "Printer SOP Instance" },
		{ 0x4003, P + "5.1.1.25", '-', "Print Queue SOP Instance" },
	};

	/**
	 * Keyed by the boxed constant; if two rows shared a constant, put would keep only the later
	 * row, so each constant must appear once in the table.
	 */
	private static final HashMap<Integer, UIDEntry> BY_CONSTANT = new HashMap<Integer, UIDEntry>();
	/**
	 * Keyed by the UID text exactly as built in the table, without padding; a duplicated UID would
	 * likewise keep only its later row.
	 */
	private static final HashMap<String, UIDEntry> BY_UID = new HashMap<String, UIDEntry>();

	static {
		// Rows are read in table order with the layout constant, UID, kind, name.
		for (Object[] t : TABLE) {
			// The constructor takes the name before the kind, so index 3 is passed before index 2.
			// The int and char literals in each row are boxed to Integer and Character; a row of
			// other types would make these casts fail during class initialisation, leaving the
			// class unusable.
			UIDEntry e = new UIDEntry(((Integer) t[0]).intValue(), (String) t[1], (String) t[3],
					((Character) t[2]).charValue());
			// Reuses the boxed key from the row, so lookups must box the constant the same way, as
			// getUIDEntry does with Integer.valueOf.
			BY_CONSTANT.put((Integer) t[0], e);
			// Uses the stored UID string, so the map key and the entry's getValue always agree.
			BY_UID.put(e.getValue(), e);
		}
	}

	/**
	 * @param uid an Integer constant or a UID String (trailing padding is ignored)
	 * @return the table entry, null if the table does not know it
	 */
	public static UIDEntry getUIDEntry(Object uid) {
		// Checked before the null test because a Number is never null here. Any Number is narrowed
		// with intValue, so a Short or Long finds the same entry, e.g. Long 0x2002 gives 0x2002
		// and the Explicit VR Little Endian entry; a Long beyond the int range is truncated before
		// the lookup.
		if (uid instanceof Number)
			return BY_CONSTANT.get(Integer.valueOf(((Number) uid).intValue()));
		// Returns null rather than reaching toString on a null argument, so callers get the same
		// answer as for an unknown UID.
		if (uid == null)
			return null;
		// Any non-number is looked up by its toString. NUL characters become spaces and trim
		// strips padding at both ends, e.g. "1.2.840.10008.1.2" followed by a NUL yields
		// "1.2.840.10008.1.2", the Implicit VR Little Endian entry.
		return BY_UID.get(uid.toString().replace('\0', ' ').trim());
	}

	/**
	 * @param uid UID or constant
	 * @param family the high nibble of the constants of the wanted family (0x1000 SOP classes ...)
	 * @return the entry of that family
	 * @throws UnknownUIDException if there is none
	 */
	static UIDEntry getUIDEntry(Object uid, int family) throws UnknownUIDException {
		// Goes through the plain lookup, so both a constant and a padded UID string are accepted.
		UIDEntry e = getUIDEntry(uid);
		// Unknown and wrong-family inputs both throw. Masking keeps only the high nibble: with
		// family 0x1000, the constant 0x1017 (CT Image Storage) masks to 0x1000 and passes, while
		// 0x2002 masks to 0x2000 and throws. The exception carries the argument as given, not the
		// trimmed text.
		if (e == null || (e.getConstant() & 0xF000) != family)
			throw new UnknownUIDException(uid);
		// The returned entry is the shared one stored in the maps, not a new object.
		return e;
	}
}
