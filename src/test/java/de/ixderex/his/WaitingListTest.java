/*
 * Builds one room, R94, with two patients in its waiting queue (WAS) created 30 minutes apart and
 * two exams reported today and 20 days ago. It then reads both patient lists through MPatientList.
 * In each read the second argument caps the number of rows and the third is a delay, so each
 * assertion shows one limit cutting the list. Both tests share the rows from the class setup and
 * take the default connection under the same name.
 */
package de.ixderex.his;

import static org.junit.Assert.assertEquals;

import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The patient lists of a room (waiting queue, reports due) with their time limits, which the database
 * computes with SQL Anywhere's TOP and datediff on the RIS date texts.
 */
public class WaitingListTest
{
	/**
	 * Milliseconds in one day, used to date the second report 20 days back.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@BeforeClass
	public static void database() throws Exception
	{
		TestDatabase.start();
		String today = RisDate.dateToRisDate(new Date());
		// Both report dates are stored as RIS date texts, the form the report list query works on.
		String weeksAgo = RisDate.dateToRisDate(new Date(System.currentTimeMillis() - 20 * DAY));
		// Patients 9403 and 9404 reach room R94 only through UNT_PA to HAT_TER to TEROBJ with
		// object type RAU, while 9401 and 9402 sit in WAS directly under RAU_ID R94.
		TestDatabase.execute(
				"INSERT INTO PAT (PAT_ID, PAT_Nachname) VALUES ('9401', 'Early'), ('9402', 'Late'), ('9403', 'Fresh'),"
						+ " ('9404', 'Old')",
				"INSERT INTO WAS (WAS_ID, RAU_ID, PAT_ID, WAS_NUMMER, WAS_CreationDate) VALUES"
						+ " ('9411', 'R94', '9401', 1, DATEADD(MINUTE, -30, CURRENT_TIMESTAMP)),"
						+ " ('9412', 'R94', '9402', 2, CURRENT_TIMESTAMP)",
				"INSERT INTO TEROBJ (TEROBJ_ID, TEROBJ_OBJ_ID, TEROBJ_ObjTyp) VALUES ('9421', 'R94', 'RAU')",
				"INSERT INTO HAT_TER (TER_ID, TEROBJ_ID) VALUES ('9431', '9421')",
				"INSERT INTO UNT_PA (UNT_PA_ID, PAT_ID, TER_ID, UNT_PA_Status, UNT_PA_DatumBefundung) VALUES"
						+ " ('9441', '9403', '9431', 'OK..', '" + today + "'),"
						+ " ('9442', '9404', '9431', 'OK..', '" + weeksAgo + "')");
	}

	@Test
	public void waitingQueueHoldsPatientsWaitingLongerThanTheDelay() throws Exception
	{
		Connection con = SQL.getDefaultConnection("WaitingListTest");
		MPatientList list = new MPatientList(con);
		// With delay 0 both queued patients qualify, and with delay 10 only Early, created 30
		// minutes ago, remains because Late was created just now. A row limit of 1 cuts the result
		// to one patient.
		assertEquals(2, list.readFirstXFromWAS("R94", "10", "0"));
		list = new MPatientList(con);
		assertEquals(1, list.readFirstXFromWAS("R94", "10", "10"));
		assertEquals("Early", ((MPatient) list.itemAt(0)).getLastname());
		list = new MPatientList(con);
		assertEquals(1, list.readFirstXFromWAS("R94", "1", "0"));
	}

	@Test
	public void reportListHoldsExamsReportedWithinTheDelay() throws Exception
	{
		Connection con = SQL.getDefaultConnection("WaitingListTest");
		MPatientList list = new MPatientList(con);
		// Delay 0 returns both reported exams, and delay 7 keeps only Fresh, reported today, and
		// drops Old, reported 20 days ago.
		assertEquals(2, list.readFirstXFromBEF("R94", "10", "0"));
		list = new MPatientList(con);
		assertEquals(1, list.readFirstXFromBEF("R94", "10", "7"));
		assertEquals("Fresh", ((MPatient) list.itemAt(0)).getLastname());
	}
}
