/*
 * Pushes events from the local database to a remote health-record service through the SDK
 * Platform. It registers patients, exports finished reports with an encounter entry, and creates,
 * updates or deletes calendar entries for appointments. Each public method first checks the event
 * type and returns true without doing anything for types it does not handle, so any event can be
 * passed to any of them. The export methods resolve the remote user ID through determineLSID,
 * which caches the link in an MHisPatient row under PROFILE_LS. SDK failures are printed by
 * displaySDKException and then rethrown to the caller.
 */
package de.ixderex.dicom.lifesensor;

import com.icw.sdk.data.Address;
import com.icw.sdk.data.CalendarEntry;
import com.icw.sdk.data.Clause;
import com.icw.sdk.data.Document;
import com.icw.sdk.data.Encounter;
import com.icw.sdk.data.Entry;
import com.icw.sdk.data.ExecutionStep;
import com.icw.sdk.data.ICWDocRecvChannel;
import com.icw.sdk.data.ICWEntryType;
import com.icw.sdk.data.ICWLoginType;
import com.icw.sdk.data.NonProfessionalRegistration;
import com.icw.sdk.data.NonProfessionalRegistrationMaintainer;
import com.icw.sdk.data.PartialDate;
import com.icw.sdk.data.PersonName;
import com.icw.sdk.data.ProfessionalContact;
import com.icw.sdk.data.RegistrationPerson;
import com.icw.sdk.data.RegistrationResponse;
import com.icw.sdk.data.Telecom;
import com.icw.sdk.data.User;
import com.icw.sdk.exceptions.SDKException;
import com.icw.sdk.service.HealthRecordManager;
import com.icw.sdk.service.Platform;
import com.icw.sdk.service.RegistrationManager;
import com.icw.sdk.service.UserManager;

import de.ixderex.his.MAppointment;
import de.ixderex.his.MCase;
import de.ixderex.his.MDocument;
import de.ixderex.his.MDocumentHistory;
import de.ixderex.his.MEvent;
import de.ixderex.his.MExam;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MInsurance;
import de.ixderex.his.MPatient;
import de.ixderex.his.MUserRis;
import de.ixderex.i18n.PostalCodeISO3166Converter;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class PacsSyncLifeSensor {
  /**
   * ADT system key for the MHisPatient rows that link a local patient to its remote ID.
   * registerUser stores the local ID itself as a placeholder FID, and determineLSID ignores rows
   * holding that placeholder.
   */
  public final static String PROFILE_LS = "lifesensor";
  /**
   * Compared case-insensitively with the event's universal field to choose licenseFitness instead
   * of license.
   */
  public final static String RECORD_TYPE_FITNESS = "fitness";
  
  /**
   * Handles only "LS" events. Registration needs a non-blank patient email, because the email is
   * the registration person's only telecom and the receive channel is EMAIL. Without one, only an
   * error is logged and true is still returned. After a non-null response, a PROFILE_LS row whose
   * FID equals the local ID is written if none exists yet; determineLSID later replaces that
   * placeholder with the real remote ID.
   */
  public static boolean registerUser(java.sql.Connection con, org.apache.log4j.Logger log, MEvent ev, String luser, String lpass, String license, String licenseFitness)
  throws Exception {
    try {
      if (ev.getType().equals("LS")) {
        log.warn("LifeSensor registering user");

        MPatient myPat = new MPatient(con, ev.getPID());
        MInsurance insurance = new MInsurance(con);
        String recordType = ev.getUniversal();

        // A new Platform is built from the properties file on every call. The relative path is
        // resolved against the process working directory.
        Platform platform = Platform.newInstance("./conf/icwsdk.properties");
        log.warn("  creating registration objects for #"+myPat.ID+" ("+myPat+") "+myPat.getEmail());
        if (StringFormat.isNotBlank(myPat.getEmail())) {
          RegistrationManager manager = platform.getRegistrationManager();
          NonProfessionalRegistration npr = new NonProfessionalRegistration();
          NonProfessionalRegistrationMaintainer regm = new NonProfessionalRegistrationMaintainer();
          // Loads the patient's latest insurance record, which supplies the insurer and insurant
          // numbers below.
          insurance.readLastPatient(myPat.ID);

          //maintainer is always us
          regm.getProfile().setValue("Arzt");
          regm.getUserIdentifierType().setValue("username");
          regm.setUserIdentifier(luser);

          //nonprofreg
          npr.getMaintainers().add(regm);
          npr.getLanguage().setValue("DE");
          if (PacsSyncLifeSensor.RECORD_TYPE_FITNESS.equalsIgnoreCase(recordType)) {
            npr.setLicenseKey(licenseFitness);
          } else {
            npr.setLicenseKey(license);
          }
          npr.setRecvChannel(ICWDocRecvChannel.EMAIL);
          npr.setRegistrationPerson(getRegistrationPerson(myPat));
          // StringFormat.getDefault supplies "privat" for an absent insurer ID and "unbekannt" for
          // an absent insurant number.
          npr.setInsuranceNumber(StringFormat.getDefault(insurance.getInsuranceCompanyID(), "privat"));
          npr.setInsurantNumber(StringFormat.getDefault(insurance.getInsuranceID(), "unbekannt"));
          log.debug("  logging in to LifeSensor and sending data");
          // Logs in with the caller's credentials for this call only. A null response counts as
          // failure, yet the method still returns true.
          RegistrationResponse res = manager.registerNonProfessional(npr, ICWLoginType.USER_PASS, luser, lpass);
          if (res != null) {
            log.warn("  registration successful, transaction id "+res.getTransactionId());
            MHisPatient hisPat = new MHisPatient(con);
            hisPat.readPID(myPat.ID, PacsSyncLifeSensor.PROFILE_LS);
            // The placeholder is written only when no mapping row exists, so a remote ID that was
            // already found is never overwritten here.
            if (StringFormat.isEmpty(hisPat.ID)) {
              hisPat.setADTSystem(PacsSyncLifeSensor.PROFILE_LS);
              hisPat.setPID(myPat.ID);
              hisPat.setFID(myPat.ID);
              hisPat.write();
              log.info("  foreign ID entry created with RIS ID");
            }
          } else {
            log.error("  registration not successful - transaction failed");
          }
        } else {
          log.error("  email address is missing - no registration possible");
        }
      }
      return true;
    } catch (SDKException sdkEx) {
      PacsSyncLifeSensor.displaySDKException(sdkEx);
      throw sdkEx;
    }
  }

  /**
   * Handles "D+" events. The report is uploaded only when the exam status equals "OK..", a
   * document exists, and MDocumentHistory has no "Life"/"LifeSensor" row for it. That history row,
   * written after a successful upload, is what stops a second export. The encounter entry is sent
   * whenever no history row exists, even without HTML content. In that case no row is written, so
   * a later event for the same exam takes this path again.
   */
  public static boolean sendNewReport(java.sql.Connection con, org.apache.log4j.Logger log, MEvent ev, String luser, String lpass)
  throws Exception {
    try {
      if (!ev.getType().equals("D+")) return true; //not for me

      log.warn("LifeSensor report export");

      MPatient myPat = new MPatient(con, ev.getPID());
      MCase myCase = new MCase(con, ev.getCaseID());
      MExam myExam = new MExam(con, ev.getExamID());
      MDocument myDoc = new MDocument(con, myExam);
      Platform platform = Platform.newInstance("./conf/icwsdk.properties");
      // Yields null or empty when the patient cannot be matched to exactly one remote user. The
      // method then returns false and sends nothing.
      String lsID = determineLSID(con, log, platform, myPat, luser, lpass);

      if (!StringFormat.isEmpty(lsID)) {
        HealthRecordManager health=null;
        log.debug("  retrieving Healthrecordmanager");
        // Opens the health record of the resolved remote user with the same credentials. The null
        // argument is passed through as is.
        health = platform.getHealthRecordManager(ICWLoginType.USER_PASS, luser, lpass, null, lsID);   

        if (myExam.getStatus().equals("OK..") && StringFormat.isNotEmpty(myDoc.ID)) {
          MDocumentHistory docHis = new MDocumentHistory(con);
          // Looks the export up by document ID, type "Life" and receiver name. An empty ID
          // afterwards means the document has not been exported.
          docHis.read(myDoc.ID, "Life", "LifeSensor");

          if (StringFormat.isEmpty(docHis.ID)) { //not already exported
     
            // Only the "HTM" rendition is sent, and null means there is no report body.
            byte[] htmlDoc = myDoc.getDoc("HTM");
            if (htmlDoc != null) { //we have a report document
              log.warn("  exporting new document entry");

              Document doc = new Document();
              doc.getType().setValue("generalfinding");
              doc.getEncoding().setValue("UTF-8");
              doc.getMimeType().setValue("text/html");
              doc.getLanguage().setValue("de");
              doc.setFileName("IxderexReport.html");
              doc.setContent(htmlDoc);
              // The creation date is the time of export, not the exam date.
              doc.setCreationDate(Calendar.getInstance());

              Entry docSaved = health.saveAs(doc);
              log.warn("  assigned ID: "+docSaved.getEntryID());

              // Reuses the looked-up object as a new record. The fields set next match the keys
              // used by read() above, so the next lookup finds this row.
              docHis.clear();
              docHis.setBefID(myExam.getBefID());
              docHis.setDate(new Date());
              docHis.setDocID(myDoc.ID);
              docHis.setLatest(true);
              docHis.setReceiverName("LifeSensor");
              docHis.setType("Life");
              // A false result only suppresses the log line; nothing else reacts to it.
              if (docHis.write()) {
                log.warn("  document "+myDoc.ID+" marked as exported");
              }
            } else {
              log.warn("  no document to export");
            }

            log.warn("  exporting new encounter entry");

            Encounter enc = new Encounter();
            java.util.Calendar cal = Calendar.getInstance();
            // The encounter date comes from the exam date. The calendar uses the JVM default time
            // zone.
            cal.setTime(myExam.getDate());

            // Resolves the user who entered the result into a contact with address, name and, if
            // present, phone.
            enc.setConductedBy(getProfessionalContact(con, log, myExam.getResultUserID()));
            enc.setEncounterDate(new PartialDate(cal));
            enc.setText(myExam.getName());
            enc.getType().setValue("AMB");

            log.warn("  exporting #"+myExam.ID+" new encounter entry "+myExam.getName());
            Entry encSaved = health.saveAs(enc);

            log.warn("  assigned ID: "+encSaved.getEntryID());
          } else {
            log.warn("  document was already exported - skipping");
          }
        } else {
          log.warn("  exam status is not OK..");
        }
        return true;
      } else {
        // Returning false is what the log calls a retry in 24h; the caller does any rescheduling.
        log.warn("no patient found - marking for retry in 24h");
        return false;
      }
    } catch (SDKException sdkEx) {
      PacsSyncLifeSensor.displaySDKException(sdkEx);
      throw sdkEx;
    }
  }

  /**
   * Handles "PS+" events. Returns false when the exam has no appointment ID or no remote patient
   * is resolved. Every call creates a new calendar entry without checking for an existing one, so
   * repeated "PS+" events for one appointment add further entries.
   */
  public static boolean sendNewAppointment(java.sql.Connection con, org.apache.log4j.Logger log, MEvent ev, String luser, String lpass)
  throws Exception {
    try {
      if (!ev.getType().equals("PS+")) return true; //not for me

      log.warn("LifeSensor create appointment");

      MPatient myPat = new MPatient(con, ev.getPID());
      MCase myCase = new MCase(con, ev.getCaseID());
      MExam myExam = new MExam(con, ev.getExamID());
      if (StringFormat.isEmpty(myExam.getAppointmentID())) {
        log.warn(" examination "+myExam.ID+" has no appointment - doing nothing");
        return false;
      }
      MAppointment myApp = new MAppointment(con, myExam.getAppointmentID());
      Platform platform = Platform.newInstance("./conf/icwsdk.properties");
      String lsID = determineLSID(con, log, platform, myPat, luser, lpass);

      if (!StringFormat.isEmpty(lsID)) {
        HealthRecordManager health=null;
        log.debug("  retrieving Healthrecordmanager");
        health = platform.getHealthRecordManager(ICWLoginType.USER_PASS, luser, lpass, null, lsID);

        CalendarEntry cal = new CalendarEntry();
        Calendar calBegin = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        // Begin and end are the appointment's start and end instants. The update and delete
        // methods later match entries on exactly these values.
        calBegin.setTime(myApp.getStartDate());
        calEnd.setTime(myApp.getEndDate());

        cal.setAcknowledged(false);
        cal.setBeginDate(calBegin);
        cal.getCategory().setValue("general-group_gen_app");
        cal.setDescription(myApp.getShortName());
        cal.setEndDate(calEnd);
        cal.setNote(myApp.getLongName());

        log.warn("  exporting #"+myApp.ID+" new calendar entry "+RisDate.dateToInsertString(myApp.getStartDate())+"-"+RisDate.dateToInsertString(myApp.getEndDate()));
        // saveAs creates a new entry. The cast relies on the returned entry being a CalendarEntry.
        CalendarEntry calSaved = (CalendarEntry)health.saveAs(cal);

        log.warn("  assigned ID: "+calSaved.getEntryID());

        return true;
      } else {
        log.warn("no patient found - marking for retry in 24h");
        return false;
      }
    } catch (SDKException sdkEx) {
      PacsSyncLifeSensor.displaySDKException(sdkEx);
      throw sdkEx;
    }
  }

  /**
   * Handles "PS0" events. The previous start and end arrive in the event's universal2 and
   * universal3 fields as insert-format strings. Every calendar entry whose begin and end equal
   * those instants is rewritten with the appointment's current times, description and note. For
   * example, an old slot of 09:00-09:30 matches an entry stored as 09:00:00.000-09:30:00.000, but
   * not one at 09:00-09:45. Returns true even when nothing matched.
   */
  public static boolean sendUpdateAppointment(java.sql.Connection con, org.apache.log4j.Logger log, MEvent ev, String luser, String lpass)
  throws Exception {
    try {
      if (!ev.getType().equals("PS0")) return true; //not for me

      log.warn("LifeSensor update appointment");

      MPatient myPat = new MPatient(con, ev.getPID());
      MCase myCase = new MCase(con, ev.getCaseID());
      MExam myExam = new MExam(con, ev.getExamID());
      if (StringFormat.isEmpty(myExam.getAppointmentID())) {
        log.warn(" examination "+myExam.ID+" has no appointment - doing nothing");
        return false;
      }
      MAppointment myApp = new MAppointment(con, myExam.getAppointmentID());
      Platform platform = Platform.newInstance("./conf/icwsdk.properties");
      String lsID = determineLSID(con, log, platform, myPat, luser, lpass);

      if (!StringFormat.isEmpty(lsID)) {
        HealthRecordManager health=null;
        log.debug("  retrieving Healthrecordmanager");
        health = platform.getHealthRecordManager(ICWLoginType.USER_PASS, luser, lpass, null, lsID);

        log.warn("  retrieving calendar entries");
        // Fetches all calendar entries of the record with an empty clause and filters them
        // locally.
        List cals = health.find(ICWEntryType.CALENDARENTRY, new Clause(""));
        log.warn("  found "+cals.size()+" entries");

        // Both previous times are required. Without them nothing is changed and true is returned.
        if (StringFormat.isNotBlank(ev.getUniversal2()) && StringFormat.isNotBlank(ev.getUniversal3())) {
          java.util.Date oldStartDate = RisDate.insertToDate(ev.getUniversal2());
          java.util.Date oldEndDate = RisDate.insertToDate(ev.getUniversal3());
          log.warn("  searching for old appointment "+RisDate.dateToInsertString(oldStartDate)+"-"+RisDate.dateToInsertString(oldEndDate));
          CalendarEntry cal;
          boolean updated = false;
          for (Iterator iter = cals.iterator(); iter.hasNext();) {
            cal = (CalendarEntry)iter.next();

            // Date.equals compares millisecond values, so a stored time that differs by even one
            // second from the parsed value does not match.
            if (cal.getBeginDate().getTime().equals(oldStartDate)
                && cal.getEndDate().getTime().equals(oldEndDate)) {
              log.warn("  found correct calendar entry with ID "+cal.getEntryID());
              log.warn("  deleting entry");

              Calendar calBegin = Calendar.getInstance();
              Calendar calEnd = Calendar.getInstance();
              calBegin.setTime(myApp.getStartDate());
              calEnd.setTime(myApp.getEndDate());

              cal.setBeginDate(calBegin);
              cal.setDescription(myApp.getShortName());
              cal.setEndDate(calEnd);
              cal.setNote(myApp.getLongName());

              log.warn("  updating calendar entry "+RisDate.dateToInsertString(myApp.getStartDate())+"-"+RisDate.dateToInsertString(myApp.getEndDate()));
              // save writes back the existing entry, unlike saveAs, which is used for creation.
              CalendarEntry calSaved = (CalendarEntry)health.save(cal);

              log.warn("  assigned ID: "+calSaved.getEntryID());

              updated = true;
            }
          }
          if (!updated) {
            log.warn("  found no calendar entry to update");
          }
        } else {
          log.warn("  no old appointment data available - doing nothing");
        }
        return true;
      } else {
        log.warn("no patient found - marking for retry in 24h");
        return false;
      }
    } catch (SDKException sdkEx) {
      PacsSyncLifeSensor.displaySDKException(sdkEx);
      throw sdkEx;
    }
  }

  /**
   * Handles "PS-" and "PSD" events. Entries are matched on the appointment's current start and end
   * as read from the local database. This works only while that row still holds the times last
   * sent. Each matching entry is deleted by its entry ID, and true is returned even when none
   * matched.
   */
  public static boolean sendDeleteAppointment(java.sql.Connection con, org.apache.log4j.Logger log, MEvent ev, String luser, String lpass)
  throws Exception {
    try {
      if (!ev.getType().equals("PS-") && !ev.getType().equals("PSD")) return true; //not for me

      log.warn("LifeSensor delete appointment");

      MPatient myPat = new MPatient(con, ev.getPID());
      MCase myCase = new MCase(con, ev.getCaseID());
      MExam myExam = new MExam(con, ev.getExamID());
      if (StringFormat.isEmpty(myExam.getAppointmentID())) {
        log.warn(" examination "+myExam.ID+" has no appointment - doing nothing");
        return false;
      }
      MAppointment myApp = new MAppointment(con, myExam.getAppointmentID());
      Platform platform = Platform.newInstance("./conf/icwsdk.properties");
      String lsID = determineLSID(con, log, platform, myPat, luser, lpass);

      if (!StringFormat.isEmpty(lsID)) {
        HealthRecordManager health=null;
        health = platform.getHealthRecordManager(ICWLoginType.USER_PASS, luser, lpass, null, lsID);   
        
        log.warn("  retrieving calendar entries");
        List cals = health.find(ICWEntryType.CALENDARENTRY, new Clause(""));
        log.warn("  found "+cals.size()+" entries");

        log.warn("  searching for old appointment "+RisDate.dateToInsertString(myApp.getStartDate())+"-"+RisDate.dateToInsertString(myApp.getEndDate()));
        CalendarEntry cal;
        boolean updated = false;
        for (Iterator iter = cals.iterator(); iter.hasNext();) {
          cal = (CalendarEntry)iter.next();

          if (cal.getBeginDate().getTime().equals(myApp.getStartDate())
              && cal.getEndDate().getTime().equals(myApp.getEndDate())) {
            log.warn("  found correct calendar entry with ID "+cal.getEntryID());
            log.warn("  deleting calendar entry");
            health.delete(cal.getEntryID(), ICWEntryType.CALENDARENTRY);
  
            updated = true;
          }
        }
        if (!updated) {
          log.warn("  found no calendar entry to delete");
        }
        return true;
      } else {
        log.warn("no patient found - marking for retry in 24h");
        return false;
      }
    } catch (SDKException sdkEx) {
      PacsSyncLifeSensor.displaySDKException(sdkEx);
      throw sdkEx;
    }
  }

  /**
   * Resolves the remote user ID in two steps. First it uses a cached PROFILE_LS row whose FID
   * differs from the local ID. Otherwise it searches accessible users with the clause from
   * createClauseString and accepts the result only if exactly one user matches. A found ID is
   * stored in the mapping row, replacing a placeholder FID if there was one. Returns null when no
   * unique match exists.
   */
  private static String determineLSID(java.sql.Connection con, org.apache.log4j.Logger log, Platform platform, MPatient myPat, String luser, String lpass)
  throws Exception {
    log.debug("  searching for external LS ID in RIS DB");
    String lsID = null; //this is what we want to determine

    MHisPatient hisPat = new MHisPatient(con);
    hisPat.readPID(myPat.ID, PacsSyncLifeSensor.PROFILE_LS);
    // An FID equal to the local ID is registerUser's placeholder, not a remote ID, so it triggers
    // a search.
    if (StringFormat.isNotEmpty(hisPat.ID) && !hisPat.getFID().equals(myPat.ID)) {
      lsID = hisPat.getFID();
      log.info("  found previous LS ID in DB "+lsID);
    }

    if (StringFormat.isEmpty(lsID)) { //nothing found yet, search it
      log.debug("  logging in to LifeSensor search");
      UserManager manager = platform.getUserManager(ICWLoginType.USER_PASS, luser, lpass);
      String searchStr = createClauseString(myPat);
      Clause search = new Clause(searchStr);
      log.warn("  searching for LifeSensor patient with "+searchStr);
      List users = manager.findAccessibleUsers(search);
      // With several matches no user is chosen and lsID stays null, so the callers return false.
      if (users.size() > 1) {
        log.warn("  found "+users.size()+" matching patients - no unique assignment possible");
      } else if (!users.isEmpty()) {
        User user = (User)users.get(0);
        log.warn("  found patient with ICW ID "+user.getID());
        lsID = user.getID();
      }

      if (StringFormat.isNotEmpty(lsID)) {
        hisPat.setADTSystem(PacsSyncLifeSensor.PROFILE_LS);
        hisPat.setPID(myPat.ID);
        hisPat.setFID(lsID);
        // Writes through the same object that readPID filled. When a placeholder row was read,
        // that row is the one that receives the new FID.
        hisPat.write();
        if (StringFormat.isEmpty(hisPat.ID)) {
          log.info("  foreign ID entry created for "+lsID);
        } else {
          log.info("  foreign ID entry updated for "+lsID);
        }
      }
    }
    return lsID;
  }

  /**
   * Concatenates one "(Field='value')" term per non-blank patient attribute, with no separator. A
   * patient with only last name Muster and city Köln yields "(FamName='Muster')(City='Köln')". A
   * patient with none of these attributes yields an empty string.
   */
  private static String createClauseString(MPatient myPat) {
    StringBuffer buf = new StringBuffer();
    if (StringFormat.isNotBlank(myPat.getLastname())) {
      buf.append("(FamName='").append(myPat.getLastname()).append("')");
    }
    if (StringFormat.isNotBlank(myPat.getGivenname())) {
      buf.append("(GivName='").append(myPat.getGivenname()).append("')");
    }
    if (myPat.getBirthdate() != null) {
      // The birth date is formatted by RisDate.dateToChineseDate before it is put into the clause.
      buf.append("(DateOfBirth='").append(RisDate.dateToChineseDate(myPat.getBirthdate())).append("')");
    }
    if (StringFormat.isNotBlank(myPat.getZipCode())) {
      buf.append("(PostalCode='").append(myPat.getZipCode()).append("')");
    }
    if (StringFormat.isNotBlank(myPat.getCity())) {
      buf.append("(City='").append(myPat.getCity()).append("')");
    }
    if (StringFormat.isNotBlank(myPat.getStreet())) {
      //at the moment remove house nr
      buf.append("(StreetName='").append(StringFormat.filterNot(myPat.getStreet(), "0123456789").trim()).append("')");
    }
    return buf.toString();
  }

  /**
   * Loads the local user by ID and copies city, postal code, street, family and given name into a
   * contact. A telecom with use "phone" is added only when the user has a non-blank phone number.
   */
  private static ProfessionalContact getProfessionalContact(java.sql.Connection con, org.apache.log4j.Logger log, String userID) {
    ProfessionalContact pc = new ProfessionalContact();
    Address adr = new Address();
    PersonName name = new PersonName();
    MUserRis user = new MUserRis(con, userID);

    adr.setCity(user.getCity());
    adr.setPostalCode(user.getZipCode());
    adr.setStreetName(user.getStreet());

    name.setFamName(user.getLastname());
    name.setGivName(user.getGivenname());

    pc.setAddress(adr);
    pc.setPersonName(name);

    if (StringFormat.isNotBlank(user.getPhone())) {
      Telecom tele = new Telecom();
      tele.setValue(user.getPhone());
      tele.getUse().setValue("phone");
      pc.getTelecoms().add(tele);           
    }
    return pc;
  }
  
  /**
   * Builds the person sent with a registration from the patient's address, name, email, birth date
   * and gender. The country is converted by PostalCodeISO3166Converter when set and defaults to
   * "DE". The email becomes the single primary telecom, and gender is the decimal string of
   * getSexInt. setTime needs a non-null birth date.
   */
  private static RegistrationPerson getRegistrationPerson(MPatient pat) {
    RegistrationPerson p = new RegistrationPerson();

    Address adr = new Address();
    Telecom tel = new Telecom();
    PersonName name = new PersonName();

    adr.setCity(pat.getCity());
    adr.setPostalCode(pat.getZipCode());
    adr.setStreetName(pat.getStreet());
    // The house number is a single space, and the street keeps whatever getStreet returns,
    // including any number in it.
    adr.setHouseNumber(" ");
    if (StringFormat.isNotBlank(pat.getCountry())) {
      adr.setCountry(PostalCodeISO3166Converter.getInstance().convert(pat.getCountry()));
    } else {
      adr.setCountry("DE");
    }

    tel.getUse().setValue("email");
    tel.setPrimary(true);
    tel.setValue(pat.getEmail());

    name.setFamName(pat.getLastname());
    name.setGivName(pat.getGivenname());

    p.setAddress(adr);
    p.setPersonName(name);
    p.getTelecoms().add(tel);

    GregorianCalendar c = new GregorianCalendar();
    c.setTime(pat.getBirthdate());
    p.setDateOfBirth(c);
    p.getGender().setValue(Integer.toString(pat.getSexInt()));
    return p;
  }
  
  /**
   * Writes to standard output rather than to the logger the other methods receive. It prints the
   * message and, when non-null, the detail message and the system error string and code, followed
   * by details of the first execution step.
   */
  public static void displaySDKException(SDKException ex) {
    System.out.println("================================================================");
    ex.printStackTrace();
    System.out.println();
    System.out.println("================================================================");
    System.out.println("SDK error string is       : " + ex.getMessage());
    if (ex.getDetailMessage() != null) {
      System.out.println("SDK debug string is       : " + ex.getDetailMessage());
    }
    if (ex.getSystemErrorString() != null) {
      System.out.println("Primary error was         : " + ex.getSystemErrorString());
    }
    if (ex.getSystemErrorCode() != null) {
      System.out.println("Primary error code was    : " + ex.getSystemErrorCode());
    }
    // Only the first execution step is printed, even when the exception lists more.
    if (ex.getSteps().size() != 0) {
      ExecutionStep step = (ExecutionStep)ex.getSteps().get(0);
      System.out.println("Step name                 : " + step.getName());
      System.out.println("Step result               : " + step.getResult());
      if (step.getErrorCode() != null) {
        System.out.println("Step error code           : " + step.getErrorCode());
      }
      if (step.getErrorMessage() != null) {
        System.out.println("Step error message        : " + step.getErrorMessage());
      }
      if (step.getErrorDetail() != null) {
        System.out.println("Step error detail         : " + step.getErrorDetail());
      }
      if (step.getResultDetail() != null) {
        System.out.println("Step result detail        : " + step.getResultDetail());
      }
      if (step.getErrorCode() != null) {
        System.out.println("Step error code           : " + step.getErrorCode());
      }
    }
    System.out.println("================================================================");
  }


}
