/*
 * Runs two PPS Managers for the whole class; the second one, PPS_DOWN, has a PACS_PC row with its
 * own port and a subfolder of the first one's store. The tests run in name order because b depends
 * on what a leaves behind. Test a sends an N-CREATE and then an N-SET for one SOP instance to the
 * first manager, and checks IHE_PPS, the PPSQ entries for the downstream node, DCM_STR and the
 * .dcm files. Test b starts the PPS queue daemon, then waits for the downstream folder to fill and
 * for the first store's .dcm files to go. After all tests, both managers are stopped and the
 * PACS_PC row is deleted.
 */
package de.ixderex.dicom.mpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.scu.MppsSOPClassSCU;
import de.ixderex.dicom.DccSettings;
import de.ixderex.his.MAccessionNumber;
import de.ixderex.testsupport.DaemonTestSupport;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The PPS Manager takes N-CREATE and N-SET of a modality (the project's own MPPS SCU) into the PPS
 * tables and the forward queue; the PPS queue daemon then forwards the queued steps to the downstream
 * MPPS SCP of the queue's PACS_PC row (a second PPS Manager).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MppsTest
{
	/**
	 * One SOP instance UID ties together the create, the set and every table row checked.
	 */
	private static final String SOP_UID = "1.2.276.0.99.3.1";
	/**
	 * Static so that both managers live across the tests; b needs the steps that a stored.
	 */
	private static PPSManager ppsManager;
	private static PPSManager downstream;
	private static int port;
	/**
	 * The first manager's storage folder; the downstream path is its "down" subfolder, so a
	 * listing of .dcm names here counts only the first manager's files.
	 */
	private static File store;

	@BeforeClass
	public static void startManagers() throws Exception
	{
		TestDatabase.start();
		store = Files.createTempDirectory("pps").toFile();
		new File(store, "down").mkdir();
		port = DaemonTestSupport.freePort();
		int downPort = DaemonTestSupport.freePort();
		// The PACS_PC row uses downPort as both its port and its PPS port, which is where the
		// downstream manager listens.
		TestDatabase.execute(
				"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_fid) VALUES ('48301', 'Test', 'Mpps', 'P9301')",
				"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('48301', '48301')",
				"INSERT INTO UNT_PA (UNT_PA_ID, UNT_AN_ID, PAT_ID, UNT_PA_Status, UNT_PA_Bezeichnung) VALUES ('48301', '48301', '48301', 'Wa..', 'CT Abdomen')",
				"INSERT INTO PACS_PC (PACS_PC_ID, PACS_PC_AET, PACS_PC_Node, PACS_PC_Name, PACS_PC_Port, PACS_PC_PpsPort) VALUES ('48301', 'PPS_DOWN', '127.0.0.1', 'downstream', "
						+ downPort + ", " + downPort + ")");

		DccSettings prefs = DaemonTestSupport.configure("<DCC><PPSManager><active>true</active><aet>DCC_PPS</aet><port>" + port + "</port><path>"
				+ store.getAbsolutePath() + "</path></PPSManager></DCC>");
		ppsManager = new PPSManager();
		DaemonTestSupport.start(ppsManager, prefs);

		DccSettings downPrefs = DaemonTestSupport.configure("<DCC><PPSManager><active>true</active><aet>PPS_DOWN</aet><port>" + downPort
				+ "</port><path>" + new File(store, "down").getAbsolutePath() + "</path></PPSManager></DCC>");
		downstream = new PPSManager();
		DaemonTestSupport.start(downstream, downPrefs);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// other tests look up PACS_PC rows by this machine's address
		TestDatabase.execute("DELETE FROM PACS_PC WHERE PACS_PC_ID='48301'");
		// A manager can still be null if startManagers failed before assigning it.
		if (ppsManager != null)
			ppsManager.serviceStop();
		if (downstream != null)
			downstream.serviceStop();
	}

	private static void put(AttributeList list, AttributeTag tag, String value) throws Exception
	{
		list.putNewAttribute(tag).addValue(value);
	}

	private static int count(String sql) throws Exception
	{
		try (Connection con = TestDatabase.connect(); ResultSet rs = con.createStatement().executeQuery(sql))
		{
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Polls up to 150 times 100 ms until the count reaches atLeast, then asserts once more so that
	 * a timeout fails with the SQL as its message.
	 */
	private static void waitFor(String sql, int atLeast) throws Exception
	{
		for (int i = 0; i < 150 && count(sql) < atLeast; i++)
			Thread.sleep(100);
		assertTrue(sql, count(sql) >= atLeast);
	}

	@Test
	public void a_ppsManagerStoresCreateAndSet() throws Exception
	{
		String acc;
		try (Connection con = TestDatabase.connect())
		{
			// init is called with the open connection before make builds the accession number for
			// 48301.
			MAccessionNumber.init(con);
			acc = MAccessionNumber.make("48301");
		}
		AttributeList create = new AttributeList();
		put(create, TagFromName.SpecificCharacterSet, "ISO_IR 100");
		AttributeList step = new AttributeList();
		put(step, TagFromName.StudyInstanceUID, "1.2.276.0.99.3.2");
		put(step, TagFromName.AccessionNumber, acc);
		put(step, TagFromName.RequestedProcedureID, "48301");
		put(step, new AttributeTag(0x0040, 0x0009), "48301");
		// The scheduled step values go into a sequence with a single item, which carries the study
		// UID, the accession number and the procedure IDs.
		SequenceAttribute steps = new SequenceAttribute(TagFromName.ScheduledStepAttributesSequence);
		steps.addItem(step);
		create.put(steps);
		put(create, TagFromName.PatientName, "Test^Mpps");
		put(create, TagFromName.PatientID, "48301");
		put(create, TagFromName.Modality, "CT");
		put(create, new AttributeTag(0x0040, 0x0253), "PPS9301");
		put(create, new AttributeTag(0x0040, 0x0241), "CT_ROOM1");
		put(create, TagFromName.PerformedProcedureStepStartDate, "20261210");
		put(create, TagFromName.PerformedProcedureStepStartTime, "101500");
		put(create, new AttributeTag(0x0040, 0x0252), "IN PROGRESS");
		put(create, new AttributeTag(0x0040, 0x0254), "CT Abdomen");

		ApplicationEntity scp = new ApplicationEntity("DCC_PPS", "127.0.0.1", Integer.toString(port));
		Logger log = Logger.getLogger("MPPS SCU");
		// call must return true, and the create must be stored in IHE_PPS before the N-SET for the
		// same SOP UID is sent.
		assertTrue(new MppsSOPClassSCU(log, scp, "CT_ROOM1", create, MppsSOPClassSCU.EventType.NCREATE, SOP_UID).call());
		waitFor("SELECT COUNT(*) FROM IHE_PPS WHERE PPS_SOPInsUID='" + SOP_UID + "'", 1);

		AttributeList set = new AttributeList();
		put(set, new AttributeTag(0x0040, 0x0252), "COMPLETED");
		put(set, new AttributeTag(0x0040, 0x0250), "20261210");
		put(set, new AttributeTag(0x0040, 0x0251), "103000");
		// The N-SET carries only the new status and the end date and time; the SOP UID names the
		// step it updates.
		assertTrue(new MppsSOPClassSCU(log, scp, "CT_ROOM1", set, MppsSOPClassSCU.EventType.NSET, SOP_UID).call());

		// both steps stored as DICOM (table and files) and queued for the downstream MPPS SCP
		waitFor("SELECT COUNT(*) FROM PPSQ WHERE PPSQ_SOPInstanceUID='" + SOP_UID + "' AND PACS_PC_ID='48301'", 2);
		// Two DCM_STR rows are expected, one for the create and one for the set.
		waitFor("SELECT COUNT(*) FROM DCM_STR WHERE DCM_STR_SOPUID='" + SOP_UID + "'", 2);
		Thread.sleep(500);
		waitFor("SELECT COUNT(*) FROM IHE_PPS WHERE PPS_SOPInsUID='" + SOP_UID + "' AND PPS_Status='COMPLETED'", 1);
		// Two top-level .dcm files hold the two messages; the "down" subfolder does not end in
		// .dcm, so it is not counted.
		assertEquals(2, store.list((dir, name) -> name.endsWith(".dcm")).length);
	}

	@Test
	public void b_ppsQueueForwardsToTheDownstreamScp() throws Exception
	{
		// The queue daemon is given the first manager's store as its path, the folder whose .dcm
		// files it must forward and then remove.
		DccSettings prefs = DaemonTestSupport.configure("<DCC><PPSQueue><active>true</active><aet>DCC_PPSQ</aet><path>" + store.getAbsolutePath()
				+ "</path><timeloop>1</timeloop><security><authentication>false</authentication><encryption>false</encryption>"
				+ "<keystore></keystore></security></PPSQueue></DCC>");
		PpsQueueD queue = new PpsQueueD();
		DaemonTestSupport.start(queue, prefs);
		try
		{
			// the downstream manager stores the forwarded steps as its own
			File down = new File(store, "down");
			// down.list counts every entry of the downstream folder, and at least two are expected
			// for the two forwarded steps.
			for (int i = 0; i < 150 && down.list().length < 2; i++)
				Thread.sleep(100);
			assertTrue(down.list().length >= 2);
			// the forwarded steps leave the store of the first manager
			for (int i = 0; i < 100 && store.list((dir, name) -> name.endsWith(".dcm")).length > 0; i++)
				Thread.sleep(100);
			assertEquals(0, store.list((dir, name) -> name.endsWith(".dcm")).length);
		}
		finally
		{
			// Only the queue daemon is stopped here; the managers are left for the AfterClass
			// method.
			queue.serviceStop();
		}
	}
}
