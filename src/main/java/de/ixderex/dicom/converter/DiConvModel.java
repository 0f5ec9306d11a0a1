/*
 * Holds the mutable state of one DICOM conversion session: import, store and data-manipulation
 * modes, the chosen patient, code, study date and accession number, worklist and query result
 * objects, plus a database connection and send manager. Callers set and read it through plain
 * accessors that do no validation. Only setStoreMode has a side effect: it dispatches a
 * StoreModeChangedEvent when the mode actually changes. reset clears the per-case fields and
 * returns the modes to their defaults, but leaves the connection, send manager, import mode,
 * workflow and preferences untouched.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.gui.event.ApplicationEventDispatcher;
import de.ixderex.dicom.converter.send.SendManager;
import de.ixderex.his.MCode;
import de.ixderex.his.MPatient;

import java.sql.Connection;

public class DiConvModel {
	
	/**
	 * impMode holds these values, but setImportMode accepts any int without checking it against
	 * them.
	 */
	public static final int IMPORT_MODE_DIR = 0;
	public static final int IMPORT_MODE_FILE = 1;
	public static final int IMPORT_MODE_QUICK = 2;

	/**
	 * mwlMode and queryMode each hold one of these values; reset returns both to NONE.
	 */
	public static final int DATA_MANIPULATION_MODE_NONE=0;
	public static final int DATA_MANIPULATION_MODE_PATIENT=1;
	public static final int DATA_MANIPULATION_MODE_EXAM=2;
	public static final int DATA_MANIPULATION_MODE_MANUAL=3;

	public static enum DataManipulationWorkflow {
		MWL, QUERY, RIS, HL7, MANUAL, NONE
	}

	public static final int STORE_MODE_DICOM=0;
	public static final int STORE_MODE_IMAGE=1;

	/**
	 * Created once in the constructor and never replaced or cleared by reset.
	 */
	final DiConvPrefs prefs;
	
	Connection con = null;
	SendManager manager = null;
	
	int mwlMode = DATA_MANIPULATION_MODE_NONE;
	DicomObject mwlObj = null;

	int queryMode = DATA_MANIPULATION_MODE_NONE;
	DicomObject queryObj = null;

    MPatient pat = null;
    MCode code = null;
    String studyDate = null;    

	private String accessionNumber;

    int storeMode = STORE_MODE_DICOM;
    
    /**
     * -1 matches none of the IMPORT_MODE constants, and reset does not restore it, so it stays
     * unset until setImportMode is called.
     */
    int impMode = -1;
	private DataManipulationWorkflow dataManipulationWorkflow = DataManipulationWorkflow.NONE;
	
    public void reset(){
    	mwlMode = DATA_MANIPULATION_MODE_NONE;
    	queryMode = DATA_MANIPULATION_MODE_NONE;
    	// Goes through the setter rather than assigning directly, so resetting from
    	// STORE_MODE_IMAGE fires a StoreModeChangedEvent for STORE_MODE_DICOM, while resetting
    	// from DICOM fires none.
    	setStoreMode(STORE_MODE_DICOM);
    	dcmPat = null;
    	pat = null;
    	code = null;
    	studyDate = null;
    	accessionNumber = null;
    	mwlObj = null;
    	queryObj = null;
    }
    
	MPatient dcmPat = null; 
	
	public DiConvModel() {
		prefs = new DiConvPrefs();
	}
	
	public MCode getCode() {
		return code;
	}
	
	public Connection getConnection() {
		return con;
	}
	
	public MPatient getDicomPatient() {
		return dcmPat;
	}
	
	public int getImportMode() {
		return impMode;
	}
	
	public int getMWLMode() {
		return mwlMode;
	}
	
	public DicomObject getMWLObject() {
		return mwlObj;
	}
	
	public MPatient getPatient() {
		return pat;
	}
	
	public DiConvPrefs getPreferences() {
		return prefs;
	}
	
	public int getQueryMode() {
		return queryMode;
	}
	
	public DicomObject getQueryObject() {
		return queryObj;
	}
	
	public SendManager getSendManager() {
		return manager;
	}

	public int getStoreMode() {
		return storeMode;
	}
	
	public String getStudyDate() {
		return studyDate;
	}

	public String getAccessionNumber() {
		return accessionNumber;
	}

	public void setCode(MCode newCode) {
		code = newCode;
	}
	
	public void setConnection(Connection conn) {
		con= conn;
	}
	
	public void setDicomPatient(MPatient dp) {
		dcmPat = dp;
	}
	
	public void setImportMode(int mode) {
		impMode = mode;
	}
	
	public void setMWLMode(int mode) {
		mwlMode = mode;
	}
	
	public void setMWLObject(DicomObject dcm) {
		mwlObj = dcm;
	}
	
	public void setPatient(MPatient newPat) {
		pat = newPat;
	}
	
	public void setQueryMode(int mode) {
		queryMode = mode;
	}
	
	public void setQueryObject(DicomObject dcm) {
		queryObj = dcm;
	}
	
	public void setSendManager(SendManager m) {
		manager = m;
	}
	
	public void setStoreMode(int mode) {
		// The event is dispatched before storeMode is updated, and setting the same mode twice
		// fires only once.
		if(storeMode!=mode) ApplicationEventDispatcher.getApplicationEventDispatcher().processEvent(new StoreModeChangedEvent(mode));
		storeMode = mode;
	}	
	
	public void setStudyDate(String date) {
		studyDate = date;
	}
	
	public void setAccessionNumber(String accessionNumber) {
		this.accessionNumber = accessionNumber;
	}

	public DataManipulationWorkflow getDataManipulationWorkflow() {
		return dataManipulationWorkflow;
	}

	public void setDataManipulationWorkflow(DataManipulationWorkflow dataManipulationWorkflow) {
		this.dataManipulationWorkflow = dataManipulationWorkflow;
	}
}
