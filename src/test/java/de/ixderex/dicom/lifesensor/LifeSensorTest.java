package de.ixderex.dicom.lifesensor;

import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DccDaemons;
import de.ixderex.testsupport.TestDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * LifeSensor, configured in the DCC configuration, takes the due RIS events of its actor (ZLS): it registers
 * the patient on the LifeSensor platform (ICW SDK, configured by ./conf/icwsdk.properties) and notes the
 * patient's foreign ID, then finds him there and pushes the exam's appointment into the patient's health record as a calendar
 * entry. Handled events leave the queue.
 */
public class LifeSensorTest
{
	@Test
	public void registrationAndAppointmentArePushed() throws Exception
	{
		File conf = new File("conf/icwsdk.properties");
		// A conf file already there is used as is and kept. Only a file made here is deleted and
		// has its record checked.
		boolean made = !conf.exists();
		File record = File.createTempFile("icwsdk-record", ".txt");
		if (made)
		{
			conf.getParentFile().mkdirs();
			// Backslashes become slashes, because a properties file reads a backslash as an
			// escape.
			Files.write(conf.toPath(), ("icw.sdk.record.file=" + record.getAbsolutePath().replace('\\', '/') + "\n").getBytes(StandardCharsets.ISO_8859_1));
		}
		LifeSensor daemon = null;
		try
		{
			TestDatabase.start();
			// Both queue entries are due and come from actor 889610 of type ZLS. The first carries
			// only the patient; the second also carries the exam with appointment 889603.
			TestDatabase.execute(
					"INSERT INTO IHE_ACT (IHE_ACT_ID, act_type, act_status, act_Active, act_app, act_fac, act_act) VALUES ('889610', 'ZLS', 't', 't', 'DCC', 'RIS', 'LifeSensor')",
					"INSERT INTO PAT (PAT_ID, PAT_Nachname, PAT_Vorname, PAT_geschlecht, PAT_GebDatum, PAT_email) VALUES ('889600', 'Hoffmann', 'Paul', 1, '12081960', 'paul@example.org')",
					"INSERT INTO UNT_AN (UNT_AN_ID, PAT_ID) VALUES ('889602', '889600')",
					"INSERT INTO TER (TER_ID, TER_Kurz, TER_Memo, TER_DateTime, TER_DateTimeEnd) VALUES ('889603', 'MRT Knie', 'bitte nuechtern', '2026.12.24 09:00:00', '2026.12.24 09:30:00')",
					"INSERT INTO UNT_PA (UNT_PA_ID, PAT_ID, UNT_AN_ID, TER_ID) VALUES ('889601', '889600', '889602', '889603')",
					"INSERT INTO IHE_Q (IHE_Q_ID, Q_Type, PAT_ID, Q_ActorIDSource, Q_File, Q_Scheduled) VALUES ('889620', 'LS', '889600', '889610', 'f', '2026.01.01 00:00')",
					"INSERT INTO IHE_Q (IHE_Q_ID, Q_Type, PAT_ID, UNT_AN_ID, UNT_PA_ID, Q_ActorIDSource, Q_File, Q_Scheduled) VALUES ('889621', 'PS+', '889600', '889602', '889601', '889610', 'f', '2026.01.01 00:01')");
			DccSettings settings = DccDaemons.configure("96", "<DCC><LifeSensor><active>true</active><hisMode>false</hisMode><timeloop>1</timeloop>"
					+ "<lifeSensorUser>ris</lifeSensorUser><lifeSensorPass>secret</lifeSensorPass><lifeSensorLicense>LIC-1</lifeSensorLicense>"
					+ "<lifeSensorLicenseFit>LIC-FIT</lifeSensorLicenseFit></LifeSensor></DCC>");
			daemon = DccDaemons.start(new LifeSensor(), settings);
			// Waits until both entries have left IHE_Q; a failing query counts as not done yet.
			assertTrue(DccDaemons.await(() -> {
				try
				{
					return DccDaemons.queryString("SELECT IHE_Q_ID FROM IHE_Q WHERE IHE_Q_ID IN ('889620', '889621')") == null;
				}
				catch (Exception e)
				{
					return false;
				}
			}));
		}
		finally
		{
			// The daemon is stopped and a conf made here is removed even when waiting fails.
			DccDaemons.stop(daemon);
			if (made)
			{
				conf.delete();
				conf.getParentFile().delete();
			}
		}
		// the patient's foreign ID of profile lifesensor is his id on the platform once found there
		String lsId = DccDaemons.queryString("SELECT PAT_FID FROM HL7_FID WHERE PAT_ID='889600' AND hl7_profile='lifesensor'");
		// It must differ from the local PAT_ID, showing that the platform's id was stored.
		assertTrue(lsId, lsId != null && !lsId.equals("889600"));
		// The record file only receives calls when the conf made here points the SDK at it.
		if (made)
		{
			String recorded = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8);
			assertTrue(recorded, recorded.contains("Hoffmann") && recorded.contains("LIC-1"));
			assertTrue(recorded, recorded.contains("MRT Knie"));
		}
		record.delete();
	}
}
