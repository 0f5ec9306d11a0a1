/*
 * Writes RIS records (patient, visit, exam, appointment, diagnosis, order group) through their
 * `write` methods and reads them back through the constructors that take an ID, comparing field by
 * field. Other tests insert rows directly with `TestDatabase.execute` and check that the list
 * classes find them by their linking IDs. Every test opens its own connection from
 * `SQL.getDefaultConnection` and closes it at the end, while the database itself is started once
 * for the class.
 */
package de.ixderex.his;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RIS records stored and loaded through SQL.getDefaultConnection against the running database.
 */
public class RisRecordsTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		// Started once, so rows from earlier tests stay in the database for the later ones.
		TestDatabase.start();
	}

	@Test
	public void patientWithVisitAndExamIsStoredAndLoaded() throws Exception
	{
		Connection con = SQL.getDefaultConnection("RisRecordsTest");
		MPatient patient = new MPatient(con);
		patient.setLastname("Muster");
		patient.setGivenname("Erika");
		patient.setSex("F");
		patient.setCity("Bern");
		assertTrue(patient.write());
		// `ID` is only filled after `write`; the visit and exam below depend on it to link to the
		// patient.
		assertFalse("the database draws the id", patient.ID.isEmpty());

		MVisit visit = new MVisit(con);
		visit.setPID(patient.ID);
		visit.setVisitIDext("V-4711");
		visit.setComment("admitted for CT");
		assertTrue(visit.write());

		Date today = new Date();
		MExam exam = new MExam(con);
		exam.setPatID(patient.ID);
		exam.setName("CT Thorax");
		exam.setDate(today);
		assertTrue(exam.write());

		// A separate instance loaded by ID, so the checks compare what came back from the
		// database, not the object that was written.
		MPatient loaded = new MPatient(con, patient.ID);
		assertEquals("Muster", loaded.getLastname());
		assertEquals("Erika", loaded.getGivenname());
		assertEquals("Bern", loaded.getCity());
		// Compared with the written object's getter rather than "F", so the check does not depend
		// on how the sex code is returned.
		assertEquals(patient.getSex(), loaded.getSex());

		MVisitList visits = new MVisitList(con, patient.ID);
		// Exactly one visit, because the patient was newly created in this test.
		assertEquals(1, visits.size());
		assertEquals("V-4711", ((MVisit) visits.itemAt(0)).getVisitIDext());

		MExamList exams = new MExamList(con);
		// Finds exams by patient and day and returns true when at least one is found.
		assertTrue(exams.readPatientDate(patient.ID, today));
		assertEquals("CT Thorax", ((MExam) exams.itemAt(0)).getName());

		// an update goes through the same updatable result set
		loaded.setCity("Zürich");
		assertTrue(loaded.write());
		// A fresh load is needed to show that the change reached the database.
		assertEquals("Zürich", new MPatient(con, patient.ID).getCity());
		SQL.closeConnection(con);
	}

	@Test
	public void appointmentKeepsItsTimesWhenStoredAndLoaded() throws Exception
	{
		Connection con = SQL.getDefaultConnection("RisRecordsTest");
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		MAppointment appointment = new MAppointment(con);
		appointment.setShortName("MRT Knie");
		appointment.setStartDate(format.parse("2026.12.24 09:00"));
		appointment.setEndDate(format.parse("2026.12.24 09:30"));
		assertTrue(appointment.write());

		MAppointment loaded = new MAppointment(con, appointment.ID);
		assertEquals("MRT Knie", loaded.getShortName());
		// `Date` equality includes the time, so this shows the hour and minute were kept, not just
		// the day.
		assertEquals(format.parse("2026.12.24 09:00"), loaded.getStartDate());
		assertEquals(format.parse("2026.12.24 09:30"), loaded.getEndDate());
		SQL.closeConnection(con);
	}

	@Test
	public void afternoonDiagnosisTimeIsStoredAndLoaded() throws Exception
	{
		Connection con = SQL.getDefaultConnection("RisRecordsTest");
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		MDiagnosis2Exam diagnosis = new MDiagnosis2Exam(con);
		diagnosis.setCode1("J18.9");
		diagnosis.setDateTime(format.parse("2026.12.24 15:30"));
		assertTrue(diagnosis.write());

		MDiagnosis2Exam loaded = new MDiagnosis2Exam(con, diagnosis.ID);
		assertEquals("J18.9", loaded.getCode1());
		// An hour past noon must come back as 15:30, not 03:30.
		assertEquals(format.parse("2026.12.24 15:30"), loaded.getDateTime());
		SQL.closeConnection(con);
	}

	@Test
	public void orderGroupWrittenBackKeepsItsOrderText() throws Exception
	{
		Connection con = SQL.getDefaultConnection("RisRecordsTest");
		MOrderGroup group = new MOrderGroup(con);
		group.setOrderText("Thorax in 2 Ebenen");
		assertTrue(group.write());

		// read, change another field and write back
		MOrderGroup loaded = new MOrderGroup(con, group.ID);
		loaded.setComment("dringend");
		assertTrue(loaded.write());
		// Writing back a loaded record after changing only the comment must leave the order text
		// as it was.
		assertEquals("Thorax in 2 Ebenen", new MOrderGroup(con, group.ID).getOrderText());
		SQL.closeConnection(con);
	}

	@Test
	public void orderKnowsItsIndexInTheOrderGroup() throws Exception
	{
		// Three orders in group 9500; the one checked is the middle one.
		TestDatabase.execute("INSERT INTO IHE_ORDER (ORDER_ID, ORDERGRP_ID) VALUES ('9501', '9500'), ('9502', '9500'), ('9503', '9500')");
		MOrder order = new MOrder();
		order.ID = "9502";
		order.setOrderGroupId("9500");
		// Two for the second of three orders shows the index counts from 1.
		assertEquals(2, order.calculateIndexOfGroup());
	}

	@Test
	public void listsReadTheRowsOfTheirIdFromTheirTables() throws Exception
	{
		// The rows form chains: SPS 9610 → PPS 9611, and visit 9620 → account number A-9620 →
		// account 9621 → insurance. The doubled quote is SQL's escape, so the stored patient ID is
		// O'9630.
		TestDatabase.execute("INSERT INTO PACS_DEMO (PACS_DEMO_ID, PACS_DEMO_FOLDER_ID, PACS_DEMO_Datum) VALUES ('9601', '9600', '2026.12.10 10:00:00')",
				"INSERT INTO IHE_PPS (PPS_ID) VALUES ('9611')",
				"INSERT INTO IHE_SPS2PPS (SPS2PPS_ID, SPS_ID, PPS_ID) VALUES ('9612', '9610', '9611')",
				"INSERT INTO IHE_ACCOUNT (ACCOUNT_ID, ACCOUNT_Number) VALUES ('9621', 'A-9620')",
				"INSERT INTO IHE_VISIT (Visit_id, Visit_Account) VALUES ('9620', 'A-9620')",
				"INSERT INTO IHE_INS (ins_id, Account_ID, Ins_CompName) VALUES ('9622', '9621', 'AOK')",
				"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('9631', 'O''9630')");
		Connection con = SQL.getDefaultConnection("RisRecordsTest");
		assertEquals(1, new MPacsDemoList(con, "9600").size());
		MSps2PpsList pps = new MSps2PpsList(con, "9610");
		assertEquals("9611", pps.getPps(0).ID);
		MHisInsuranceList insurances = new MHisInsuranceList(con);
		// The insurance is found only by following the visit's account number to the account and
		// then to the insurance row.
		assertTrue(insurances.readVisitId("9620"));
		assertEquals("AOK", insurances.getInsurance(0).getCompanyName());
		// The patient ID contains a single quote, so the lookup must handle a quote in its
		// argument.
		assertEquals("9631", new MCaseList(con, "O'9630").getCase(0).ID);
		SQL.closeConnection(con);
	}

	@Test
	public void ownDatabaseIsRecognised() throws Exception
	{
		// Expects the started test database to be recognised as the RIS database.
		assertTrue(SQL.checkRisDatabase());
	}
}
