/*
 * Starts one HTTPNotify daemon for the whole class, posts DICOM-XML bodies to its /notify endpoint
 * over plain HTTP and checks both the response codes and the rows the daemon leaves in the PACS
 * tables. Both tests share the daemon, its port and the database, so each uses its own patient IDs
 * and UIDs to keep their rows apart. The `element` helper builds attribute elements in the same
 * group/element/vr/value layout that the XML factory reads.
 */
package de.ixderex.dicom.http;

import static org.junit.Assert.assertEquals;

import de.ixderex.dicom.DccSettings;
import de.ixderex.testsupport.DccDaemons;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * HTTPNotify, configured in the DCC configuration, runs a Jetty server: POST /notify with a DICOM-XML body
 * announces the patient, study and series in the PACS tables under the configured AET; a body without
 * DICOM-XML is refused with 400.
 */
public class HttpNotifyTest
{
	/**
	 * Set once in `start` and shared by both tests; `stop` hands it back to `DccDaemons`.
	 */
	private static HttpNotify daemon;
	private static int port;

	@BeforeClass
	public static void start() throws Exception
	{
		// The port is drawn at run time and written into the configuration, so the URL in `post`
		// must use this same field.
		port = DccDaemons.freePort();
		DccSettings settings = DccDaemons.configure("92", "<DCC><HTTPNotify><active>true</active><aet>WEBARCHIVE</aet><port>" + port
				+ "</port><heuristic>true</heuristic></HTTPNotify></DCC>");
		// Runs once before any test, so the endpoint is already listening when the first POST is
		// sent.
		daemon = DccDaemons.start(new HttpNotify(), settings);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		DccDaemons.stop(daemon);
	}

	/**
	 * Returns only the HTTP status code. 200 means the body was taken and 400 means it was
	 * refused.
	 */
	private static int post(String body) throws Exception
	{
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/notify").openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "text/xml");
		// The body stream must be closed before `getResponseCode`, which is what sends the request
		// and waits for the answer.
		try (OutputStream out = http.getOutputStream())
		{
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		int code = http.getResponseCode();
		http.disconnect();
		return code;
	}

	/**
	 * Builds one attribute element with a single value numbered 1. The value text is inserted as
	 * it stands, so callers pass plain text.
	 */
	private static String element(String name, String group, String element, String vr, String value)
	{
		return "<" + name + " group=\"" + group + "\" element=\"" + element + "\" vr=\"" + vr + "\"><value number=\"1\">" + value + "</value></" + name + ">";
	}

	@Test
	public void postedDicomXmlIsAnnounced() throws Exception
	{
		String xml = "<DicomObject>" + element("PatientName", "0010", "0010", "PN", "Weber^Anna")
				+ element("PatientID", "0010", "0020", "LO", "P889201")
				+ element("PatientBirthDate", "0010", "0030", "DA", "19800202")
				+ element("StudyDate", "0008", "0020", "DA", "20261210")
				+ element("AccessionNumber", "0008", "0050", "SH", "ACC889201")
				+ element("Modality", "0008", "0060", "CS", "MR")
				+ element("StudyDescription", "0008", "1030", "LO", "MR Knie")
				+ element("StudyInstanceUID", "0020", "000D", "UI", "1.2.3.889201")
				+ element("SeriesInstanceUID", "0020", "000E", "UI", "1.2.3.889201.1")
				+ element("SeriesNumber", "0020", "0011", "IS", "1") + "</DicomObject>";
		// The daemon answers before these queries run, and the test expects the rows to be written
		// by then.
		assertEquals(200, post(xml));
		assertEquals("P889201", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889201'"));
		// The study's AET column holds the AET from the configuration, not anything taken from the
		// body.
		assertEquals("WEBARCHIVE", DccDaemons.queryString("SELECT PACS_PC_AET FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889201'"));
		assertEquals("MR Knie", DccDaemons.queryString("SELECT PACS_STUDY_StudyDesc FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889201'"));
		// The family name column gets only the part of the PN value before the caret.
		assertEquals("Weber", DccDaemons.queryString("SELECT PACS_PAT_FamilyName FROM PACS_PAT WHERE PACS_PAT_PatientID='P889201'"));
		assertEquals("MR", DccDaemons.queryString("SELECT PACS_SERIES_Modality FROM PACS_SERIES WHERE PACS_SERIES_SeriesInsUID='1.2.3.889201.1'"));

		// A well-formed document with no attributes is refused just as text that is not XML is.
		assertEquals(400, post("<DicomObject></DicomObject>"));
		assertEquals(400, post("not xml"));

		// a document that names its DTD is read without fetching the DTD
		assertEquals(200, post("<!DOCTYPE DicomObject SYSTEM \"DicomObject.dtd\"><DicomObject>" + element("PatientID", "0010", "0020", "LO", "P889203")
				+ element("StudyInstanceUID", "0020", "000D", "UI", "1.2.3.889203") + "</DicomObject>"));
		// The database check shows that the DTD document was actually read, not just answered with
		// 200.
		assertEquals("P889203", DccDaemons.queryString("SELECT PACS_PAT_PatientID FROM PACS_STUDY WHERE PACS_STUDY_StudyInsUID='1.2.3.889203'"));
	}

	@Test
	public void seriesImageCountIsStored() throws Exception
	{
		String xml = "<DicomObject>" + element("PatientName", "0010", "0010", "PN", "Brandt^Olaf")
				+ element("PatientID", "0010", "0020", "LO", "P889202")
				+ element("StudyInstanceUID", "0020", "000D", "UI", "1.2.3.889202")
				+ element("SeriesInstanceUID", "0020", "000E", "UI", "1.2.3.889202.1")
				+ element("Modality", "0008", "0060", "CS", "CT")
				+ element("SeriesImageCount", "9999", "9997", "IS", "24") + "</DicomObject>";
		assertEquals(200, post(xml));
		// The IS value 24, posted under group 9999, element 9997, ends up in the series row's
		// image count column.
		assertEquals("24", DccDaemons.queryString("SELECT PACS_SERIES_ImageCount FROM PACS_SERIES WHERE PACS_SERIES_SeriesInsUID='1.2.3.889202.1'"));
	}
}
