/*
 * Records DICOM metadata from an attribute list as patient, study and series records in a RIS
 * database, then may link the study to RIS exams. addImageData runs the patient, study and series
 * steps in that order on one connection, and addStudyData's return value decides whether
 * PacsDataLinker.linkStudy runs. Each step looks up any stored record by its key, fills in fields
 * from the list and writes it. After a patient or study write, the matching assign records are
 * updated too. A missing PatientID or StudyInstanceUID aborts with a NormalException, and other
 * failures are wrapped in one.
 */
package de.ixderex.dicom.tool;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.model.PersonName;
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

import org.apache.log4j.Logger;

public class PacsDataAnnouncer {

	/**
	 * Add DICOM image meta data to a RIS database
	 * 
	 * updates data if present
	 * 
	 * @param log
	 * @param con
	 * @param sourceAET
	 * 
	 * @param list the DICOM data
	 * @param heuristic passed on to the PacsDataLinker
	 * @throws DicomException
	 * @throws NormalException
	 */
	public static void addImageData(Logger log, Connection con, String sourceAET, AttributeList list, boolean heuristic) throws DicomException, NormalException {
		// Delegates with update set to true, so an existing study is always rewritten.
		addImageData(log, con, sourceAET, list, heuristic, true);
	}

	/**
	 * Add DICOM image meta data to a RIS database
	 * 
	 * configurable to update data if present
	 * 
	 * @param log
	 * @param con
	 * @param sourceAET
	 * 
	 * @param list the DICOM data
	 * @param heuristic passed on to the PacsDataLinker
	 * @param update if true, updates data if present
	 * @throws DicomException
	 * @throws NormalException
	 */
	public static void addImageData(Logger log, Connection con, String sourceAET, AttributeList list, boolean heuristic, boolean update)
			throws DicomException, NormalException {


		// Set only from addStudyData's result; any exception leaves the method before linking.
		boolean link = false;

		// Patient goes first because changeStudyToNewPatient looks up the new patient by ID and
		// AET to reassign assign records, and that lookup needs the patient written already.
		try {
			addPatientData(log, con, sourceAET, list);
			link = addStudyData(log, con, sourceAET, list, update);
			addSeriesData(log, con, sourceAET, list);
		} catch (NormalException ne) {
			// Rethrown as is so a NormalException is not wrapped a second time by the generic
			// handler below.
			throw ne; 
		} catch(Exception e) {
			if (log != null) {log.debug("problem checking", e);}
			throw new NormalException(e);
		}

		// Skipped when the study was just moved to a different patient, because addStudyData then
		// returns false.
		if (link) {
			PacsDataLinker linker = new PacsDataLinker(log, con, heuristic);
			String studyInsUID = Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyInstanceUID);
			String accNo = Attribute.getSingleStringValueOrEmptyString(list, TagFromName.AccessionNumber);
			linker.linkStudy(Validate.makeConformant(studyInsUID), Validate.makeConformant(accNo));
		}

	}

	/**
	 * add or update patient based on AttributeList
	 * 
	 * @param log
	 * @param con
	 * @param sourceAET
	 * @param list
	 * @return the update/created patient or <code>null</code>
	 * if nothing has been done
	 * @throws DicomException
	 * @throws NormalException
	 */
	public static MPacsPatient addPatientData(Logger log, Connection con, String sourceAET, AttributeList list)
	throws DicomException, NormalException {
		String action=" updated";
		MPacsStudyAssign pacsAssign = new MPacsStudyAssign(con);

		// A null result means the stored patient already matches the incoming name, birth data and
		// AET, so nothing is written.
		MPacsPatient pacsPat = extractPatientFromAttributeList(log, con, list, sourceAET);

		if (pacsPat == null) {
			warn(log, "Patient already present in RIS-DB");
			return null;
		}
		// An empty database ID means no stored record was found, so the write below creates one.
		if (StringFormat.isEmpty(pacsPat.ID))  action=" created";

		try {
			// Assign records are refreshed with the new name and birth date only when write
			// reports a change.
			if (pacsPat.write()) {
				warn(log, "Patient #"+pacsPat.getPacsPatID()+"("+pacsPat.getLastname()+","+pacsPat.getGivenname()+")"+action);
				int num = pacsAssign.updateAssigned(pacsPat.getPacsPatID(), pacsPat.getDcmBirthdate(), pacsPat.getGivenname(), pacsPat.getLastname());
				warn(log, "  "+num+" assign records updated");
			}
			return pacsPat;
		} catch(Exception e) {
			throw new NormalException(e);
		}
	}
	
	/**
	 * Returns null when an existing record matches, and otherwise a stored or new record filled
	 * from the list.
	 */
	private static MPacsPatient extractPatientFromAttributeList(Logger log, Connection con, AttributeList list, String sourceAET) throws DicomException, NormalException {
		MPacsPatient pacsPat = new MPacsPatient(con);

		String patID         = Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientID);
		String patBirthDate  = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientBirthDate));
		String patBirthTime  = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientBirthTime));
		String patSex        = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientSex));
		PersonName personName = new PersonName(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientName));

		int patIDint = 0;
		// A missing PatientID is fatal; a non-numeric one only logs a warning.
		if (StringFormat.isEmpty(patID)) throw new NormalException("empty PatientID");
		try {
			patIDint = Integer.parseInt(patID);
		} catch(NumberFormatException e) {
			warn(log, "PatientID not numeric");
		}
		// Any lookup exception is ignored, and the empty-ID check below then treats the patient as
		// new.
		try {pacsPat.readFromPacsPatientID(patID, sourceAET);} catch(Exception e) {}
		// name components: 0 family name, 1 given name, 2 middle name, 3 prefix, 4 suffix
		if (StringFormat.isEmpty(pacsPat.ID)) {
			// A fresh instance makes the later write create a record instead of updating one.
			pacsPat = new MPacsPatient(con);
		} else if (pacsPat.getGivenname().equals(personName.get(1)) &&
				pacsPat.getLastname().equals(personName.get(0)) &&
				pacsPat.getDcmBirthdate().equals(patBirthDate) &&
				pacsPat.getDcmBirthtime().equals(patBirthTime) &&
				pacsPat.getPacsPcAET().equals(sourceAET)) {
			// Only given name, family name, birth date, birth time and AET are compared, so a
			// change in sex, middle name, prefix or suffix alone returns null and is not stored.
			return null;
		} 
		pacsPat.setDcmBirthdate(patBirthDate);
		pacsPat.setDcmBirthtime(patBirthTime);
		pacsPat.setGivenname(personName.get(1));
		pacsPat.setLastname(personName.get(0));
		pacsPat.setMiddleName(personName.get(2));
		pacsPat.setNamePrefix(personName.get(3));
		pacsPat.setNameSuffix(personName.get(4));
		pacsPat.setPacsPatID(patID);
		pacsPat.setPacsPcAET(sourceAET);
		// Numeric IDs are normalised and others become "0": "00123" gives "123", while "A12" fails
		// parsing, keeps patIDint at 0 and gives "0".
		pacsPat.setRisPatID(String.valueOf(patIDint));
		pacsPat.setSex(patSex);
		
		return pacsPat;
	}

	/**
	 * 
	 * @param log
	 * @param con
	 * @param sourceAET
	 * @param list
	 * @return need linking
	 */
	public static boolean addStudyData(Logger log, Connection con, String sourceAET, AttributeList list) throws DicomException, NormalException {
		// Delegates with update set to true.
		return addStudyData(log, con, sourceAET, list, true);
	}
	
	/**
	 * Returns false only when the stored study belonged to a different patient. Its links are then
	 * removed here, and the caller must not relink it.
	 */
	public static boolean addStudyData(Logger log, Connection con, String sourceAET, AttributeList list, boolean update)
	throws DicomException, NormalException {
		MPacsStudyAssign pacsAssign = new MPacsStudyAssign(con);
		String action="updated";
		boolean link = true;

		String patID = Attribute.getSingleStringValueOrEmptyString(list, TagFromName.PatientID);
		if (StringFormat.isEmpty(patID)) throw new NormalException("empty PatientID");
		
		MPacsStudy study = extractStudyFromAttributeList(con, list, sourceAET);
		String studyInsUID = study.getStudyInsUID();
		
		if (StringFormat.isEmpty(study.ID)) action="created";
		// A new study has a blank patient ID, so only an existing study with a different owner is
		// moved.
		if (StringFormat.isNotBlank(study.getPacsPatID()) && !study.getPacsPatID().equals(patID)) {
			// study was associated with a different patient
			link = false;
			changeStudyToNewPatient(log, studyInsUID, study, patID, pacsAssign, con, list, sourceAET);
		}
		study.setPacsPatID(patID);
		study.setPacsPcAET(sourceAET);

		// With update off, an existing study is left as stored and only logged, but the link flag
		// is still returned.
		if (!update && !action.equals("created")) {
			warn(log, "Study "+studyInsUID+" ("+RisDate.dateToLongISOString(RisDate.dicomDateTimeToDate(study.getDcmDate(), study.getDcmTime()))+" "+study.getDescription()+") not updated because of config");
		} else {
			try {
				if (study.write()) {
					warn(log, "Study "+studyInsUID+" ("+RisDate.dateToLongISOString(RisDate.dicomDateTimeToDate(study.getDcmDate(), study.getDcmTime()))+" "+study.getDescription()+") "+action);
					// Pushes the study's accession number, date, time and description into its
					// assign records after a successful write.
					int num = pacsAssign.updateAssigned(studyInsUID, study.getAccNumber(), study.getDcmDate(), study.getDescription(), study.getDcmTime());
					warn(log, "  "+num+" assign records updated");
				}
			} catch(Exception e) {
				throw new NormalException(e);
			}
		}
		return link;
	}

	/**
	 * Takes study fields from the top-level attributes. When StudyInstanceUID is absent there, it
	 * uses the single item of ScheduledStepAttributesSequence and the performed procedure step
	 * start date and time instead.
	 */
	private static MPacsStudy extractStudyFromAttributeList(Connection con, AttributeList list, String sourceAET)
	throws DicomException, NormalException {
		MPacsStudy study = new MPacsStudy(con);

		String accNum       = "";
		String date         = "";
		String desc         = "";
		String refPhys      = "";
		String studyID      = "";
		String studyInsUID  = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyInstanceUID));
		String time         = "";

		if (StringFormat.isEmpty(studyInsUID)) {
			// Only this branch reads the sequence. If the item holds no study UID either, the
			// study cannot be keyed and processing stops.
			AttributeList schedStepAttrSeq = SequenceAttribute.getAttributeListFromWithinSequenceWithSingleItem(list, TagFromName.ScheduledStepAttributesSequence);
			studyInsUID = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(schedStepAttrSeq, TagFromName.StudyInstanceUID));
			if (StringFormat.isEmpty(studyInsUID)) {
				throw new NormalException("empty StudyInsUID");
			} else {
				accNum = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(schedStepAttrSeq, TagFromName.AccessionNumber));
				date   = checkDate(Attribute.getSingleStringValueOrEmptyString(list,         TagFromName.PerformedProcedureStepStartDate));
				desc   = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(schedStepAttrSeq, TagFromName.ScheduledProcedureStepDescription));
				refPhys = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list,         TagFromName.ReferringPhysicianName));
				studyID = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list,         TagFromName.StudyID));
				time   = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list,         TagFromName.PerformedProcedureStepStartTime));
			}
		} else {
			accNum = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.AccessionNumber));
			date   = checkDate(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyDate));
			desc   = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyDescription));
			refPhys = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.ReferringPhysicianName));
			studyID = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyID));
			time = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyTime));
		}

		// Lookup failures are ignored, and an empty ID afterwards means a new study keyed by the
		// UID.
		try {study.readFromStudyInsUID(studyInsUID, sourceAET);} catch(Exception e) {}
		if (StringFormat.isEmpty(study.ID)) {
			study = new MPacsStudy(con);
			study.setStudyInsUID(studyInsUID);
		}

		// Blank incoming values never overwrite stored ones, so an existing study keeps, for
		// example, its description when the list has none.
		if (StringFormat.isNotBlank(accNum))  study.setAccNumber(accNum);
		if (StringFormat.isNotBlank(date))    study.setDcmDate(date);
		if (StringFormat.isNotBlank(time))    study.setDcmTime(time);
		if (StringFormat.isNotBlank(desc))    study.setDescription(desc);
		if (StringFormat.isNotBlank(refPhys)) study.setRefPhys(refPhys);
		if (StringFormat.isNotBlank(studyID)) study.setStudyID(studyID);

		return study;
	}

	/**
	 * Runs in order: unlink the assign records, delete every stored exam link for the study, then
	 * move assign records to the new patient if one is stored for this AET.
	 */
	private static void changeStudyToNewPatient(Logger log, String studyInsUID, MPacsStudy study, String patID, MPacsStudyAssign pacsAssign, Connection con, AttributeList list, String sourceAET)
	throws NormalException {
		if (log != null) log.error("Study "+studyInsUID+" changed patient from #"+study.getPacsPatID()+" to #"+patID);
		warn(log, "removing links to RIS exams");
		try {
			int num = pacsAssign.updateAssigned(studyInsUID, false);
			warn(log, "  "+num+" assign records unlinked");
			MPacsExamList pexList = new MPacsExamList(con);
			pexList.readFromStudyInsUID(studyInsUID);
			for (int i=0; i< pexList.size(); i++) {
				MPacsExam pex = pexList.getPacsExam(i);
				warn(log, "  removing link id "+pex.getID()+" to RIS exam "+pex.getExamID());
				pex.delete();
			}
			try {
				MPacsPatient pacsPat = new MPacsPatient(con);
				pacsPat.readFromPacsPatientID(patID, sourceAET);
				if (StringFormat.isNotEmpty(pacsPat.getID())) {
					num = pacsAssign.updateAssigned(studyInsUID, patID, pacsPat);
					warn(log, "  "+num+" assign records changed to new patient id");
				}
			} catch(NormalException ne) {
				if (log != null) log.debug("  error during patient extraction/reassigning pacs_assign", ne);
			}
		} catch (Exception ex) {
			throw new NormalException(ex);
		}
	}

	public static void addSeriesData(Logger log, Connection con, String sourceAET, AttributeList list)
	throws DicomException, NormalException {
		String action=" updated";
		MPacsSeries ser = new MPacsSeries(con);
		String seriesInsUID   = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.SeriesInstanceUID));
		String studyInsUID    = Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.StudyInstanceUID));
		// Both values come from fixed tags in group 0x9999 and are applied only when not blank.
		String seriesImgCount = Attribute.getSingleStringValueOrEmptyString(list, new AttributeTag(0x9999,0x9997));
		String jiveXSeriesID  = Attribute.getSingleStringValueOrEmptyString(list, new AttributeTag(0x9999,0x9999));

		// A missing study UID is fatal, while a missing series UID only warns and skips the
		// series.
		if (StringFormat.isEmpty(studyInsUID)) throw new NormalException("empty StudyInsUID");
		if (StringFormat.isEmpty(seriesInsUID)) {
			warn(log, "empty SeriesInsUID");
			return;
		}

		// Looked up by series UID alone, without the source AET used for patients and studies.
		try {ser.readFromSeriesInsUID(seriesInsUID);} catch(Exception e) {}
		if (StringFormat.isEmpty(ser.ID))  { 
			ser = new MPacsSeries(con);
			action=" created";
		} else if (ser.getStudyInsUID().equals(studyInsUID)) {
			warn(log, "Series already present in RIS-DB");
		}
		if (StringFormat.isNotBlank(seriesImgCount)) ser.setImageCount(seriesImgCount);
		if (StringFormat.isNotBlank(jiveXSeriesID))  ser.setJiveXSeriesID(jiveXSeriesID);
		ser.setModality(Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.Modality)));
		ser.setNumber(Validate.makeConformant(Attribute.getSingleStringValueOrEmptyString(list, TagFromName.SeriesNumber)));
		ser.setPacsPcAET(sourceAET);
		ser.setSeriesInsUID(seriesInsUID);
		ser.setStudyInsUID(studyInsUID);

		try {
			if (ser.write()) {
				warn(log, "Series "+seriesInsUID+" ("+ser.getModality()+" "+studyInsUID+")"+action);
			}
		} catch(Exception e) {
			throw new NormalException(e);
		}
	}

	/**
	 * Expands six-digit dates with a century: "990312" becomes "19990312" and "050312" becomes
	 * "20050312". Other six-digit values such as "150312" and all other lengths are returned as
	 * conformed.
	 */
	private static String checkDate(String date) {
		date = Validate.makeConformant(date);
		if (date.length() == 6 && date.startsWith("9")) {
			date = "19" + date;
		} else if (date.length() == 6 && date.startsWith("0")) {
			date = "20" + date;
		}
		return date;
	}

	/**
	 * A null logger is accepted, and all logging in this class goes through null checks like this
	 * one.
	 */
	private static void warn(Logger log, String txt) {
		if (log != null) log.warn(txt);
	}
}
