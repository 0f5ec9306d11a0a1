package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MPpsCode;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

public class MDicomPpsCode extends MPpsCode {

	public MDicomPpsCode() {
		super();
	}

	public MDicomPpsCode(Connection con) {
		super(con);
	}

	public MDicomPpsCode(Connection con, String UID) {
		super(con, UID);
	}

	public MDicomPpsCode(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in das Objekt
	 * @param dcm	DicomObject das auszuwerten ist.
	 * @return		Boolean leer ? true wenn nicht leer : false
	 */
	public boolean readFromDicomObject(DicomObject dcm) throws DicomException {

		String value = dcm.getS(121);
		String desig = dcm.getS(122);
		String versi = dcm.getS(123);
		String meani = dcm.getS(124);

		// Each of the four fields is set only when not blank, so a blank value leaves the field as
		// it was.
		boolean found = false;

		if (StringFormat.isNotBlank(value)) {
			setValue(value);
			found = true;
		}

		if (StringFormat.isNotBlank(desig)) {
			setDesignator(desig);
			found = true;
		}

		if (StringFormat.isNotBlank(versi)) {
			setVersion(versi);
			found = true;
		}

		if (StringFormat.isNotBlank(meani)) {
			setMeaning(meani);
			found = true;
		}
		
		// True as soon as any one field was present; all four blank gives false.
		return found;

	}

}
