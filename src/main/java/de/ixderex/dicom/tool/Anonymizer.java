package de.ixderex.dicom.tool;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.VR;
import de.ixderex.dicom.lib.DicomUID;
import de.ixderex.tools.StringFormat;

import java.util.Enumeration;

/**
 * Static helpers that strip or replace identifying attributes of a DicomObject in place; integer
 * arguments are dictionary indices.
 */
public class Anonymizer {
	
	static private final String defaultValueForMissingNonZeroLengthStrings = "NONE";
	static private final String defaultValueForMissingPossiblyZeroLengthStrings = "";
	
	
	public class HandleUIDs { 
		public static final int keep = 0;
		public static final int remove = 1;
		public static final int remap = 2;
	}
	
	private Anonymizer(){
	}

	/**
	 * Attributes passed to replaceWithZeroLengthIfPresent stay present but empty; the others are
	 * deleted. keepUIDs and keepDescriptors skip their groups of deletions. The same flags apply
	 * to every sequence item below.
	 */
	public static final void anonymize(final DicomObject dcm, boolean keepUIDs, boolean keepDescriptors) throws DicomException {

		// attribute arguments are dictionary indices of the DicomObject

		if(!keepUIDs){
			// UIDs
			dcm.deleteItem( 81);
			dcm.deleteItem( 83);
			dcm.deleteItem( 915);
			dcm.deleteItem( 916);
			dcm.deleteItem( 936);
			dcm.deleteItem( 945);
			dcm.deleteItem( 169);
			dcm.deleteItem( 1504);
			dcm.deleteItem( 1873);
			dcm.deleteItem( 2081);
			dcm.deleteItem( 2115);
			dcm.deleteItem( 164);
			dcm.deleteItem( 180);
		}
		
		if(!keepDescriptors){
			// descriptors
			dcm.deleteItem( 141);
			dcm.deleteItem( 143);
			dcm.deleteItem( 969);
			dcm.deleteItem( 1344);
			dcm.deleteItem( 1349);
			dcm.deleteItem( 539);
			dcm.deleteItem( 1230);
			dcm.deleteItem( 1239);
			dcm.deleteItem( 1242);
		}
		
		// identifying attributes: emptied if present or removed
		replaceWithZeroLengthIfPresent( dcm, 102);
		dcm.deleteItem( 114);
		dcm.deleteItem( 115);
		replaceWithZeroLengthIfPresent( dcm, 117);
		dcm.deleteItem( 118);
		dcm.deleteItem( 119);
		dcm.deleteItem( 140);
		dcm.deleteItem( 144);
		dcm.deleteItem( 145);
		dcm.deleteItem( 147);
		dcm.deleteItem( 149);
		dcm.deleteItem( 1232);
		dcm.deleteItem( 151);
		dcm.deleteItem( 153);
		dcm.deleteItem( 179);
		replaceWithZeroLengthIfPresent( dcm, 234);
		replaceWithZeroLengthIfPresent( dcm, 235);
		replaceWithZeroLengthIfPresent( dcm, 239);
		dcm.deleteItem( 240);
		replaceWithZeroLengthIfPresent( dcm, 241);
		dcm.deleteItem( 245);
		dcm.deleteItem( 246);
		dcm.deleteItem( 249);
		dcm.deleteItem( 250);
		dcm.deleteItem( 251);
		dcm.deleteItem( 257);
		dcm.deleteItem( 263);
		dcm.deleteItem( 264);
		dcm.deleteItem( 266);
		dcm.deleteItem( 281);
		dcm.deleteItem( 348);
		dcm.deleteItem( 368);
		replaceWithZeroLengthIfPresent( dcm, 917);
		dcm.deleteItem( 1348);
		dcm.deleteItem( 1217);
		dcm.deleteItem( 1218);
		dcm.deleteItem( 1266);
		dcm.deleteItem( 252);
		dcm.deleteItem( 255);
		dcm.deleteItem( 256);
		dcm.deleteItem( 236);
		dcm.deleteItem( 248);
		dcm.deleteItem( 254);
		dcm.deleteItem( 1419);
		dcm.deleteItem( 242);
		dcm.deleteItem( 243);
		dcm.deleteItem( 252);
		dcm.deleteItem( 255);
		dcm.deleteItem( 256);
		dcm.deleteItem( 260);
		dcm.deleteItem( 261);
		dcm.deleteItem( 262);
		dcm.deleteItem( 269);
		dcm.deleteItem( 258);
		dcm.deleteItem( 259);
		dcm.deleteItem( 265);
		dcm.deleteItem( 267);
		dcm.deleteItem( 268);
		dcm.deleteItem( 1260);
		dcm.deleteItem( 1268);
		dcm.deleteItem( 160);
		dcm.deleteItem( 120);
		dcm.deleteItem( 146);
		dcm.deleteItem( 150);
		dcm.deleteItem( 157);
		dcm.deleteItem( 154);
		dcm.deleteItem( 148);
		dcm.deleteItem( 1231);
		dcm.deleteItem( 152);
		dcm.deleteItem( 158);
		dcm.deleteItem( 1343);
		dcm.deleteItem( 2701);
		
		// recurse into non-empty sequences
		Enumeration vrs = dcm.enumerateVRs( true);
		while ( vrs.hasMoreElements())	{
			VR vr = (VR) vrs.nextElement();

			// Only non-empty sequences are visited, and each item is anonymized with the same
			// flags as its parent.
			if ( vr.dcm_type == 10 && vr.size() > 0)	{
				DicomObject sq_item= (DicomObject)dcm.get_ge(vr.getGroup(), vr.getElement());
				anonymize( sq_item, keepUIDs, keepDescriptors);
			}
		}
	}	
	
	
	/**
	 * Anonymize a DICOM object by replacing the attributes that store UIDs with
	 * new values under a given root UID and clearing out other data that relates
	 * to the patient, such as study and accession numbers, physicians names, etc..
	 * <p>
	 * 
	 * @param dcm The DICOM object to be anonymized
	 * @param rootUID The root unique identifier to be used for the new UIDs
	 * @param studyDate The new study date or null to keep the existing dates
	 * @param studyTime The new study time or null to keep the existing times
	 * @param studyDesc The new Study description
	 * @param patID The new patient ID
	 * @param patName The new patient name
	 * @param patBirthDate (format yyyymmdd) The new patient birth date
	 * @param patSex The new patient sex
	 * @param physician The new physician name
	 *
	 * @throws DicomException if an error occurs during the anonymization process
 	 */
	public static void anonymize(DicomObject dcm, String rootUID,
								 String studyDate, String studyTime,
								 String studyDesc,
								 String patID, String patName, String patBirthDate,
								 String patSex, String physician) throws DicomException {
		// All four identifiers are passed as null, so the study and series UIDs, study ID and
		// accession number are all generated.
		anonymize(dcm, rootUID,
				  null,	//studyInstanceUID,
				  null,	//seriesInstanceUID,
				  null, //studyID, 
				  null, //accNumber,
				  studyDate, studyTime, studyDesc, patID, patName, patBirthDate, patSex, physician);
	}
	
	
	/**
	 * Anonymize a DICOM object by replacing the attributes that store UIDs with
	 * new values under a given root UID and clearing out other data that relates
	 * to the patient, such as study and accession numbers, physicians names, etc..
	 * <p>
	 * @param dcm The DICOM object to be anonymized
	 * @param rootUID The root unique identifier to be used for the new UIDs
	 * @param studyInstanceUID the new StudyInstanceUID or null if it is to be derived from the root UID
	 * @param seriesInstanceUID the new SeriesInstanceUID or null if it is to be derived from the root UID
	 * @param studyID the new studyID or null to generate a new one
	 * @param accNumber the new accession number or null if it is to be derived from the study ID
	 * 
	 * @param studyDate The new study date or null to keep the existing dates
	 * @param studyTime The new study time or null to keep the existing times
	 * @param studyDesc The new Study description
	 * @param patID The new patient ID
	 * @param patName The new patient name
	 * @param patBirthDate (format yyyymmdd) The new patient birth date
	 * @param patSex The new patient sex
	 * @param physician The new physician name
	 *
	 * @throws DicomException if an error occurs during the anonymization process
 	 */
	public static void anonymize(DicomObject dcm, String rootUID,
								 String studyInstanceUID, String seriesInstanceUID, 
								 String studyID,  String accNumber,
								 String studyDate, String studyTime,
								 String studyDesc,
								 String patID, String patName, String patBirthDate,
								 String patSex, String physician) throws DicomException {

		// A blank rootUID is rejected before dcm is changed, since every generated UID is built
		// from it.
		if ( StringFormat.isBlank( rootUID ))
			throw new IllegalArgumentException("rootUID must be set");
		
		if ( StringFormat.isBlank(studyInstanceUID))
			studyInstanceUID = rootUID + "." + new DicomUID();
		
		if ( StringFormat.isBlank(seriesInstanceUID))
			seriesInstanceUID = rootUID + "3." + new DicomUID();
		
		// Derived defaults: a generated study ID is a new DicomUID string, and the accession
		// number is "A" plus the study ID. For example, study ID "1.2.3" gives "A1.2.3".
		if ( StringFormat.isBlank( studyID ))
			studyID = new DicomUID().toString();
		
		if ( StringFormat.isBlank( accNumber ))
			accNumber = "A" + studyID;
		
		
		// changeExists only overwrites attributes that are present with a non-zero size. A blank
		// studyDate or studyTime leaves all five attributes as they are.
		if ( StringFormat.isNotBlank(studyDate)) {
			changeExists( dcm, 86, studyDate );
			changeExists( dcm, 87, studyDate );
			changeExists( dcm, 89, studyDate );
			changeExists( dcm, 79, studyDate );
			changeExists( dcm, 88, studyDate );
		}

		if ( StringFormat.isNotBlank(studyTime)) {
			changeExists( dcm, 93, studyTime );
			changeExists( dcm, 94, studyTime );
			changeExists( dcm, 96, studyTime );
			changeExists( dcm, 80, studyTime );
			changeExists( dcm, 95, studyTime );
		}
		
		removePrivateTags( dcm );
		
		// Index 81 gets rootUID + "1.1", which is the same for every object anonymized under one
		// root. Index 83 gets a fresh DicomUID on each call.
		dcm.set( 81, rootUID + "1.1");
		dcm.set( 83, rootUID + "2."+ new DicomUID());
		dcm.set( 102, accNumber );
		
		dcm.set( 114, "ixderex Anonymizer");
		dcm.deleteItem( 115 );
		
		dcm.set( 117, physician );
		dcm.deleteItem( 118 );
		dcm.deleteItem( 119 );
		dcm.deleteItem( 140 );
        dcm.set( 141, studyDesc );
        dcm.set( 143, studyDesc );
		dcm.deleteItem( 144 );
		dcm.deleteItem( 145 );
		dcm.deleteItem( 147 );
		dcm.deleteItem( 149 );
		dcm.deleteItem( 151 );
		dcm.deleteItem( 153 );
		dcm.deleteItem( 169 );
		dcm.deleteItem( 179 );

		// Patient values are written exactly as passed, with no default for blank or null
		// arguments.
		dcm.set( 234, patName );
		dcm.set( 235, patID );
		dcm.set( 239, patBirthDate );
		dcm.deleteItem( 240 );
		dcm.set( 241, patSex );
		dcm.deleteItem( 245 );
		dcm.deleteItem( 246 );
		dcm.deleteItem( 249 );
		dcm.deleteItem( 250 );
		dcm.deleteItem( 251 );
		dcm.deleteItem( 257 );
		dcm.deleteItem( 263 );
		dcm.deleteItem( 264 );
		dcm.deleteItem( 266 );
		dcm.deleteItem( 281 );
		dcm.deleteItem( 348 );
		dcm.deleteItem( 368 );

		dcm.set( 915, studyInstanceUID );
		dcm.set( 916, seriesInstanceUID );
		dcm.set( 917, studyID );
		dcm.deleteItem( 936 );
		dcm.deleteItem( 945 );

		dcm.deleteItem( 969 ); 
		dcm.deleteItem( 1348 ); 
		dcm.deleteItem( 1504 ); 
		dcm.deleteItem( 1560 ); 
		dcm.deleteItem( 1872 ); 
		dcm.deleteItem( 2081 );
		dcm.deleteItem( 2115 );
		dcm.deleteItem( 920 );

		dcm.deleteItem( 918 );
		dcm.deleteItem( 1245 );
		
	}
	
	/**
	 * Deletes every attribute with an odd group number. A null dcm is ignored.
	 */
	public static final void removePrivateTags( final DicomObject dcm ) {
		if ( dcm == null ) return;
		

		// private attributes have odd group numbers
		Enumeration vrs = dcm.enumerateVRs( true);
		while ( vrs.hasMoreElements())	{
			VR vr = (VR) vrs.nextElement();
			
			if (( vr.getGroup() % 2) != 0 )
				dcm.deleteItem_ge( vr.getGroup(), vr.getElement());
		}	
	}

	/**
	 * Null or empty values are written as "NONE", so the attribute never ends up empty.
	 */
	private static final void addType1(DicomObject dcm, int dname, String value) throws DicomException {
		if(StringFormat.isEmpty( value )) value = defaultValueForMissingNonZeroLengthStrings;
		dcm.set( dname, value);
	}

	/**
	 * Only null becomes ""; an empty string is written as given.
	 */
	private static final void addType2(DicomObject dcm, int dname, String value) throws DicomException {
		if(value == null) value = defaultValueForMissingPossiblyZeroLengthStrings;
		dcm.set( dname, value);
	}
	
	/**
	 * A null value leaves the attribute unchanged or absent.
	 */
	private static final void addType3(DicomObject dcm, int dname, String value) throws DicomException {
		if( value != null ) {
			dcm.set( dname, value);
		}
	}
	
	/**
	 * Change the value of the attribute if it is part of the dataset.
	 * <p>
	 * @param dcm object on which to perform the operation
	 * @param ddict attribute to change if present in the dataset
	 * @param value new value of the attribute
	 * 
	 * @throws DicomException if an error occurs
	 */ 
	private static final void changeExists(DicomObject dcm, int ddict, String value) throws DicomException {
		// Size 0 counts as absent, so attributes that are present but zero-length are also left
		// untouched.
		if( dcm.getSize( ddict ) > 0) {
			dcm.set( ddict, value );
		}
	}
	
	/**
	 * The attribute keeps its place with no value. Absent or already empty attributes are not
	 * added.
	 */
	private static final void replaceWithZeroLengthIfPresent(DicomObject dcm, int dname) throws DicomException {
		if( dcm.getSize ( dname ) > 0) {
			dcm.set( dname,  null );
		}
		
	}	
	
}
