/*
 * Static helpers that fill DicomObject instances: a media object, from worklist data, patient data
 * or a code, and "mpps" objects that list series and image references taken from that media. Media
 * is built by createMediaFromMwl or the apply…ToMediaObject methods; createMppsCreate and
 * createMppsSet build fresh objects from it; the apply…ToMppsObject methods copy identity and
 * study fields in; addSeries and addSOPInstance extend the list under tag 1371. A shared
 * DicomCounter is advanced by several methods, so call order changes the IDs and UIDs generated.
 * Most exceptions are swallowed, leaving objects partly filled without telling the caller.
 */
package de.ixderex.dicom.tool;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.general.UID;
import de.ixderex.dicom.his.DicomCounter;
import de.ixderex.dicom.his.MDicomObject;
import de.ixderex.dicom.his.MDicomPatient;
import de.ixderex.dicom.lib.UIDGenerator;
import de.ixderex.his.MCode;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MPatient;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.util.Date;

public class PDIMapper {
  /**
   * Written to tag 1344 by the Import variants after the base object is built, replacing whatever
   * description was there.
   */
  public static final String IMPORTATION = "Importation";
  
  private static final String CHAR_SET = "ISO_IR 100";

  /**
   * Private so the class cannot be instantiated; every member is static.
   */
  private PDIMapper() {
  }

  /**
   * Adds a new item at index equal to the current count under tag 1371, so existing items are not
   * touched; e.g. with two items the new one is index 2. The first exception stops the remaining
   * sets, leaving a partial item.
   */
  public static final void addSeries(DicomObject mppsDcm, DicomObject addDcm) {
    int size = mppsDcm.getSize(1371);
    Sequences sq = new Sequences(mppsDcm);

    try {
      sq.set(1371, size, 147, null);
      sq.set(1371, size, 368, "none");
      sq.set(1371, size, 151, null);
      sq.set(1371, size, 916, DicomUtils.getS(addDcm, 916));
      sq.set(1371, size, 143, DicomUtils.getS(addDcm, 143));
      sq.set(1371, size, 105, null);

      // One reference object per call, holding the SOP class and instance UIDs of addDcm, stored
      // under tag 164 of the new item.
      DicomObject refImgSq = new DicomObject();
      refImgSq.set(168, DicomUtils.getSOPClassUID(addDcm));
      refImgSq.set(169, DicomUtils.getSOPInstanceUID(addDcm));
      sq.set(1371, size, 164, refImgSq);

      sq.set(1371, size, 1334, null);
    }
    catch (Exception e) {
    }
  }

  /**
   * Appends a reference to addDcm under tag 164 of every item whose tag 916 equals addDcm's tag
   * 916. With no match nothing is added, so addSeries must have created the item first. A null UID
   * on either side never matches.
   */
  public final static void addSOPInstance(DicomObject mppsDcm, DicomObject addDcm) {
    for (int i = 0; i < mppsDcm.getSize(1371); i++) {
      DicomObject perfSeries = (DicomObject) mppsDcm.get(1371, i);
      if (perfSeries != null) {
        String addSerInsUID = DicomUtils.getS(addDcm, 916);
        String mppsSerInsUID = DicomUtils.getS(perfSeries, 916);

        if (addSerInsUID != null && mppsSerInsUID != null && addSerInsUID.equals(mppsSerInsUID)) {
          Sequences sq = new Sequences(mppsDcm);
          DicomObject refImgSq = new DicomObject();

          try {
            refImgSq.set(168, DicomUtils.getSOPClassUID(addDcm));
            refImgSq.set(169, DicomUtils.getSOPInstanceUID(addDcm));
            sq.append(1371, i, 164, refImgSq);
          }
          catch (Exception e) {
          }
        }
      }
    }
  }

  /**
   * The patient block and the code block are independent: either argument may be null and only its
   * block is skipped.
   */
  public static void applyPatientExamToMediaObject(DicomObject mediaDcm, DicomCounter dcmCount, MPatient pat, MCode code, String studyDate, String accessionNumber) {
    if (pat != null) {
      Person p = new Person("");
      p.familyName = pat.getLastname();
      p.givenName = pat.getGivenname();
      p.middleName = pat.getMiddleName();
      p.prefix = pat.getNamePrefix();

      // Maps "M" to "M" and "W" to "F"; any other value gives "O".
      String sex = "O";
      if (pat.getSex().equals("M")) {
        sex = "M";
      }
      else if (pat.getSex().equals("W")) {
        sex = "F";
      }

      // setUnlessExists keeps a value already present, while the plain set calls below overwrite.
      DicomUtils.setUnlessExists(mediaDcm, 76, CHAR_SET);

      DicomUtils.set(mediaDcm, 234, p.toDICOMString());
      DicomUtils.set(mediaDcm, 235, pat.ID);
      DicomUtils.set(mediaDcm, 239, RisDate.dateToDicomDate(pat.getBirthdate()));
      DicomUtils.set(mediaDcm, 241, sex);
    }

    if (code != null) {
      Sequences mediaSeq = new Sequences(mediaDcm);
      // Falls back to the code value when the meaning is blank; e.g. meaning "" and value "X1"
      // gives "X1". Tag 124 below still receives the raw meaning.
      String description = StringFormat.isBlank(code.getMeaning()) ? code.getValue() : code.getMeaning();
      DicomObject codeSeq = new DicomObject();
      // Incremented before any getStudyID/getMppsID read, so the new IDs are used. Both counters
      // advance on every call with a code, even when existing values are later kept.
      dcmCount.incStudyID();
      dcmCount.incMppsCounter();

      DicomUtils.set(codeSeq, 124, code.getMeaning());
      DicomUtils.set(codeSeq, 121, code.getValue());
      DicomUtils.set(codeSeq, 122, code.getDesignator());
      DicomUtils.set(codeSeq, 123, code.getVersion());

      DicomUtils.setUnlessExists(mediaDcm, 76, CHAR_SET);
      DicomUtils.set(mediaDcm, 102, accessionNumber);

      try {
        // Item 0 is filled only when absent, so repeated calls do not overwrite it; both fields
        // receive the same study ID.
        if (mediaDcm.get(1348, 0) == null) {
          mediaSeq.set(1348, 0, 1392, dcmCount.getStudyID());
          mediaSeq.set(1348, 0, 1317, dcmCount.getStudyID());
        }
        if (mediaDcm.get(158, 0) == null) {
          // Copies the top-level 168 and 169 values into item 0 of tag 158.
          mediaSeq.set(158, 0, 168, mediaDcm.get(168));
          mediaSeq.set(158, 0, 169, mediaDcm.get(169));
        }
      }
      catch (DicomException e) {
      }

      // Existing values win over the counter IDs here, so a pre-set study ID is kept even though
      // the counter advanced.
      DicomUtils.setUnlessExists(mediaDcm, 917, dcmCount.getStudyID());
      DicomUtils.setUnlessExists(mediaDcm, 1343, dcmCount.getMppsID());

      DicomUtils.setUnlessExists(mediaDcm, 141, description);
      DicomUtils.setUnlessExists(mediaDcm, 1344, description);
      DicomUtils.setUnlessExists(mediaDcm, 142, codeSeq);

      // A blank studyDate leaves all three date tags untouched.
      if (StringFormat.isNotBlank(studyDate)) {
        DicomUtils.setUnlessExists(mediaDcm, 86, studyDate);
        DicomUtils.setUnlessExists(mediaDcm, 1338, studyDate);
        DicomUtils.setUnlessExists(mediaDcm, 1340, studyDate);
      }

      try {
        // Built from values already on mediaDcm, including 102 set above, so this step must stay
        // after the accession number and study ID are written.
        if (mediaDcm.get(1542, 0) == null) {
          mediaSeq.set(1542, 0, 915, mediaDcm.get(915));
          mediaSeq.set(1542, 0, 157, mediaDcm.get(157));
          mediaSeq.set(1542, 0, 102, mediaDcm.get(102));
          mediaSeq.set(1542, 0, 1392, dcmCount.getStudyID());
          mediaSeq.set(1542, 0, 1239, description);
          mediaSeq.set(1542, 0, 1240, null);
        }
      }
      catch (DicomException e) {
      }
    }
  }

  /**
   * Tag 245 goes through mergeExists while the other four tags use copy.
   */
  public static final void applyPatientMwlToMediaObject(DicomObject mwlDcm, DicomObject mediaDcm) {
    DicomUtils.copy(mwlDcm, mediaDcm, 234);
    DicomUtils.copy(mwlDcm, mediaDcm, 235);
    DicomUtils.mergeExists(mwlDcm, mediaDcm, 245);
    DicomUtils.copy(mwlDcm, mediaDcm, 239);
    DicomUtils.copy(mwlDcm, mediaDcm, 241);
  }

  /**
   * The primary ID (tag 235) is the HIS FID when it is non-blank, otherwise the RIS ID, and the
   * other is appended to tag 245. Tag 169 of item 0 under 160 is rootUID + "77." + that primary
   * ID; e.g. "1.2.3." and "42" give "1.2.3.77.42".
   */
  public final static void applyPatientToMppsObject(String rootUID, MDicomPatient risPat, MHisPatient hisPat, DicomObject mediaDcm, DicomObject mppsDcm) {
    Sequences seq = new Sequences(mppsDcm);
    // Skipped when risPat is null or its ID empty; the study block below still runs.
    if (risPat != null && StringFormat.isNotEmpty(risPat.ID)) {
      try {
        mppsDcm.set(234, risPat.toDicomString());
        mppsDcm.set(241, risPat.getDicomSex());

        if (StringFormat.isBlank(hisPat.getFID())) {
          mppsDcm.set(235, risPat.ID);
          mppsDcm.append(245, hisPat.getFID());

          seq.set(160, 0, 168, UID.getUIDEntry(4102).getValue());
          seq.set(160, 0, 169, rootUID + "77." + risPat.ID);   
        }
        else {
          mppsDcm.set(235, hisPat.getFID());
          mppsDcm.append(245, risPat.ID);

          seq.set(160, 0, 168, UID.getUIDEntry(4102).getValue());
          seq.set(160, 0, 169, rootUID + "77." + hisPat.getFID());   
        }
        
        // Set last inside the try, so any earlier exception skips the birth date.
        mppsDcm.set(239, RisDate.dateToDicomDate(risPat.getBirthdate()));          
      }
      catch (Exception e) {
      }
    }
    
    // Item 0 of tag 1347 takes 915, 1392 and 1317 from the media object and an explicit null for
    // 102.
    try {
      seq.set(1347, 0, 915, mediaDcm.get(915));
      seq.set(1347, 0, 102, null);
      seq.set(1347, 0, 1392, mediaDcm.get(1392));
      seq.set(1347, 0, 1317, mediaDcm.get(1317));
    }
    catch (DicomException e) {
    }
    
    DicomUtils.copyExists(mediaDcm, mppsDcm, 917);
    DicomUtils.copyExists(mediaDcm, mppsDcm, 1344);
  }


  /**
   * All four counters advance before any ID is read, so every UID generated below uses the new
   * study, series, mpps and instance IDs.
   */
  public final static void createMediaFromMwl(DicomObject mwlDcm, DicomObject mediaDcm, String rootUID, String studyDesc, DicomCounter dcmCount, String version) {
    Sequences seq = new Sequences(mediaDcm);
    UIDGenerator uidGen = new UIDGenerator(rootUID);
    Date now = new Date();
    dcmCount.incInstanceCounter();
    dcmCount.incMppsCounter();
    dcmCount.incSeriesCounter();
    dcmCount.incStudyCounter();

    // The worklist's tag 915 is used when present; otherwise a new UID is generated from the study
    // ID.
    DicomUtils.copyDefault(mwlDcm, mediaDcm, 915, uidGen.getNewStudyInstanceUID(dcmCount.getStudyID()));
    DicomUtils.copy(mwlDcm, mediaDcm, 157);

    DicomUtils.copyDefault(mwlDcm, mediaDcm, 102, null);
    DicomUtils.copyExists(mwlDcm, mediaDcm, 1392, 1348);
    DicomUtils.copyExists(mwlDcm, mediaDcm, 1239, 1348);

    // Both values are read with a plain get and cast to DicomObject; either may be null.
    DicomObject schedProcSeq = (DicomObject) mwlDcm.get(1333);
    DicomObject reqProcSeq = (DicomObject) mwlDcm.get(1240);
    if (schedProcSeq != null) {
      DicomUtils.copyExists(schedProcSeq, mediaDcm, 1317, 1348);
      DicomUtils.copyExists(schedProcSeq, mediaDcm, 1315, 1348);

      DicomUtils.copyExists(schedProcSeq, mediaDcm, 1316, 1348);
    }
    DicomUtils.set(mediaDcm, 1346, null);
    DicomUtils.copyDefault(mwlDcm, mediaDcm, 917, dcmCount.getStudyID());
    DicomUtils.set(mediaDcm, 1343, dcmCount.getMppsID());
    DicomUtils.set(mediaDcm, 1338, RisDate.dateToDicomDate(now));
    DicomUtils.set(mediaDcm, 1339, RisDate.dateToDicomTime(now));
    DicomUtils.set(mediaDcm, 1344, studyDesc);

    // Tag 142 prefers mwl tag 1240, else tag 1316 of the 1333 object; with neither, it is not set.
    if (reqProcSeq != null) {
      DicomUtils.set(mediaDcm, 142, reqProcSeq);
    }
    else if (schedProcSeq != null) {
      DicomUtils.set(mediaDcm, 142, schedProcSeq.get(1316));
    }
    try {
      // Item 0 of tag 158 references a new UID generated from the study, series and mpps IDs.
      seq.set(158, 0, 168, UID.getUIDEntry(4142).getValue());
      seq.set(158, 0, 169, uidGen.getNewMPPSInstanceUID(dcmCount.getStudyID(), dcmCount.getSeriesID(), dcmCount.getMppsID()));
    }
    catch (Exception e) {
    }

    // Overwrites tag 117 with the worklist value whether or not that value exists.
    DicomUtils.set(mediaDcm, 117, DicomUtils.get(mwlDcm, 117));

    DicomUtils.set(mediaDcm, 368, "none");
    // One `now` serves every date and time below, so all of them agree.
    DicomUtils.set(mediaDcm, 86, RisDate.dateToDicomDate(now));
    DicomUtils.set(mediaDcm, 93, RisDate.dateToDicomTime(now));
    DicomUtils.set(mediaDcm, 141, studyDesc);
    DicomUtils.set(mediaDcm, 108, "OT");
    // The series UID is derived from the study and series IDs; the SOP instance UID further down
    // also includes the instance ID.
    DicomUtils.set(mediaDcm, 916, uidGen.getNewSeriesInstanceUID(dcmCount.getStudyID(), dcmCount.getSeriesID()));
    DicomUtils.set(mediaDcm, 918, dcmCount.getSeriesID());

    DicomUtils.set(mediaDcm, 87, RisDate.dateToDicomDate(now));
    DicomUtils.set(mediaDcm, 94, RisDate.dateToDicomTime(now));

    DicomUtils.set(mediaDcm, 140, "");
    DicomUtils.set(mediaDcm, 113, "ixderex");
    DicomUtils.set(mediaDcm, 359, "ixderex");
    DicomUtils.set(mediaDcm, 361, "ixderex DICOM Importer");
    DicomUtils.set(mediaDcm, 362, version);

    DicomUtils.set(mediaDcm, 920, dcmCount.getInstanceID());
    DicomUtils.set(mediaDcm, 89, RisDate.dateToDicomDate(now));
    DicomUtils.set(mediaDcm, 96, RisDate.dateToDicomTime(now));

    DicomUtils.set(mediaDcm, 357, RisDate.dateToDicomDate(now));
    DicomUtils.set(mediaDcm, 358, RisDate.dateToDicomTime(now));
    DicomUtils.set(mediaDcm, 83, uidGen.getNewSOPInstanceUID(dcmCount.getStudyID(), dcmCount.getSeriesID(), dcmCount.getInstanceID()));
    DicomUtils.set(mediaDcm, 76, CHAR_SET);

    DicomUtils.set(mediaDcm, 927, "");
    DicomUtils.set(mediaDcm, 937, "");

    try {
      // Value indexes 0 and 1 of tag 77 are set separately.
      mediaDcm.set(77, "DERIVED", 0);
      mediaDcm.set(77, "SECONDARY", 1);
    }
    catch (DicomException e) {
    }

    // Both default to 1 when absent, so media without tag 1068 is treated as single-frame.
    int numberOfFrames = DicomUtils.getI(mediaDcm, 1068, 1);
    int samplesPerPixel = DicomUtils.getI(mediaDcm, 1063, 1);

    // single-frame default; multi-frame media picks a SOP class by samples per pixel and bit depth
    int sopClass = 4123;

    // Only 8- or 16-bit single-sample media or 3-sample media change the class; e.g. 5 frames, 1
    // sample, 12 bits keeps 4123 and so receives "WSD" below.
    if (numberOfFrames > 1) {

      if (samplesPerPixel == 1) {

        int bitsAllocated = DicomUtils.getI(mediaDcm, 1101, 1);
        if (bitsAllocated == 8) {
          sopClass = 4183;
        }
        else if (bitsAllocated == 16) {
          sopClass = 4184;
        }
      }
      else if (samplesPerPixel == 3) {
        sopClass = 4185;
      }

      // Tag 1069 names the group and element of tag 524, which then receives one value per frame.
      DicomUtils.set(mediaDcm, 1069, new int[] { DDict.getGroup(524), DDict.getElement(524) });

      // Appends 1 to numberOfFrames, e.g. 3 frames give 1, 2, 3. Values are appended to what is
      // already there, so a second call repeats the list.
      for (int page = 1; page <= numberOfFrames; page++) {
        try {
          mediaDcm.append(524, new Integer(page));
        }
        catch (DicomException ex1) {
          ex1.printStackTrace();
        }
      }

      // The four values below are written only for single-sample media whose class changed from
      // 4123.
      if (sopClass != 4123) {
        if (samplesPerPixel == 1) {
          DicomUtils.set(mediaDcm, 1981, "IDENTITY");
          DicomUtils.set(mediaDcm, 1137, new Float(1.0));
          DicomUtils.set(mediaDcm, 1136, new Float(0.0));
          DicomUtils.set(mediaDcm, 1138, "US");
        }
      }
      else {
        DicomUtils.set(mediaDcm, 111, "WSD");
      }
    }

    try {
      // Set last so it reflects the class chosen above; on failure the tag is left as it was.
      mediaDcm.set(82, UID.getUIDEntry(sopClass).getValue());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A null mwlDcm is replaced by an empty object so the reads below return nothing; mwlSeq is
   * created before that replacement, from the argument as passed.
   */
  public final static void applyWorklistToMediaObject(DicomObject mwlDcm, DicomObject mediaDcm) {
    Sequences seq = new Sequences(mediaDcm);
    Sequences mwlSeq = new Sequences(mwlDcm);

    if (mwlDcm == null) {
      mwlDcm = new DicomObject();
    }
    DicomObject schedProcSeq = (DicomObject) mwlDcm.get(1333);
    DicomObject reqAttSeq = (DicomObject) mediaDcm.get(1348);

    DicomUtils.setUnlessExists(mediaDcm, 76, CHAR_SET);

    applyPatientMwlToMediaObject(mwlDcm, mediaDcm);

    // Tag 157 is appended, so earlier values on the media object remain.
    if (DicomUtils.exists(mwlDcm, 157)) {
      try {
        mediaDcm.append(157, mwlDcm.get(157));
      }
      catch (DicomException e) {
      }
    }

    // Takes the top-level tag 102 of the worklist, else tag 102 from item 0 of its tag 1347.
    String accNum = DicomUtils.getS(mwlDcm, 102) == null ? DicomUtils.getS(mwlSeq, 1347, 0, 102) : DicomUtils.getS(mwlDcm, 102);

    DicomUtils.set(mediaDcm, 102, accNum);

    DicomUtils.copyDefault(mwlDcm, mediaDcm, 102, accNum);
    DicomUtils.copyExists(mwlDcm, mediaDcm, 1392, 1348);
  }

  /**
   * Patient tags and tags 1392/1317 are passed with both sources to the three-object copyExists;
   * tag 915 is copied from the media object alone.
   */
  public final static void applyWorklistToMppsObject(DicomObject mwlDcm, DicomObject mediaDcm, DicomObject mppsDcm) {
    Sequences mppsSeq = new Sequences(mppsDcm);

    DicomUtils.copyExists(mwlDcm, mediaDcm, mppsDcm, 234);
    DicomUtils.copyExists(mwlDcm, mediaDcm, mppsDcm, 235);
    DicomUtils.copyExists(mwlDcm, mediaDcm, mppsDcm, 239);
    DicomUtils.copyExists(mwlDcm, mediaDcm, mppsDcm, 241);

    DicomUtils.copy(mediaDcm, mppsDcm, 915, 1347);

    Object src1 = mediaDcm.get(157);
    // mwlDcm may be null here, giving no second source.
    Object src2 = mwlDcm == null ? null : mwlDcm.get(157);

    int item = 0;

    // The media value is preferred; the worklist value is used only when the media has none.
    // Either goes into item 0.
    if (src1 != null) {
      try {
        mppsSeq.set(1347, item++, 157, src1);
      }
      catch (DicomException ex) {

      }
    }
    else if (src2 != null) {
      try {
        mppsSeq.set(1347, item++, 157, src2);
      }
      catch (DicomException ex) {
      }
    }

    // Item 0 always gets a 102 entry: the worklist value when it exists, otherwise an explicit
    // null.
    if (DicomUtils.exists(mwlDcm, 102)) {
      try {
        mppsSeq.set(1347, 0, 102, mwlDcm.get(102));
      }
      catch (DicomException e) {
      }
    }
    else {
      try {
        mppsSeq.set(1347, 0, 102, null);
      }
      catch (DicomException e) {
      }
    }
    DicomUtils.copyExists(mwlDcm, mediaDcm, mppsDcm, 1392, 1347);
    DicomUtils.copyExists(mwlDcm, mediaDcm, mppsDcm, 1317, 1347);

    DicomUtils.copyExists(mediaDcm, mppsDcm, 917);
    DicomUtils.copyExists(mediaDcm, mppsDcm, 1343);

    // Falls back to tag 141 when 1344 is missing; e.g. media with only 141 "Head" gives 1344
    // "Head".
    String procStepDesc = DicomUtils.getS(mediaDcm, 1344);
    if (procStepDesc == null) {
      procStepDesc = DicomUtils.getS(mediaDcm, 141);
    }

    DicomUtils.set(mppsDcm, 1344, procStepDesc);
  }

  /**
   * Every write here keeps a value already on the media object, so existing exam data wins over
   * the worklist.
   */
  public final static void applyWorklistExamToMediaObject(DicomObject mwlDcm, DicomObject mediaDcm) {

    DicomUtils.setUnlessExists(mediaDcm, 76, CHAR_SET);

    DicomUtils.copyExistsUnlessExistsInDst(mwlDcm, mediaDcm, 1239, 1348);
    DicomUtils.copyExistsUnlessExistsInDst(mwlDcm, mediaDcm, 117);

    DicomObject reqProcSeq = (DicomObject) mwlDcm.get(1240);
    DicomObject schedProcSeq = (DicomObject) mwlDcm.get(1333);

    // Uses worklist tag 141, else tag 1315 of the 1333 object; with neither, studyDesc is null.
    String studyDesc = (DicomUtils.getS(mwlDcm, 141) == null) ? DicomUtils.getS(schedProcSeq, 1315) : DicomUtils.getS(mwlDcm, 141);

    DicomUtils.setUnlessExists(mediaDcm, 141, studyDesc);

    // Same preference as createMediaFromMwl: 1240, else 1316 of the 1333 object.
    if (reqProcSeq != null) {
      DicomUtils.setUnlessExists(mediaDcm, 142, reqProcSeq);
    }
    else if (schedProcSeq != null) {
      DicomObject schedActCodeSeq = (DicomObject) schedProcSeq.get(1316);
      DicomUtils.setUnlessExists(mediaDcm, 142, schedActCodeSeq);
    }

    DicomUtils.copyExistsUnlessExistsInDst(schedProcSeq, mediaDcm, 1315, 1348);
  }

  /**
   * Same as createMppsCreate, then 1344 is overwritten with IMPORTATION.
   */
  public final static MDicomObject createMppsCreateImport(DicomObject mediaDcm, String sopInstanceUID, String mppsAET, DicomCounter dcmCount) {
    MDicomObject dcm = createMppsCreate(mediaDcm, sopInstanceUID, mppsAET, dcmCount);
    DicomUtils.set(dcm, 1344, IMPORTATION);
    return dcm;
  }

  /**
   * Builds a new object with status "IN PROGRESS", a start date and time from `now`, and 1340/1341
   * null; createMppsSet later fills those two with the completion time. Each call advances the
   * mpps ID through incMppsID. Item 0 of tag 1371 has the same layout as in addSeries. An
   * exception stops the remaining sets silently.
   */
  public final static MDicomObject createMppsCreate(DicomObject mediaDcm, String sopInstanceUID, String mppsAET, DicomCounter dcmCount) {
    MDicomObject pps = new MDicomObject();
    Sequences sq = new Sequences(pps);
    Date now = new Date();

    try {
      pps.set(2, UID.getUIDEntry(4142).getValue());
      pps.set(20, sopInstanceUID);
      pps.set(76, CHAR_SET);

      pps.set(1343, dcmCount.incMppsID());

      pps.set(1335, mppsAET);
      pps.set(1336, mppsAET);
      pps.set(1337, null);
      pps.set(1338, RisDate.dateToDicomDate(now));
      pps.set(1339, RisDate.dateToDicomTime(now));
      pps.set(1342, "IN PROGRESS");
      pps.set(1345, null);
      pps.set(1340, null);
      pps.set(1341, null);
      pps.set(108, DicomUtils.getS(mediaDcm, 108));
      pps.set(1346, null);

      sq.set(1371, 0, 147, null);
      sq.set(1371, 0, 368, "none");
      sq.set(1371, 0, 151, null);
      sq.set(1371, 0, 916, DicomUtils.getS(mediaDcm, 916));
      sq.set(1371, 0, 143, DicomUtils.getS(mediaDcm, 143));
      sq.set(1371, 0, 105, null);

      DicomObject refImgSq = new DicomObject();
      refImgSq.set(168, DicomUtils.getSOPClassUID(mediaDcm));
      refImgSq.set(169, DicomUtils.getSOPInstanceUID(mediaDcm));
      sq.set(1371, 0, 164, refImgSq);

      sq.set(1371, 0, 1334, null);
    }
    catch (Exception e) {
    }

    return pps;
  }

  /**
   * Same as createMppsSet, then 1344 is overwritten with IMPORTATION.
   */
  public final static MDicomObject createMppsSetImport(DicomObject mediaDcm, String sopInstanceUID) {
    MDicomObject dcm = createMppsSet(mediaDcm, sopInstanceUID);
    Sequences sq = new Sequences(dcm);
    DicomUtils.set(dcm, 1344, IMPORTATION);
    return dcm;
  }

  /**
   * Uses tags 3 and 21 where createMppsCreate uses 2 and 20, sets status "COMPLETED" and 1340/1341
   * to the current date and time.
   */
  public final static MDicomObject createMppsSet(DicomObject mediaDcm, String sopInstanceUID) {
    MDicomObject pps = new MDicomObject();
    Sequences sq = new Sequences(pps);
    Date now = new Date();

    try {
      pps.set(3, UID.getUIDEntry(4142).getValue());
      pps.set(21, sopInstanceUID);
      pps.set(76, CHAR_SET);

      pps.set(1342, "COMPLETED");
      pps.set(1340, RisDate.dateToDicomDate(now));
      pps.set(1341, RisDate.dateToDicomTime(now));


      sq.set(1371, 0, 147, null);
      sq.set(1371, 0, 368, "none");
      sq.set(1371, 0, 151, null);
      sq.set(1371, 0, 916, DicomUtils.getS(mediaDcm, 916));
      sq.set(1371, 0, 143, DicomUtils.getS(mediaDcm, 143));
      sq.set(1371, 0, 105, null);
      DicomObject refImgSq = new DicomObject();
      refImgSq.set(168, DicomUtils.getSOPClassUID(mediaDcm));
      refImgSq.set(169, DicomUtils.getSOPInstanceUID(mediaDcm));
      sq.set(1371, 0, 164, refImgSq);

      // Unlike createMppsCreate, tag 1334 receives an object whose 168 and 169 are null rather
      // than a plain null.
      DicomObject refStandaloneSOPInsSq = new DicomObject();
      refStandaloneSOPInsSq.set(168, null);
      refStandaloneSOPInsSq.set(169, null);
      sq.set(1371, 0, 1334, refStandaloneSOPInsSq);
    }
    catch (Exception e) {
    }

    return pps;
  }
}
