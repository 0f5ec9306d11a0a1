package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.his.MExamCode;
import de.ixderex.his.MPpsExceptionStatus;
import de.ixderex.his.MPpsExceptionStatusList;

import java.sql.Connection;

/**
 * Liste von Attributen eines Abweichung-Kommentars aus der DICOM Modality Performed Procedure Step (MPPS) Datei
 */
public class MDicomPpsExceptionStatusList extends MPpsExceptionStatusList {

	public MDicomPpsExceptionStatusList(Connection con) {
		super(con);
	}

	public MDicomPpsExceptionStatusList(Connection con, String ppsID) throws Exception {
		super(con, ppsID);
	}

	/**
	 * Mappt MExamCode Attribute in DCMTK Sequenz Format
	 * @param code	Objekt
	 * @return		DicomObject mit Feldern
	 */
	public static DicomObject getCodeSequence(MExamCode code) {

		// Uses the same four element numbers that MDicomPpsCode reads, so value, meaning,
		// designator and version map back field for field.
		DicomObject dcm = new DicomObject();
		DicomUtils.set(dcm, 121, 	code.getValue());
		DicomUtils.set(dcm, 124, 	code.getMeaning());
		DicomUtils.set(dcm, 122, 	code.getDesignator());
		DicomUtils.set(dcm, 123, 	code.getVersion());				
				
		return dcm;

	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in die Kindobjekt-Liste
	 * @param dcm 	DicomObject das auszuwerten ist.
	 * @param mpps	MPPS-Objekt, dessen ID übernommen wird
	 * @return			true wenn die Liste nicht leer ist
	 */
	public boolean readFromDicomObject(DicomObject dcm, MDicomPPS mpps) throws DicomException {

		if (dcm.getSize(1350)>0) {
			
			int size = dcm.getSize(1350);

			// Iteriere über Kommentare
			for (int i=0;i<size;i++) {

				DicomObject rsCode = (DicomObject) dcm.get(1350,i);

				// Entries whose code value passes checkCode are skipped and never become status
				// entries.
				if (!checkCode(rsCode.getS(121))) {

					MPpsExceptionStatus pes = new MPpsExceptionStatus(con);

					// Added only if checkSet accepts the code value and designator for this PPS
					// ID.
					if (pes.checkSet(rsCode.getS(121), rsCode.getS(122), mpps.ID)) {
						addItem(pes);
					}
				}
			}
		}

		// Counts every entry in the list, including ones added before this call; a missing or
		// empty sequence alone returns false.
		return (size()>0);

	}

	/**
	 * Schreibt die Kindobjekt-Liste in die Datenbank
	 * @return		Boolean war erfolgreich ? true : false
	 */
	public boolean writeList() throws Exception {
		MPpsExceptionStatus pes;
		// Unlike the other PPS lists, every entry is written whether or not it has an ID. The
		// first failure returns false, and earlier writes stay done.
		for (int i=0;i<size();i++) {
			pes = (MPpsExceptionStatus) itemAt(i);
			if (!pes.write()) {
				return false;
			}
		}

		return true;
	}
}
