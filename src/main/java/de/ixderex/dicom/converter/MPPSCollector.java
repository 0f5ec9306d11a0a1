/*
 * Groups incoming media instances by study, series and SOP instance UID. For each study it keeps
 * four MPPS objects: a create and a set object, plus an import copy of each, and only the import
 * pair is marked "Importation" under key 1344. The first instance of a study builds all four
 * objects from it and the worklist object, and later instances of a new series or a new SOP UID
 * are added to all four. The getters read these objects for every collected study. When the
 * collector is canceled, the two set getters mark each set object with an exception code sequence
 * and "DISCONTINUED" before returning it, and addMediaInstance adds nothing more.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.his.DicomCounter;
import de.ixderex.dicom.his.MDicomPpsExceptionStatusList;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.UIDGenerator;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.dicom.tool.PDIMapper;
import de.ixderex.his.MPpsExceptionStatus;

import java.util.HashSet;
import java.util.Iterator;

/** Klasse zum Sammeln der für eine N-SET-Nachricht notwendigen Daten bzw. DICOM-Objekte
  * und der Beschreibung der MPPS-Nachricht
  */
public class MPPSCollector {
	/**
	 * Distinct Study entries compared by study UID only, so contains finds the stored entry for
	 * any instance of the same study.
	 */
	private HashSet studySet;
	/**
	 * Handed to PDIMapper.createMppsCreate for the create objects of every new study.
	 */
	private DicomCounter dcmCount;
	/**
	 * Supplies two fresh UIDs per new study: one for the regular create/set pair and one for the
	 * import pair.
	 */
	private UIDGenerator uidGen;
	/**
	 * Checked before each change in addMediaInstance and by both set getters.
	 */
	private boolean isCanceled = false;

	/**
	 * rootUID seeds the UID generator; the counter is kept for the create objects of later
	 * studies.
	 */
	public MPPSCollector(String rootUID, DicomCounter counter) {
		studySet = new HashSet();
		uidGen = new UIDGenerator(rootUID);
		dcmCount = counter;
	}

    public boolean isCanceled() {
        return isCanceled;
    }
    
    public synchronized void setCanceled(boolean change) {
        isCanceled = change;
    }    
    
	/**
	 * Handles three cases. For a known study and known series, the SOP UID goes into the series
	 * set, and only if it is new is the instance added to all four MPPS objects. For a known study
	 * and new series, the series is added to the four objects and to the set. For a new study,
	 * four objects are built and stored. Example: A1 and A2 in series S1 and B1 in S2 of one study
	 * give one new-study pass, one SOP add and one series add.
	 */
	public void addMediaInstance(DicomObject mediaDcm, DicomObject mwlDcm, String mppsAET) {
		// Serves as a lookup key here and is stored only in the new-study branch, already holding
		// its first series and that instance's SOP UID.
		Study study = new Study(mediaDcm);

        // A canceled collector falls into the else branch, which is guarded by the cancel flag as
        // well and so does nothing.
        if (!isCanceled && studySet.contains(study)) { // Study existiert schon
			// Gehe alle Studien durch
			Iterator studyIt = studySet.iterator();
			// HashSet cannot hand back its stored element, so the matching Study is found by
			// scanning for an equal UID.
			while (studyIt.hasNext()) {
				Study findStudy = (Study)studyIt.next();
				// Finde die Studie mit der Uid
                if (!isCanceled && findStudy.studyInstanceUID.equals(study.studyInstanceUID)) { // Gültige Studie gefunden
					// Lookup key compared by series UID; its own first SOP UID is only used if it
					// becomes the stored entry.
					Series series = new Series(mediaDcm);

                    if (!isCanceled && findStudy.seriesSet.contains(series)) { // Serie existiert schon
						Iterator seriesIt = findStudy.seriesSet.iterator();
						while (seriesIt.hasNext()) {
							Series findSeries = (Series)seriesIt.next();

                            if (!isCanceled && findSeries.seriesInstanceUID.equals(series.seriesInstanceUID)) { // Serie gefunden
                                // HashSet.add returns false for a SOP UID already recorded, which
                                // keeps a repeated instance out of the MPPS objects.
                                if (!isCanceled && findSeries.sopSet.add(DicomUtils.getSOPInstanceUID(mediaDcm))) { // SOPUID existiert noch nicht, muss neu hinzugefügt werden
                                    PDIMapper.addSOPInstance(findStudy.ppsCreateObj, mediaDcm);
                                    PDIMapper.addSOPInstance(findStudy.ppsSetObj, mediaDcm);
                                    PDIMapper.addSOPInstance(findStudy.ppsCreateObjImp, mediaDcm);
                                    PDIMapper.addSOPInstance(findStudy.ppsSetObjImp, mediaDcm);
                                }
                            }
						}
					}
					else { // Neue Serie -> Hinzufügen + SOP-UID
                        if (!isCanceled) {
                            PDIMapper.addSeries(findStudy.ppsCreateObj, mediaDcm);
                            PDIMapper.addSeries(findStudy.ppsSetObj, mediaDcm);
                            PDIMapper.addSeries(findStudy.ppsCreateObjImp, mediaDcm);
                            PDIMapper.addSeries(findStudy.ppsSetObjImp, mediaDcm);
                            // The stored Series already holds this instance's SOP UID from its
                            // constructor, so a later copy of the same instance is skipped.
                            findStudy.seriesSet.add(series);
                        }
					}// End if SERIE existiert
				}
			}
		}
		else { // Neue Study -> Hinzufügen + Serie + SOPUID
            if (!isCanceled ) {
                // The regular create and set objects share uid1, and the import pair shares uid2,
                // so each set object is built with its create object's UID.
                String uid1 = uidGen.getAnotherNewUID();
                String uid2 = uidGen.getAnotherNewUID();
    			study.ppsCreateObj = PDIMapper.createMppsCreate(mediaDcm, uid1, mppsAET, dcmCount);
	    		study.ppsCreateObjImp = PDIMapper.createMppsCreate(mediaDcm, uid2, mppsAET, dcmCount);
		    	study.ppsSetObj = PDIMapper.createMppsSet(mediaDcm, uid1);
		    	study.ppsSetObjImp = PDIMapper.createMppsSet(mediaDcm, uid2);
                // Passe MPPS_Create und MPPS_Set an Worklist an
                PDIMapper.applyWorklistToMppsObject(mwlDcm, mediaDcm, study.ppsCreateObj);
                PDIMapper.applyWorklistToMppsObject(mwlDcm, mediaDcm, study.ppsCreateObjImp);
                PDIMapper.applyWorklistToMppsObject(mwlDcm, mediaDcm, study.ppsSetObj);
                PDIMapper.applyWorklistToMppsObject(mwlDcm, mediaDcm, study.ppsSetObjImp);
                
                // Setzen der Imported Flags in den MPPS-Importation-Objekten
                DicomUtils.set(study.ppsCreateObjImp, 1344, "Importation");
                DicomUtils.set(study.ppsSetObjImp, 1344, "Importation");
                
                // Aufnehmen in Set
	    		studySet.add(study);
	    	} // if ( ! isCanceled )
		}
	}

    /**
     * Drops all collected studies; the cancel flag keeps its value.
     */
    public void clear() {
		studySet.clear();
	}

	/**
	 * Lists the regular create object of each study in HashSet iteration order; the list is empty
	 * when no instance was added.
	 */
	public DicomObjectList getCreateMpps() {
		DicomObjectList dobl = new DicomObjectList();
		Iterator studyIt = studySet.iterator();
		while (studyIt.hasNext()) {
			Study findStudy = (Study)studyIt.next();
            DicomObject dcm = findStudy.ppsCreateObj;
			dobl.addItem(dcm);
		}
		return dobl;
	}

	/**
	 * Lists the import create object of each study, in the same order as getCreateImportMpps'
	 * sibling getters.
	 */
	public DicomObjectList getCreateImportMpps() {
		DicomObjectList dobl = new DicomObjectList();
		Iterator studyIt = studySet.iterator();
		while (studyIt.hasNext()) {
			Study findStudy = (Study)studyIt.next();
            DicomObject dcm = findStudy.ppsCreateObjImp;
			dobl.addItem(findStudy.ppsCreateObjImp);
		}
		return dobl;
	}

	/**
	 * When canceled, each stored set object is changed in place: key 1350 gets the exception code
	 * sequence and key 1342 gets "DISCONTINUED". The change stays in the collector, and every
	 * later call sets the same values again.
	 */
	public DicomObjectList getSetMpps() {
		DicomObjectList dobl = new DicomObjectList();
		Iterator studyIt = studySet.iterator();
		while (studyIt.hasNext()) {
			Study findStudy = (Study)studyIt.next();
            DicomObject dcm = findStudy.ppsSetObj;

            if ( isCanceled ) {
                DicomObject exceptionCode = MDicomPpsExceptionStatusList.getCodeSequence(MPpsExceptionStatus.PPS_CANCEL_OBJECTS_OBJECT_SET_INCOMPLETE);
                DicomUtils.set(dcm, 1350, exceptionCode);
                DicomUtils.set(dcm, 1342, "DISCONTINUED");
            } // if
            
			dobl.addItem(findStudy.ppsSetObj);
		} // while

		return dobl;
	}

	/**
	 * Works like getSetMpps, but on the import set objects.
	 */
	public DicomObjectList getSetImportMpps() {
		DicomObjectList dobl = new DicomObjectList();
		Iterator studyIt = studySet.iterator();
		while (studyIt.hasNext()) {
			Study findStudy = (Study)studyIt.next();
            DicomObject dcm = findStudy.ppsSetObjImp;

            if ( isCanceled ) {
                DicomObject exceptionCode = MDicomPpsExceptionStatusList.getCodeSequence(MPpsExceptionStatus.PPS_CANCEL_OBJECTS_OBJECT_SET_INCOMPLETE);
                DicomUtils.set(dcm, 1350, exceptionCode);
                DicomUtils.set(dcm, 1342, "DISCONTINUED");
            } // if
            
			dobl.addItem(findStudy.ppsSetObjImp);
		}
		return dobl;
	}

	/**
	 * A study entry. Hash and equality use only studyInstanceUID, so entries built from any two
	 * instances of one study are equal whatever their series.
	 */
	private class Study {
		private String studyInstanceUID;

		private HashSet seriesSet;
		private DicomObject ppsCreateObj;
		private DicomObject ppsCreateObjImp;
		private DicomObject ppsSetObj;
		private DicomObject ppsSetObjImp;

		/**
		 * Reads the UID under key 915 and seeds the series set with this instance's series. The
		 * four MPPS objects stay null until addMediaInstance fills them for a new study.
		 */
		public Study(DicomObject dcm) {
			studyInstanceUID = DicomUtils.getS(dcm, 915);
			seriesSet = new HashSet();
		    seriesSet.add(new Series(dcm));
		}

		public int hashCode() {
			return studyInstanceUID.hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof Study) {
				return ((Study)o).studyInstanceUID.equals(studyInstanceUID);
			}
			else {
				return false;
			}
		}
	}

	/**
	 * A series entry keyed only by the string under key 916; sopSet collects the SOP instance UIDs
	 * already seen in this series.
	 */
	private class Series {
		private String seriesInstanceUID;
		private HashSet sopSet;

		public Series(DicomObject dcm) {
			seriesInstanceUID = DicomUtils.getS(dcm, 916);
			sopSet = new HashSet();
			sopSet.add(DicomUtils.getSOPInstanceUID(dcm));
		}

		public int hashCode() {
			return seriesInstanceUID.hashCode();
		}

		public boolean equals(Object o) {
			if (o instanceof Series) {
				return ((Series)o).seriesInstanceUID.equals(seriesInstanceUID);
			}
			else {
				return false;
			}
		}
	}
}
