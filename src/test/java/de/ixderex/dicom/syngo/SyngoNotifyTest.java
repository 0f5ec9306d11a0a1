/*
 * Starts one SyngoNotify daemon for the class and sends it a single GPxPS XML document through an
 * HL7 MessageStream over TCP. The test polls the PACS tables until the series row shows modality
 * CT. It then checks the study's AET, accession number and patient, and the series number. In the
 * document, element names carry DICOM tags as _gggg.eeee, next to plain elements such as
 * _RetrieveAET and _PersonID.
 */
package de.ixderex.dicom.syngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.DccSettings;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.testsupport.DccDaemons;

import java.net.Socket;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SyngoNotify, configured in the DCC configuration, reads a stream of GPxPS documents of a syngo
 * workstation (XMLBeans, schema type system of de.ixderex.gpxps) and announces each referenced series in
 * the PACS tables, under the retrieve AET the document names when the daemon keeps its default AET.
 */
public class SyngoNotifyTest
{
	private static SyngoNotify daemon;
	private static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		DccDaemons.rootUid();
		port = DccDaemons.freePort();
		// The configured aet SYNGONOTIFY is not expected in the tables; the study is expected
		// under the document's _RetrieveAET instead.
		DccSettings settings = DccDaemons.configure("93", "<DCC><SyngoNotify><active>true</active><aet>SYNGONOTIFY</aet><port>" + port
				+ "</port></SyngoNotify></DCC>");
		daemon = DccDaemons.start(new SyngoNotify(), settings);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		DccDaemons.stop(daemon);
	}

	@Test
	public void gpxpsDocumentsAreAnnounced() throws Exception
	{
		String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><GPxPS>"
				+ "<_0040.4021><_0008.1115><_0020.000E>1.2.3.889301.1</_0020.000E><_NumberOfReferencedObjects>12</_NumberOfReferencedObjects>"
				+ "<_0008.0060>CT</_0008.0060><_0020.0011>2</_0020.0011><_RetrieveAET>SYNGOWS</_RetrieveAET></_0008.1115>"
				+ "<_0020.000D>1.2.3.889301</_0020.000D><_0008.1030>CT Abdomen</_0008.1030><_0008.0020>20261210</_0008.0020><_0008.0030>101500</_0008.0030></_0040.4021>"
				+ "<_0040.4020>SCHEDULED</_0040.4020><_0040.4003>MEDIUM</_0040.4003><_0008.0018>1.2.3.889301.9</_0008.0018><_0040.4005>20261210101500</_0040.4005>"
				+ "<_0010.0030>19650505</_0010.0030><_0010.0020>P889301</_0010.0020><_0010.0010>Schulz^Eva</_0010.0010><_0010.0040>F</_0010.0040>"
				+ "<_PersonID>889301</_PersonID>"
				+ "<_0040.A370><_0008.0090>Dr^Who</_0008.0090><_0020.000D>1.2.3.889301</_0020.000D><_0008.0050>ACC889301</_0008.0050></_0040.A370>"
				+ "</GPxPS>";
		// Frames the document as a message, the same way the HL7 listener in PacsSyncServiceTest
		// reads its input.
		MessageStream stream = new MessageStream(null, Logger.getLogger(getClass()));
		try (Socket s = new Socket("127.0.0.1", port))
		{
			stream.sendMessage(s.getOutputStream(), doc);
			// Polls while the socket is still open, so the daemon is not cut off mid-read. A
			// failing query counts as "not yet".
			assertTrue(DccDaemons.await(() -> {
				try
				{
					return "CT".equals(DccDaemons.queryString("SELECT PACS_SERIES_Modality FROM PACS_SERIES WHERE PACS_SERIES_SeriesInsUID='1.2.3.889301.1'"));
				}
				catch (Exception e)
				{
					return false;
				}
			}));
		}
		// SYNGOWS comes from _RetrieveAET inside the referenced series element _0008.1115.
		assertEquals("SYNGOWS", DccDaemons.queryString("SELECT PACS_PC_AET FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889301'"));
		assertEquals("ACC889301", DccDaemons.queryString("SELECT PACS_STUDY_AccNumber FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889301'"));
		assertEquals("P889301", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889301'"));
		// The family name is the part of _0010.0010 before the ^.
		assertEquals("Schulz", DccDaemons.queryString("SELECT PACS_PAT_FamilyName FROM PACS_PAT WHERE PACS_PAT_PatientID='P889301'"));
		// The series number comes from _0020.0011 and is read back from the database as text.
		assertEquals("2", DccDaemons.queryString("SELECT PACS_SERIES_SerNumber FROM PACS_SERIES WHERE PACS_SERIES_SeriesInsUID='1.2.3.889301.1'"));
	}
}
