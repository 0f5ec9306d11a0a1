/*
 * Records the contents of DICOM objects into RIS database tables. For each object, the patient,
 * the study and then the series are written, in that order. Each step looks up an existing row,
 * starts a fresh row when none is found, copies values from the object and writes the row. A
 * successful write also updates the matching study-assign records. When the study step reports
 * that linking is allowed, the study is linked to RIS exams through RisLink. Failures reach the
 * caller as NormalException, and the logger may be null throughout.
 */
package de.ixderex.dicom.tool;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.lib.DicomObjectManipulator;
import de.ixderex.his.MDeviceList;
import de.ixderex.his.MEvent;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MIHEActorList;
import de.ixderex.his.MPacsExam;
import de.ixderex.his.MPacsExamList;
import de.ixderex.his.MPacsPatient;
import de.ixderex.his.MPacsSeries;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MPacsStudyAssign;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RisGateway {
	
	/**
	 * Merges each non-empty list item with the shared header using DicomObjectManipulator.merge,
	 * then records the merged object with heuristic linking on; empty items are skipped.
	 */
	public static void addImageDataList(Logger log, Connection con, String sourceAET, DicomObject header, DicomObjectList ol)
	throws SQLException, DicomException, NormalException
	{
		for(int i=0; i<ol.size(); i++) {
			if(!ol.itemAt(i).isEmpty()) {
				DicomObject dummy = DicomObjectManipulator.merge(ol.itemAt(i), header);
				addImageData(log, con, sourceAET, dummy, true);
			}
		}
	}
	
	/**
	 * Any exception from the three steps, NormalException included, is logged at debug level and
	 * wrapped in a new NormalException. Linking therefore runs only after all three steps finish.
	 */
	public static void addImageData(Logger log, Connection con, String sourceAET, DicomObject obj, boolean heuristic) 
	throws DicomException, NormalException {
		boolean link = false;
		try {
			addPatientData(log, con, sourceAET, obj);
			link = addStudyData(log, con, sourceAET, obj);
			addSeriesData(log, con, sourceAET, obj);
		}
		catch(Exception e) {
			if(log != null) {
				log.debug("problem checking", e);
			}
			throw new NormalException(e);
		}
		// link is false when the study was just moved to another patient and its old links were
		// removed, so no new links are made in the same pass.
		if(link) {
			RisLink rlink = new RisLink(log, con, heuristic);
			rlink.linkStudy(Validate.makeConformant(obj.getS(915)), Validate.makeConformant(obj.getS(102)));
		}
	}
	
	/**
	 * Unlike the header overload, items are neither merged with a header nor skipped when empty;
	 * the first failing item aborts the rest of the list.
	 */
	public static void addImageDataList(Logger log, Connection con, String sourceAET, DicomObjectList ol)
	throws SQLException, DicomException, NormalException
	{
		for(int i=0; i<ol.size(); i++) {
			addImageData(log, con, sourceAET, ol.itemAt(i), true);
		}
	}
	
	/**
	 * Finds the patient by PACS patient ID and source AET, treating any lookup failure as not
	 * found. The row is returned untouched only when given name, family name, birth date, birth
	 * time and AET all match. A change in sex, middle name, prefix or suffix alone therefore never
	 * updates the row.
	 */
	public static MPacsPatient addPatientData(Logger log, Connection con, String sourceAET, DicomObject obj)
	throws DicomException, NormalException {
		String action = " updated";
		String patBirthDate = "";
		String patBirthTime = "";
		String patSex = "";
		String patID = obj.getS(235);		
		Person pat = new Person(obj.getS(234));
		// Stays 0 when the ID is not numeric, so the RIS patient ID is stored as "0". Example:
		// "00123" is stored as RIS ID "123" while the PACS ID keeps "00123".
		int patIDint = 0;
		MPacsPatient pPat = new MPacsPatient(con);
		MPacsStudyAssign pacsAssign = new MPacsStudyAssign(con);
		if(StringFormat.isEmpty(patID)) {
			throw new NormalException("empty PatientID");
		}
		try {
			patIDint = Integer.parseInt(patID);
		}
		catch(NumberFormatException e) {
			warn(log, "PatientID not numeric");
		}
		patBirthDate = Validate.makeConformant(obj.getS(239));
		patBirthTime = Validate.makeConformant(obj.getS(240));
		patSex = Validate.makeConformant(obj.getS(241));
		try {
			pPat.readFromPacsPatientID(patID,sourceAET);
		}
		catch(Exception e) {
			// no patient
		}
		// An empty ID means the read failed or found nothing; a fresh object drops any state left
		// by a partial read.
		if(StringFormat.isEmpty(pPat.ID)) {
			pPat = new MPacsPatient(con);
			action = " created";
		}
	 	else if(pPat.getGivenname().equals(pat.givenName) &&
				pPat.getLastname().equals(pat.familyName) &&
				pPat.getDcmBirthdate().equals(patBirthDate) &&
				pPat.getDcmBirthtime().equals(patBirthTime) &&
				pPat.getPacsPcAET().equals(sourceAET))
		{
			warn(log, "Patient already present in RIS-DB");
			return pPat;
		}
		
		pPat.setDcmBirthdate(patBirthDate);
		pPat.setDcmBirthtime(patBirthTime);
		pPat.setGivenname(pat.givenName);
		pPat.setLastname(pat.familyName);
		pPat.setMiddleName(pat.middleName);
		pPat.setNamePrefix(pat.prefix);
		pPat.setNameSuffix(pat.suffix);
		pPat.setPacsPatID(patID);
		pPat.setPacsPcAET(sourceAET);
		pPat.setRisPatID(String.valueOf(patIDint));
		pPat.setSex(patSex);

		try {
			// Assign records are updated only when write reports true.
			if(pPat.write() == true) {
				warn(log, "Patient #" + patID + "(" + pat.familyName + "," + pat.givenName + ")" + action);
				int num = pacsAssign.updateAssigned(patID, patBirthDate, 
						pat.givenName, pat.familyName);
				warn(log, "  " + num + " assign records updated");
			}
		}
		catch(Exception e) {
			throw new NormalException(e);
		}
		return pPat;
	}
	
	/**
	 * Returns false only when the stored study belonged to a different PACS patient ID; otherwise
	 * returns true.
	 */
	public static boolean addStudyData(Logger log, Connection con, String sourceAET, DicomObject obj)
	throws DicomException, NormalException {
		String accNum = "";
		String action = " updated";
		String date = "";
		String desc = "";
		String patID = obj.getS(235);
		String refPhys = "";
		MPacsStudy study = new MPacsStudy(con);
		MPacsStudyAssign pacsAssign = new MPacsStudyAssign(con);
		String studyID = "";
		String studyInsUID = "";
		String time = "";
		boolean link = true;
		
		if(StringFormat.isEmpty(patID)) {
			throw new NormalException("empty PatientID");
		}
		
		studyInsUID = Validate.makeConformant(obj.getS(915));
		// Without a top-level study UID, the values come from item 0 of the sequence read with
		// 0x0543. The date, referring physician and study ID are still read from the object
		// itself.
		if(StringFormat.isEmpty(studyInsUID)) {
			// try if we have sequences
			Sequences seq = new Sequences(obj);
			studyInsUID = Validate.makeConformant(seq.getS(0x0543, 0, 915));
			if(StringFormat.isEmpty(studyInsUID)) {
				throw new NormalException("empty StudyInsUID");
			}
			accNum = Validate.makeConformant(seq.getS(0x0543, 0, 102));
			date = checkDate(obj.getS(0x053A));
			desc = Validate.makeConformant(seq.getS(0x0543, 0, 1315));
			refPhys = Validate.makeConformant(obj.getS(117));
			studyID = Validate.makeConformant(obj.getS(917));
			time = Validate.makeConformant(seq.getS(0x0543, 0, 0x053B));
		}
		else {
			accNum = Validate.makeConformant(obj.getS(102));
			date = checkDate(obj.getS(86));
			time = Validate.makeConformant(obj.getS(93));
			desc = Validate.makeConformant(obj.getS(141));
			studyID = Validate.makeConformant(obj.getS(917));
			refPhys  = Validate.makeConformant(obj.getS(117));
		}

		try {
			study.readFromStudyInsUID(studyInsUID, sourceAET);
		}
		catch(Exception e){
			// no study
		}
		if(StringFormat.isEmpty(study.ID)) {
			study = new MPacsStudy(con);
			action = " created";
		}
		// Blank values never overwrite what the stored study already holds.
		if(StringFormat.isNotBlank(accNum)) {
			study.setAccNumber(accNum);
		}
		if(StringFormat.isNotBlank(date)) {
			study.setDcmDate(date);
		}
		if(StringFormat.isNotBlank(time)) {
			study.setDcmTime(time);
		}
		if(StringFormat.isNotBlank(desc)) {
			study.setDescription(desc);
		}
		if(StringFormat.isNotBlank(refPhys)) {
			study.setRefPhys(refPhys);
		}
		if(StringFormat.isNotBlank(studyID)) {
			study.setStudyID(studyID);
		}
		
		// study moved to another patient
		if(StringFormat.isNotBlank(study.getPacsPatID()) && !study.getPacsPatID().equals(patID)) {
			if(log != null) {
				log.error("Study " + studyInsUID + " changed patient from #" + study.getPacsPatID() + " to #" + patID);
			}
			link = false;
			// remove all links
			warn(log, "removing links to RIS exams");
			try {
				// Unlinks every assign record for the study and deletes each PACS-exam link row. A
				// failure here aborts before the study is written.
				int num = pacsAssign.updateAssigned(studyInsUID, false);
				warn(log, "  " + num + " assign records unlinked");
				MPacsExamList pexList = new MPacsExamList(con);
				pexList.readFromStudyInsUID(studyInsUID);
				for(int i=0; i<pexList.size(); i++) {
					MPacsExam pex = pexList.getPacsExam(i);
					warn(log, "  removing link id " + pex.getID() + " to RIS exam " + pex.getExamID());
					pex.delete();
				}
			}
			catch(Exception ex) {
				throw new NormalException(ex);
			}
		}
		
		study.setPacsPatID(patID);
		study.setPacsPcAET(sourceAET);
		study.setStudyInsUID(studyInsUID);
		try {
			// The log line is built inside the try, so a date that RisDate cannot convert raises
			// NormalException and skips the assign update.
			if(study.write() == true) {
				warn(log, "Study " + studyInsUID + " (" + 
						RisDate.dateToLongISOString(
								RisDate.dicomDateTimeToDate(date, time)) +
						" " + desc + ")" + action);
				int num = pacsAssign.updateAssigned(studyInsUID,
						accNum, date, desc, time);
				warn(log, "  " + num + " assign records updated");
			}
		} catch (Exception e) {
			throw new NormalException(e);
		}
		// Runs after the study write whether or not write returned true; its own errors are only
		// logged.
		doCanon(log, con, obj, patID, studyInsUID);
		return link;
	}
	
	/**
	 * An empty study UID throws, but an empty series UID only warns and returns. In that case
	 * addImageData still goes on to linking. The lookup uses the series UID alone, not the source
	 * AET.
	 */
	public static void addSeriesData(Logger log, Connection con, String sourceAET, DicomObject obj)
	throws DicomException, NormalException {
		String action = " updated";
		MPacsSeries ser = new MPacsSeries(con);
		String seriesInsUID = Validate.makeConformant(obj.getS(916));
		String studyInsUID = Validate.makeConformant(obj.getS(915));
		String seriesImgCount = obj.getS_ge(0x9999, 0x9997);
		String jiveXSeriesID = obj.getS_ge(0x9999, 0x9999);
		if(StringFormat.isEmpty(studyInsUID)) {
			throw new NormalException("empty StudyInsUID");
		}
		if(StringFormat.isEmpty(seriesInsUID)) {
			warn(log, "empty SeriesInsUID");
			return;
		}

		try {
			ser.readFromSeriesInsUID(seriesInsUID);
		}
		catch(Exception e) {
			// no series, that's o.k.
		}
		if(StringFormat.isEmpty(ser.ID)) {
			ser = new MPacsSeries(con);
			action = " created";
		}
		else if(ser.getStudyInsUID().equals(studyInsUID)) {
			warn(log, "Series already present in RIS-DB");
		}

		// The image count and series ID read through getS_ge(0x9999, ...) keep their stored values
		// when blank, while modality and number are always overwritten.
		if(StringFormat.isNotBlank(seriesImgCount)) {
			ser.setImageCount(seriesImgCount);
		}
		
		if(StringFormat.isNotBlank(jiveXSeriesID)) {
			ser.setJiveXSeriesID(jiveXSeriesID);
		}
		
		ser.setModality(Validate.makeConformant(obj.getS(108)));
		ser.setNumber(Validate.makeConformant(obj.getS(918)));
		ser.setPacsPcAET(sourceAET);
		ser.setSeriesInsUID(seriesInsUID);
		ser.setStudyInsUID(studyInsUID);
		
		try {
			if(ser.write() == true) {
				warn(log, "Series " + seriesInsUID + " (" + ser.getModality() + " " + studyInsUID + ")" + action);
			}
		}
		catch(Exception e) {
			throw new NormalException(e);
		}		
	}
	
	/**
	 * Expands six-character dates by century. "950312" becomes "19950312" and "010312" becomes
	 * "20010312". Other six-character values and all other lengths are returned as makeConformant
	 * left them.
	 */
	private static String checkDate(String date) {
		date = Validate.makeConformant(date);
		if(date.length() == 6 && date.startsWith("9")) {
			date = "19" + date;
		}
		else if(date.length() == 6 && date.startsWith("0")) {
			date = "20" + date;
		}
		return date;
	}
	
	/**
	 * Acts only when the patient name is null, shorter than two characters, or trimmed equals
	 * "unknown", "undefined" or "empty" in any case. At least one device must also match the
	 * modality. It then queues one PS0 event per actor read with ("ZIM", "f"), each with the ZPS
	 * actor as source. No ZPS actor means no events.
	 */
	private static void doCanon(Logger log, Connection con, DicomObject obj, 
			String patID, String studyInsUID)
	{
		try {
			String patName = obj.getS(234);
			if(patName == null || patName.length() < 2 || patName.trim().equalsIgnoreCase("unknown") ||
				patName.trim().equalsIgnoreCase("undefined") || patName.trim().equalsIgnoreCase("empty"))
			{
				String modality = obj.getS(108);
				MDeviceList devs = new MDeviceList(con);
				devs.readRestrict("", modality);
				if(devs.size() > 0) {
					warn(log, "modality " + modality + " triggers ixderex PACS patient update");
					MIHEActor zps = null;
					try {
						zps = MIHEActorList.getIxderexActor(con, "ZPS");
					}
					catch(Exception e) {
						// no ZPS
					}
					if(zps != null) {
						// queue a patient update event for every "ZIM" actor
						MIHEActorList actList = new MIHEActorList(con);
						actList.readRestrict("ZIM", "f");
						for(int i=0; i<actList.size(); i++) {
							MEvent event = new MEvent(con);
							event.setType("PS0");
							event.setPID(patID);
							event.setUniversal(studyInsUID);
							event.setUniversal4(modality);
							event.setActorSourceID(zps.ID);
							event.setActorDestinationID(actList.getActor(i).ID);
							if(event.write() == true) {
								warn(log, "added patient update to event queue");
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
			// Exceptions are logged and swallowed, so a failure here never undoes or fails the
			// study write.
			if(log != null) {
				log.error("error adding study data", e);
			}
		}
	}
	
	/**
	 * Logs at warn level only when a logger was supplied.
	 */
	private static void warn(Logger log, String txt) {
		if(log != null) {
			log.warn(txt);
		}
	}
}
