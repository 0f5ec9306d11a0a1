package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.general.DicomObject;

/**
 * The answers of a modality worklist query as a table: patient, requested procedure and the scheduled
 * procedure step (description, start, modality).
 */
public class CFindMWLTableModel extends CFindTableModel {
	private static final long serialVersionUID = 1L;
	/** bundle keys of the column names */
	private static final String[] KEYS = { "PID", "Name", "Sex", "DOB", "StudyDescription", "ScheduledProcedure", "Time", "Mod", "AccessionNo" };

	/**
	 * Creates an empty model.
	 */
	public CFindMWLTableModel() {
	}

	@Override
	protected String[] keys() {
		return KEYS;
	}

	@Override
	protected String value(DicomObject d, int column) {
		DicomObject sps = DcmAccess.item(d, 0x0040, 0x0100);
		switch (column) {
			case 4:
				return DcmAccess.s(d, 0x0032, 0x1060);
			case 5:
				return DcmAccess.s(sps, 0x0040, 0x0007);
			case 6:
				return (DcmAccess.date(DcmAccess.s(sps, 0x0040, 0x0002)) + " " + DcmAccess.time(DcmAccess.s(sps, 0x0040, 0x0003))).trim();
			case 7:
				return DcmAccess.s(sps, 0x0008, 0x0060);
			case 8:
				return DcmAccess.s(d, 0x0008, 0x0050);
			default:
				return super.value(d, column);
		}
	}
}
