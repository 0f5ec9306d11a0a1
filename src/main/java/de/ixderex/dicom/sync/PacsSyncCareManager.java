/*
 * Turns patient and case records read through the given database connection into XML documents
 * built with XMLBeans. generateADT produces an insured-person document for one patient, and
 * generateTask a task document for one case. Both take the patient and case from the event, save
 * the document pretty-printed in UTF-8 to a byte stream and return it as a string. The private
 * fill helpers each add elements to the person, most of them only when the source value is not
 * blank, and getCalendar converts dates for the XML fields.
 */
package de.ixderex.dicom.sync;

import com.icw.careManager.v13.basisdaten.versicherte.CtEMail;
import com.icw.careManager.v13.basisdaten.versicherte.CtPostadresse;
import com.icw.careManager.v13.basisdaten.versicherte.CtTelefonnummer;
import com.icw.careManager.v13.basisdaten.versicherte.StGeschlecht;
import com.icw.careManager.v13.basisdaten.versicherte.VersicherteDocument;
import com.icw.careManager.v13.tasks.CtCustomer;
import com.icw.careManager.v13.tasks.CtPartner;
import com.icw.careManager.v13.tasks.TasksDocument;

import de.ixderex.his.MAccount;
import de.ixderex.his.MCase;
import de.ixderex.his.MCase2Visit;
import de.ixderex.his.MEvent;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamList;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MPatient;
import de.ixderex.his.MVisit;
import de.ixderex.his.MVisitCurrent;
import de.ixderex.his.MVisitList;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.i18n.PostalCodeISO3166Converter;
import de.ixderex.tools.StringFormat;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCalendar;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * This class implements a transfer mechanims between a ADT Application and the PACS.
 *
 */
public class PacsSyncCareManager {


    /**
     * Builds the insured-person XML for the patient in ev. When useHIS is set, the visit comes
     * from the case mapping; otherwise a current visit is created from the patient ID. Exceptions
     * from reading or saving propagate unchanged.
     */
    public static String generateADT(Connection con, Logger log, MEvent ev, MIHEActor actorThis, MIHEActor actDest, boolean useHIS, String referrer, ChainTransliterator trans) throws Exception {

        MAccount myAccount = new MAccount(con);

        MHisPatient myHisPat = new MHisPatient(con);
        MPatient myPat = new MPatient(con, ev.getPID());

        MVisit myVisit = new MVisit(con);


        XmlOptions xopts = new XmlOptions().setCharacterEncoding("UTF-8").setSavePrettyPrint();

        myHisPat.readPID(ev.getPID());

        // Without HIS, the HIS patient gets a fixed ADT system name.
        if (!useHIS) {
            myHisPat.setADTSystem("IXDEREX");
        }

        if (useHIS) {
            MCase2Visit c2v = new MCase2Visit(con, ev.getCaseID());

            // The visit ID is looked up through the case-to-visit mapping of the event's case.
            myVisit.readVisitID(c2v.getVisitID());

            // If no visit was found for the case, the first visit in the patient's visit list is
            // used; with an empty list, myVisit stays as read.
            if (StringFormat.isEmpty(myVisit.ID)) {
                MVisitList vl = new MVisitList(con, ev.getPID());
                if (vl.size() > 0) {
                    myVisit = (MVisit) vl.itemAt(0);
                }
            }

        } else {
            //create dummy visit for issuer
            myVisit = new MVisitCurrent(con);
            myVisit.setFID(myPat.ID);
            myVisit.setVisitClass("O");
            myVisit.setVisitIDext(ev.getCaseID());
        }

        // Account ID and account number both take the patient ID.
        myAccount.ID = myPat.ID;

        myAccount.setAccountNumber(myPat.ID);

        VersicherteDocument cmDoc = VersicherteDocument.Factory.newInstance();

        VersicherteDocument.Versicherte persons = cmDoc.addNewVersicherte();

        VersicherteDocument.Versicherte.Versicherter person
                = persons.addNewVersicherter();

        person.setId(myPat.ID);
        if (myPat.getBirthdate() != null)
            person.setGeburtsdatum(PacsSyncCareManager.getCalendar(myPat.getBirthdate()));

        // Only sex value 2 maps to W; every other value, including unknown, becomes M.
        person.setGeschlecht(myPat.getSexInt() == 2 ? StGeschlecht.W : StGeschlecht.M);


        if (StringFormat.isNotBlank(myPat.getNamePrefix())) {
            person.setTitel(myPat.getNamePrefix());
        }

        if (StringFormat.isNotBlank(myPat.getGivenname())) {
            person.setVorname(myPat.getGivenname());
        }

        if (StringFormat.isNotBlank(myPat.getLastname())) {
            person.setNachname(myPat.getLastname());
        }

        if (StringFormat.isNotBlank(myPat.getMiddleName())) {
            person.setNamenszusatz(myPat.getMiddleName());
        }

        // The helpers below add their elements only when the source value exists, except
        // fillInsurance and fillProgram, which always add theirs.
        fillDateOfDeath(person, myPat);

        fillAddress(person, myPat);

        // The three phone helpers each add a separate Telefonnummer element, so a patient with
        // mobile, phone and fax gets three elements, in that order.
        fillMobile(myPat, person);

        fillPhone(myPat, person);

        fillFax(person, myPat);

        fillInsurance(myPat, person);

        fillProgram(person);

        fillEmail(person, myPat);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        cmDoc.save(bos, xopts);

        // Decoded with the same UTF-8 encoding set in xopts for saving.
        return bos.toString("UTF-8");

    }

    /**
     * Builds a task XML for the case in ev, with the patient's name and birthdate as the customer
     * and as the assignment customer. Partner, contractor, user, topic, status and program name
     * are fixed values, and exceptions propagate unchanged.
     */
    public static String generateTask(Connection con, Logger log, MEvent ev, MIHEActor actorThis, MIHEActor actDest, boolean useHIS, String referrer, ChainTransliterator trans) throws Exception {

        MPatient myPat = new MPatient(con, ev.getPID());

        MCase myCase = new MCase(con, ev.getCaseID());

        MExamList examList = new MExamList(con, myCase.ID);

        XmlOptions xopts = new XmlOptions().setCharacterEncoding("UTF-8").setSavePrettyPrint();

        TasksDocument cmTasks = TasksDocument.Factory.newInstance();

        TasksDocument.Tasks tasks = cmTasks.addNewTasks();

        TasksDocument.Tasks.Task task = tasks.addNewTask();

        TasksDocument.Tasks.Task.Actor actor = task.addNewActor();


        TasksDocument.Tasks.Task.TargetHealthActors healthActors = task.addNewTargetHealthActors();

        TasksDocument.Tasks.Task.CreatedUser cuser = task.addNewCreatedUser();

        task.setBulk(false);

        // Case ID "17", client ID "C1" and name "Knee" give "17/C1/Knee"; a null part appears as
        // "null" through string concatenation.
        task.setName(myCase.ID + "/" + myCase.getClientID() + "/" + myCase.getName());

        actor.setUsername("sync-actor");

        task.setTopic("Behandlung");

        //description for exams
        task.setDescription(myCase.getDiagnosis() + "/" + fillExamDesc(examList) + "/" + myCase.getComment());

        // The due date is the case creation date, and it stays unset when that date is null.
        if (myCase.getCreationDate() != null)
            task.setDueDate(PacsSyncCareManager.getCalendar(myCase.getCreationDate()));

        task.setStatus(TasksDocument.Tasks.Task.Status.DONE);

        CtCustomer cust = healthActors.addNewCustomer();

        CtPartner partner = healthActors.addNewPartner();

        cust.setLastname(myPat.getLastname());

        cust.setFirstname(myPat.getGivenname());

        if (myPat.getBirthdate() != null)
            cust.setBirthdate(PacsSyncCareManager.getCalendar(myPat.getBirthdate()));

        partner.setType("KLINIK");

        partner.setName("Beispiel Klinik AG");

        cuser.setUsername("EXAMPLEUSER");


        //Program
        TasksDocument.Tasks.Task.Program program = task.addNewProgram();

        CtPartner contractor = program.addNewContractor();

        TasksDocument.Tasks.Task.Program.Assignment assign = program.addNewAssignment();

        //assignment
        CtCustomer cust2 = assign.addNewCustomer();

        contractor.setType("KLINIK");

        contractor.setName("Beispiel Klinik AG");

        XmlString name = XmlString.Factory.newInstance();
        // Same program name that fillProgram writes into the person document.
        name.setStringValue("Orthopädische Einstellungsuntersuchung - München");

        //program name
        program.setName(name);

        //personal data
        cust2.setLastname(myPat.getLastname());
        cust2.setFirstname(myPat.getGivenname());
        if (myPat.getBirthdate() != null)
            cust2.setBirthdate(PacsSyncCareManager.getCalendar(myPat.getBirthdate()));

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        cmTasks.save(bos, xopts);


        return bos.toString("UTF-8");

    }

    /**
     * Joins exam names with commas: exams "A" and "B" first give "A,B,", and removing the trailing
     * comma leaves "A,B"; an empty list gives "".
     */
    private static String fillExamDesc(MExamList examList) {
        StringBuffer exlist = new StringBuffer();
        for (int i = 0; i < examList.size(); i++) {
            MExam exam = examList.getExam(i);
            exlist.append(exam.getName());
            exlist.append(",");
        }
        if (exlist.length() > 0) exlist.deleteCharAt(exlist.length() - 1);
        return exlist.toString();
    }


    /**
     * Adds a program entry with a fixed name and a fixed insurance code, the same code
     * fillInsurance uses.
     */
    private static void fillProgram(VersicherteDocument.Versicherte.Versicherter person) {

        VersicherteDocument.Versicherte.Versicherter.Programm program = person.addNewProgramm();

        program.setName("Orthopädische Einstellungsuntersuchung - München");

        program.setKassenNummer("BKAG");

    }

    private static void fillInsurance(MPatient myPat, VersicherteDocument.Versicherte.Versicherter person) {

        VersicherteDocument.Versicherte.Versicherter.Versicherung insurance = person.addNewVersicherung();

        XmlString standard = XmlString.Factory.newInstance();

        // The standard flag is stored as the string "true", not as a boolean.
        standard.setStringValue("true");

        insurance.setStandard(standard);

        //set default value
        insurance.getStandard().setStringValue("true");

        insurance.setKassenNummer("BKAG");

        // The insurance number is the patient ID padded on the left with '0' to width 5, for
        // example "42" as "00042".
        insurance.setVersicherungsNummer(StringFormat.fillLeft(myPat.ID, 5, '0'));

    }


    private static void fillEmail(VersicherteDocument.Versicherte.Versicherter person, MPatient myPat) {
        if (StringFormat.isNotBlank(myPat.getEmail())) {
            CtEMail email = person.addNewEMail();
            email.setStringValue(myPat.getEmail());
            // The single email is marked as the standard entry.
            email.setStandard(true);
        }
    }

    private static void fillFax(VersicherteDocument.Versicherte.Versicherter person, MPatient myPat) {
        if (StringFormat.isNotBlank(myPat.getTelefax())) {
            CtTelefonnummer phone = person.addNewTelefonnummer();
            phone.setRufnummer(myPat.getTelefax());
            phone.setTyp(CtTelefonnummer.Typ.FAX);
        }
    }

    private static void fillMobile(MPatient myPat, VersicherteDocument.Versicherte.Versicherter person) {
        if (StringFormat.isNotBlank(myPat.getMobile())) {
            CtTelefonnummer phone = person.addNewTelefonnummer();
            phone.setRufnummer(myPat.getMobile());
            phone.setTyp(CtTelefonnummer.Typ.HANDY);
        }
    }

    private static void fillPhone(MPatient myPat, VersicherteDocument.Versicherte.Versicherter person) {
        if (StringFormat.isNotBlank(myPat.getPhone())) {
            CtTelefonnummer phone = person.addNewTelefonnummer();
            phone.setRufnummer(myPat.getPhone());
            phone.setTyp(CtTelefonnummer.Typ.FESTNETZ);
        }
    }

    /**
     * Sets the date of death and the deceased flag together; unlike getCalendar, a default-zone
     * Calendar is used here, so its zone offset is kept.
     */
    private static void fillDateOfDeath(VersicherteDocument.Versicherte.Versicherter person, MPatient myPat) {
        if (myPat.getDateOfDeath() != null) {
            Calendar cald = Calendar.getInstance();
            cald.setTime(myPat.getDateOfDeath());
            person.setSterbedatum(cald);
            person.setVerstorben(true);
        }
    }

    private static void fillAddress(VersicherteDocument.Versicherte.Versicherter person, MPatient myPat) {
        // An address element is added only when country, city, ZIP code and street are all
        // non-blank.
        if (StringFormat.isNotBlank(myPat.getCountry())
                && StringFormat.isNotBlank(myPat.getCity())
                && StringFormat.isNotBlank(myPat.getZipCode())
                && StringFormat.isNotBlank(myPat.getStreet())
                && StringFormat.isNotBlank(myPat.getCity())
                && StringFormat.isNotBlank(myPat.getZipCode())) {
            CtPostadresse address = person.addNewAdresse();
            String country = myPat.getCountry();
            if (StringFormat.isNotBlank(country)) {
                // The stored country value is converted through PostalCodeISO3166Converter before
                // it is written.
                country = PostalCodeISO3166Converter.getInstance().convert(country);
                address.setLand(country);
            }

            if (StringFormat.isNotBlank(myPat.getCity())) {
                address.setOrt(myPat.getCity());
            }

            if (StringFormat.isNotBlank(myPat.getZipCode())) {
                address.setPlz(myPat.getZipCode());
            }
            if (StringFormat.isNotBlank(myPat.getStreet())) {
                address.setStraße(myPat.getStreet());
            }
            address.setStandard(true);
        }
    }

    /**
     * Wraps the date in an XmlCalendar and clears its zone offset field, so no zone offset is
     * carried into the XML date.
     */
    private static XmlCalendar getCalendar(Date date) {
        XmlCalendar cal = new XmlCalendar(date);
        cal.clear(Calendar.ZONE_OFFSET);
        return cal;
    }
}
