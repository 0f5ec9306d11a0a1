package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MPpsFilm;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Beinhaltet Filmdaten aus der MPPS DICOM Datei
 *
 */

public class MDicomPpsFilm extends MPpsFilm {

	public MDicomPpsFilm() {
		super();
	}

	public MDicomPpsFilm(Connection con) {
		super(con);
	}

	public MDicomPpsFilm(Connection con, String UID) {
		super(con, UID);
	}

	public MDicomPpsFilm(ResultSet rs) throws Exception {
		super(rs);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in das Objekt
	 * @param dcm		DicomObject das auszuwerten ist.
	 * @return			Boolean leer ? true wenn nicht leer : false
	 */
	public boolean readFromDicomObject(DicomObject dcm) throws DicomException {

		String 	number = dcm.getS(1991);
		String 	medium = dcm.getS(1911);
		String 	filmsz = dcm.getS(1932);
		
		// Each field is copied only when not blank; any one of the three makes the record count.
		boolean found = false;

		if (StringFormat.isNotBlank(number)) {
			// Presence is checked on the string, but the number is stored as the integer read from
			// the same element.
			setNumber(dcm.getI(1991));
			found = true;
		}
		
		if (StringFormat.isNotBlank(medium)) {
			setType(medium);
			found = true;
		}
		
		if (StringFormat.isNotBlank(filmsz)) {
			setSize(filmsz);
			found = true;
		}
	
		return found;

	}

}
