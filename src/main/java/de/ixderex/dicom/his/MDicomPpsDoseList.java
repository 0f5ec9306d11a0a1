package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MHisObject;
import de.ixderex.his.MPpsDoseList;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;

/**
 * Liste von Dosis Attributen eines Arbeitsschrittes aus der DICOM Modality Performed Procedure Step (MPPS) Datei
 *
 */

public class MDicomPpsDoseList extends MPpsDoseList {

	public MDicomPpsDoseList(Connection con) {
		super(con);
	}

	public MDicomPpsDoseList(Connection con, String ppsID) throws Exception {
		super(con, ppsID);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in die Kindobjekt-Liste
	 * @param dcm 	DicomObject das auszuwerten ist.
	 * @param mpps	MPPS-Objekt, dessen ID übernommen wird
	 * @return			true wenn die Liste nicht leer ist
	 */
	public boolean readFromDicomObject(DicomObject dcm, MDicomPPS mpps) throws DicomException {
		
		if (dcm.getSize(1361)>0) {
					
			DicomObject exDose;
			MDicomPpsDose pd;
			
			for (int i=0;i<dcm.getSize(1361);i++) {
					
				exDose = (DicomObject) dcm.get(1361,i);
				pd =new MDicomPpsDose(con);
				// Only items with at least one dose value are kept and given the PPS ID.
				if (pd.readFromDicomObject(exDose)) {
					pd.setPpsID(mpps.ID);
					addItem(pd);				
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
		
		MHisObject hisObj;
		
		for (int i=0;i<size();i++) {
			hisObj=itemAt(i);
			// Entries that already have an ID are skipped. The first failed write returns false,
			// and earlier writes stay done.
			if (StringFormat.isEmpty(hisObj.ID)) {				
				if (!hisObj.write()) { /* Datensatz schreiben */
					return false;
				}
			}			
		}
		
		return true;
	}
	
}
