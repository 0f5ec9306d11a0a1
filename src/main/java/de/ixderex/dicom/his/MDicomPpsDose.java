package de.ixderex.dicom.his;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MPpsDose;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Beinhaltet Dosisdaten aus der MPPS DICOM Datei
 *
 */

public class MDicomPpsDose extends MPpsDose {

	public MDicomPpsDose() {
		super();
	}

	public MDicomPpsDose(Connection con) {
		super(con);
	}

	public MDicomPpsDose(Connection con, String UID) {
		super(con, UID);
	}

	public MDicomPpsDose(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in das Objekt
	 * @param dcm		DicomObject das auszuwerten ist.
	 * @return			Boolean leer ? true wenn nicht leer : false
	 */
	public boolean readFromDicomObject(DicomObject dcm) throws DicomException {

		String 	kvp 	= dcm.getS(326);
		String 	radmod 	= dcm.getS(443);
		String 	extime 	= dcm.getS(436);
		String 	raycur 	= dcm.getS(646);
		String 	pDLP 	= dcm.getS(DDict.dDLP);
		String 	ctdiVol = dcm.getS(829);
		
		// Each value is copied only when not blank, and any single one makes the record count; all
		// six blank gives false.
		boolean found = false;

		if (StringFormat.isNotBlank(pDLP)) {
			setDLP(pDLP);
			found = true;
		}
		
		if (StringFormat.isNotBlank(ctdiVol)) {
			setCTDIvol(ctdiVol);
			found = true;
		}
		
		if (StringFormat.isNotBlank(kvp)) {
			setKVp(kvp);
			found = true;
		}

		if (StringFormat.isNotBlank(radmod)) {
			setMode(StringFormat.getDefault(dlp, radmod));
			found = true;
		}		
		
		if (StringFormat.isNotBlank(extime)) {
			// Presence is checked on the string, but the stored value is the integer read from the
			// same element.
			setExposureTime(dcm.getI(436));
			found = true;
		}

		if (StringFormat.isNotBlank(raycur)) {
			setCurrent(raycur);
			found = true;
		}
		return found;

	}

}
