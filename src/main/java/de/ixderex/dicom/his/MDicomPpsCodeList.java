package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MHisObject;
import de.ixderex.his.MPpsCodeList;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;

/**
 * Liste von Attributen eines Arbeitsschrittes aus der DICOM Modality Performed Procedure Step (MPPS) Datei
 *
 */

public class MDicomPpsCodeList extends MPpsCodeList {

	public MDicomPpsCodeList(Connection con) {
		super(con);
	}

	public MDicomPpsCodeList(Connection con, String ppsID) throws Exception {
		super(con, ppsID);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in die Kindobjekt-Liste
	 * @param dcm 	DicomObject das auszuwerten ist.
	 * @param mpps	MPPS-Objekt, dessen ID übernommen wird
	 * @return			true wenn die Liste nicht leer ist
	 */
	public boolean readFromDicomObject(DicomObject dcm, MDicomPPS mpps) throws DicomException {
		
		if (dcm.getSize(142)>0) {
					
			DicomObject pc;
			MDicomPpsCode code;
			
			for (int i=0;i<dcm.getSize(142);i++) {
					
				pc = (DicomObject) dcm.get(142,i);
				code =new MDicomPpsCode(con);
				// Only items with at least one code field are kept and given the PPS ID; blank
				// items are dropped.
				if (code.readFromDicomObject(pc)) {
					code.setPpsID(mpps.ID);
					addItem(code);				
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
			// and entries written before it stay written.
			if (StringFormat.isEmpty(hisObj.ID)) {				
				if (!hisObj.write()) { /* Datensatz schreiben */
					return false;
				}
			}			
		}
		
		return true;
	}
	
}
