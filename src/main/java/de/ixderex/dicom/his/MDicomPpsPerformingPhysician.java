package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MPpsPerformingPhysician;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Beinhaltet Daten eines durchführenden Arztes aus der MPPS DICOM Datei
 *
 */

public class MDicomPpsPerformingPhysician extends MPpsPerformingPhysician {

	public MDicomPpsPerformingPhysician() {
		super();
	}

	public MDicomPpsPerformingPhysician(Connection con) {
		super(con);
	}

	public MDicomPpsPerformingPhysician(Connection con, String UID) {
		super(con, UID);
	}

	public MDicomPpsPerformingPhysician(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in das Objekt
	 * @param dcm	DicomObject das auszuwerten ist.
	 * @return		Boolean leer ? true wenn nicht leer : false
	 */
	public boolean readFromDicomObject(DicomObject dcm) throws DicomException {

		String phys = dcm.getS(147);
	
		// A blank name returns false and leaves the physician name unset.
		boolean found = false;

		if (StringFormat.isNotBlank(phys)) {
			setPhysicianName(phys);
			found = true;
		}

		return found;

	}

}
