package de.ixderex.dicom.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.TestDatabase;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The rules engine takes a prefetch request (table PRF) and, by the routing rules of the physician for
 * the requesting workstation (ARZ2PACS_PC, patient level here), queues a C-MOVE of each known study of
 * the patient from its archive to that workstation (table EPI, the CMove daemon's queue).
 */
public class RulesEngineTest
{
	@Test
	public void prefetchRequestFillsTheMoveQueue() throws Exception
	{
		TestDatabase.start();
		// RoutePAT 1 with the KAT, MOD, REG and UNT routes at 0 routes at patient level. Both
		// PACS_STUDY rows belong to patient 48501, so each should be queued for VIEWER5.
		TestDatabase.execute(
				"INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Node, PACS_PC_Port, PACS_PC_Name) VALUES ('48501', 'VIEWER5', '127.0.0.1', 11112, 'viewer')",
				"INSERT INTO ARZ (ARZ_ID, ARZ_nachname) VALUES ('48501', 'Rules')",
				"INSERT INTO ARZ2PACS_PC (ARZ_ID, PACS_PC_ID, ARZ2PACS_RoutePAT, ARZ2PACS_RouteMax, ARZ2PACS_RouteStatus, ARZ2PACS_RouteKAT, ARZ2PACS_RouteMOD, ARZ2PACS_RouteREG, ARZ2PACS_RouteUNT) "
						+ "VALUES ('48501', '48501', 1, 5, '-', 0, 0, 0, 0)",
				"INSERT INTO PACS_STUDY (PACS_STUDY_StudyInsUID, PACS_PAT_PatientID, PACS_PC_AET, PACS_STUDY_Date) VALUES ('1.2.276.0.99.5.1', '48501', 'ARCHIVE5', '2026.01.01')",
				"INSERT INTO PACS_STUDY (PACS_STUDY_StudyInsUID, PACS_PAT_PatientID, PACS_PC_AET, PACS_STUDY_Date) VALUES ('1.2.276.0.99.5.2', '48501', 'ARCHIVE5', '2026.02.01')",
				"INSERT INTO PRF (PRF_ID, PRF_DateTime, ARZ_ID, PACS_PC_ID, PAT_ID) VALUES ('48501', '2000.01.01 00:00:00', '48501', '48501', '48501')");

		DccSettings prefs = DaemonTestSupport.configure("<DCC><RulesEngine><active>true</active><timeloop>1</timeloop></RulesEngine></DCC>");
		RulesEngine rules = new RulesEngine();
		DaemonTestSupport.start(rules, prefs);
		try
		{
			// Waits up to 100 × 100 ms, about 10 s, for the engine to consume the PRF row.
			for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM PRF WHERE PRF_ID='48501'") > 0; i++)
				Thread.sleep(100);
			assertEquals("request still queued", 0, count("SELECT COUNT(*) FROM PRF WHERE PRF_ID='48501'"));
			// Ordered by EPI_UID so the rows come in the same order as the expected study array.
			try (Connection con = TestDatabase.connect();
					ResultSet rs = con.createStatement().executeQuery("SELECT EPI_Model, EPI_UID, EPI_ImageGate FROM EPI WHERE EPI_T_AET='VIEWER5' ORDER BY EPI_UID"))
			{
				for (String study : new String[] { "1.2.276.0.99.5.1", "1.2.276.0.99.5.2" })
				{
					assertTrue(rs.next());
					assertEquals("STUDY", rs.getString(1));
					assertEquals(study, rs.getString(2));
					// EPI_ImageGate must hold the archive AET of the PACS_STUDY row, which is the
					// source of the move.
					assertEquals("ARCHIVE5", rs.getString(3));
				}
			}
		}
		finally
		{
			// Stops the engine even after a failed assertion. Only the PACS_PC row is deleted; the
			// other inserted rows stay.
			rules.serviceStop();
			// other tests look up PACS_PC rows by this machine's address
			TestDatabase.execute("DELETE FROM PACS_PC WHERE PACS_PC_ID='48501'");
		}
	}

	private static int count(String sql) throws Exception
	{
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql))
		{
			rs.next();
			return rs.getInt(1);
		}
	}
}
