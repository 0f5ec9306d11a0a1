package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.his.MHisObject;
import de.ixderex.his.MPpsPerformingPhysicianList;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;

/**
 * Liste von Attributen eines Mitwirkende Person Arbeitsschrittes aus der DICOM Modality Performed Procedure Step (MPPS) Datei
 *
 */

public class MDicomPpsPerformingPhysicianList extends MPpsPerformingPhysicianList {

	public MDicomPpsPerformingPhysicianList(Connection con) {
		super(con);
	}

	public MDicomPpsPerformingPhysicianList(Connection con, String ppsID) throws Exception {
		super(con, ppsID);
	}

	/**
	 * Liest die einzelnen Felder der MPPS DICOM Datei in die Kindobjekt-Liste
	 * @param dcm 	DicomObject das auszuwerten ist.
	 * @param mpps	MPPS-Objekt, dessen ID übernommen wird
	 * @return			true wenn die Liste nicht leer ist
	 */
	public boolean readFromDicomObject(DicomObject dcm, MDicomPPS mpps) throws DicomException {
		
		if (dcm.getSize(1371)>0) {
					
			DicomObject ps;
			MDicomPpsPerformingPhysician ppp;
			int subsize;
			
			for (int i=0;i<dcm.getSize(1371);i++) {
					
				ps = (DicomObject) dcm.get(1371,i);
							
				// ein Eintrag je Namenswert
				subsize = ps.getSize(147);
				// One entry per name value, with no blank check. An item with no name values adds
				// nothing; items with 2 and 1 names give 3 entries.
				for (int j=0;j<subsize;j++) {
					ppp =new MDicomPpsPerformingPhysician(con);
					ppp.setPhysicianName(ps.getS(147,j));
					ppp.setPpsID(mpps.ID);
					addItem(ppp);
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
