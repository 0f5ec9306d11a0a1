/*
 * Starts the worklist daemon against a test database holding one scheduled CT exam, then queries
 * it twice with findscu. The class setup stores the template as the configuration of the calling
 * AET with its active flag switched on, and starts the daemon on a free port. The first query, for
 * modality CT, must return the exam with its names transliterated and its date and time in DICOM
 * form. The second query, for MR, must succeed and return nothing.
 */
package de.ixderex.dicom.mwl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.DaemonTestSupport.Result;
import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.IOUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Worklist daemon answers findscu's worklist queries from the RIS tables, with the settings of the
 * calling modality (MWL_&lt;AET&gt;) and its transliteration.
 */
public class ModalityWorklistSCPTest
{
	private static ModalityWorklistSCP mwl;
	private static int port;

	@BeforeClass
	public static void startWorklist() throws Exception
	{
		DaemonTestSupport.assumeDcmtk();
		TestDatabase.start();
		// Every row uses key 48101 to chain patient, referring physician, cost unit, request,
		// appointment, device (AET CT_ROOM1, modality CT) and exam. The exam status 'Wa..' is one
		// of the statuses listed in the template's exam status list.
		TestDatabase.execute(
				"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_fid, PAT_geschlecht, PAT_DOB) VALUES ('48101', 'Müller', 'Jürgen', 'P9101', 1, '1960.05.04')",
				"INSERT INTO ARZ (ARZ_ID, ARZ_nachname, ARZ_vorname) VALUES ('48101', 'Weiss', 'Anna')",
				"INSERT INTO KA (KA_ID, KA_Bez) VALUES ('48101', 'Praxis')",
				"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID, ARZ_ID, KA_ID) VALUES ('48101', '48101', '48101', '48101')",
				"INSERT INTO TER (TER_ID, TER_DateTime) VALUES ('48101', '2026.12.10 10:00:00')",
				"INSERT INTO GER (GER_id, GER_AET, GER_MODALITY, GER_Name) VALUES ('48101', 'CT_ROOM1', 'CT', 'CT 1')",
				"INSERT INTO TEROBJ (TEROBJ_ID, TEROBJ_ObjTyp, TEROBJ_OBJ_ID) VALUES ('48101', 'GER', '48101')",
				"INSERT INTO HAT_TER (TER_ID, TEROBJ_ID) VALUES ('48101', '48101')",
				"INSERT INTO UNT_PA (UNT_PA_ID, UNT_AN_ID, PAT_ID, TER_ID, UNT_PA_Status, UNT_PA_Bezeichnung, UNT_PA_DatumRoentgen, UNT_PA_Anfang) "
						+ "VALUES ('48101', '48101', '48101', '48101', 'Wa..', 'Thorax Übersicht', '2026.12.10', '10:00')");

		// the modality's own settings: the template, switched on
		String template;
		try (InputStream in = ModalityWorklistSCP.class.getResourceAsStream("MWL_Template.xml"))
		{
			// The template is read as ISO-8859-1 and written back with the same charset, so bytes
			// other than the replaced flag go back unchanged.
			template = IOUtils.toString(in, "ISO-8859-1");
		}
		// The name is MWL_ plus the AET findscu sends with -aet. If the template text does not
		// contain the exact searched fragment, replace changes nothing and the modality stays
		// inactive, so the query below would find nothing.
		DaemonTestSupport.storeConfiguration("MWL_FINDSCU",
				template.replace("<modstatus><active>false</active>", "<modstatus><active>true</active>").getBytes(StandardCharsets.ISO_8859_1));

		port = DaemonTestSupport.freePort();
		// loadIHE and hisMode are switched off, so the daemon answers from the RIS tables set up
		// above.
		DccSettings prefs = DaemonTestSupport.configure("<DCC><Worklist><active>true</active><aet>DCC_MWL</aet><port>" + port
				+ "</port><loadIHE>false</loadIHE><hisMode>false</hisMode></Worklist></DCC>");
		mwl = new ModalityWorklistSCP();
		DaemonTestSupport.start(mwl, prefs);
	}

	@AfterClass
	public static void stop()
	{
		// mwl stays null when setup ended before the daemon was built, for example when dcmtk is
		// missing.
		if (mwl != null)
			mwl.serviceStop();
	}

	@Test
	public void findscuGetsTheScheduledExamTransliterated() throws Exception
	{
		// -W sends a worklist query. Empty -k keys ask for return values, and the Modality key
		// with =CT is the one matching criterion, which the device row satisfies.
		Result r = DaemonTestSupport.run(null, "findscu", "-v", "-W", "-aet", "FINDSCU", "-aec", "DCC_MWL", "127.0.0.1", Integer.toString(port),
				"-k", "PatientName", "-k", "PatientID", "-k", "AccessionNumber", "-k", "ScheduledProcedureStepSequence[0].Modality=CT",
				"-k", "ScheduledProcedureStepSequence[0].ScheduledStationAETitle", "-k", "ScheduledProcedureStepSequence[0].ScheduledProcedureStepDescription",
				"-k", "ScheduledProcedureStepSequence[0].ScheduledProcedureStepStartDate", "-k", "ScheduledProcedureStepSequence[0].ScheduledProcedureStepStartTime");
		assertTrue(r.toString(), r.code == 0);
		// The umlauts of the stored surname, first name and description come back spelled with a
		// following e, for example ü as ue.
		assertTrue(r.output, r.output.contains("Mueller^Juergen"));
		assertTrue(r.output, r.output.contains("CT_ROOM1"));
		assertTrue(r.output, r.output.contains("Thorax Uebersicht"));
		// (0040,0002) is the start date: the dotted RIS date comes back as eight digits.
		// (0040,0003) is the start time: the hh:mm start of the exam comes back as hhmmss with
		// zero seconds.
		assertTrue(r.output, r.output.contains("(0040,0002) DA [20261210]"));
		assertTrue(r.output, r.output.contains("(0040,0003) TM [100000]"));

		// another modality asked: no match
		r = DaemonTestSupport.run(null, "findscu", "-v", "-W", "-aet", "FINDSCU", "-aec", "DCC_MWL", "127.0.0.1", Integer.toString(port),
				"-k", "PatientName", "-k", "ScheduledProcedureStepSequence[0].Modality=MR");
		// An empty match list is still a successful query, so findscu exits with 0 and the check
		// rests on the output alone.
		assertTrue(r.toString(), r.code == 0);
		assertFalse(r.output, r.output.contains("Mueller"));
	}
}
