/*
 * Tests the project's outgoing C-FIND against dcmtk servers. The first test indexes one image into
 * a dcmqrscp archive and queries it by study UID. The second writes one worklist item into the
 * file layout wlmscpfs reads. It queries that item by station and modality through CFindSCU, then
 * again through FindSOPClassSCU, which passes each match to a callback.
 */
package de.ixderex.dicom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.model.ApplicationEntity;
import de.ixderex.dcmtk.scu.FindSOPClassSCU;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.DicomObjectList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * C-FIND out: CFindSCU queries dcmtk's dcmqrscp for a study and wlmscpfs for
 * a worklist, the worklist also through FindSOPClassSCU.
 */
public class CFindSCUTest {
	private static final String STUDY = "1.2.276.0.37.1.3.9.5";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Logger log = Logger.getLogger("test.CFindSCU");

	@Before
	public void dcmtk() {
		// Runs before each test, so every test is skipped rather than failed on a machine without
		// dcmtk.
		assumeTrue("dcmtk is not installed", DcmtkPeer.available());
	}

	/** A study query by Study Instance UID finds the one study of the archive. */
	@Test
	public void studyQueryOut() throws Exception {
		File dir = tmp.getRoot();
		int port = DcmtkPeer.freePort();
		File cfg = QueryRetrieveArchive.config(dir, port, "IXSCP", 1);
		File image = DcmtkPeer.dicomFile(dir, "img.dcm", DcmtkPeer.image("Doe^John", STUDY, STUDY + ".1.1"));
		// dcmqridx adds the image to the archive's index before the server starts, so dcmqrscp
		// finds it.
		assertEquals(0, DcmtkPeer.run(dir, "dcmqridx", QueryRetrieveArchive.area(dir).getPath(), image.getPath()));
		// Closing the peer in try-with-resources stops the server even when an assertion fails.
		try (DcmtkPeer qr = DcmtkPeer.start(dir, port, "dcmqrscp", "-c", cfg.getPath())) {
			CFindSCU find = new CFindSCU(log, new AET("IXSCU"), new AET("QR", "127.0.0.1", "" + port));
			// queryStudy runs the query and returns the matches directly; the two null arguments
			// add no further criteria.
			DicomObjectList result = find.queryStudy(STUDY, null, null);
			assertTrue(find.getSuccess());
			assertEquals(1, result.size());
			DicomObject study = result.itemAt(0);
			// trim removes padding, since DICOM pads string values to an even length.
			assertEquals("Doe^John", study.getS(DDict.lookupDDict(0x0010, 0x0010)).trim());
			assertEquals(STUDY, study.getS(DDict.lookupDDict(0x0020, 0x000d)).trim());
		}
	}

	/** A worklist query for one station and modality finds its scheduled step. */
	@Test
	public void worklistQueryOut() throws Exception {
		File dir = tmp.getRoot();
		File wl = new File(dir, "WL");
		wl.mkdirs();
		// wlmscpfs reads the items from a folder named after the called AET, here WL as used
		// below, and expects a lockfile in that folder.
		Files.createFile(new File(wl, "lockfile").toPath());
		// The item has one scheduled step in (0040,0100) with station AET IXMOD and modality MR,
		// the two values the query below matches on.
		DcmtkPeer.dicomFile(wl, "item.wl", "(0008,0005) CS [ISO_IR 100]", "(0008,0050) SH [ACC7]",
			"(0010,0010) PN [Muster^Erika]", "(0010,0020) LO [PID7]", "(0010,0030) DA [19800101]", "(0010,0040) CS [F]",
			"(0020,000d) UI [" + STUDY + ".7]", "(0032,1060) LO [MR Knee]",
			"(0040,0100) SQ (Sequence with undefined length)", "(fffe,e000) na (Item with undefined length)",
			"(0008,0060) CS [MR]", "(0040,0001) AE [IXMOD]", "(0040,0002) DA [20260110]", "(0040,0003) TM [090000]",
			"(0040,0007) LO [Knee]", "(0040,0009) SH [SPS7]", "(fffe,e00d) na (ItemDelimitationItem)",
			"(fffe,e0dd) na (SequenceDelimitationItem)", "(0040,1001) SH [RP7]");
		int port = DcmtkPeer.freePort();
		try (DcmtkPeer wlm = DcmtkPeer.start(dir, port, "wlmscpfs", "-dfp", dir.getPath(), "" + port)) {
			CFindSCU find = new CFindSCU(log, new AET("IXSCU"), new AET("WL", "127.0.0.1", "" + port));
			// Unlike queryStudy, queryWorklist only prepares the query: run performs it, and
			// getResult returns the matches afterwards.
			find.queryWorklist("IXMOD", "MR", null);
			find.run();
			assertTrue(find.getSuccess());
			DicomObjectList result = find.getResult();
			assertEquals(1, result.size());
			DicomObject item = result.itemAt(0);
			assertEquals("Muster^Erika", item.getS(DDict.lookupDDict(0x0010, 0x0010)).trim());
			assertEquals("ACC7", item.getS(DDict.lookupDDict(0x0008, 0x0050)).trim());
			Sequences sps = new Sequences(item);
			// Reads (0040,0009) from item 0 of the scheduled step sequence (0040,0100).
			assertEquals("SPS7", sps.getS(DDict.lookupDDict(0x0040, 0x0100), 0, DDict.lookupDDict(0x0040, 0x0009)).trim());

			// the newer layer's FindSOPClassSCU hands each match to its identifier handler
			AttributeList keys = new AttributeList();
			keys.putNewAttribute(TagFromName.PatientName);
			keys.putNewAttribute(TagFromName.AccessionNumber);
			final List<AttributeList> matches = new ArrayList<AttributeList>();
			// The constructor performs the query itself, using the worklist FIND SOP class UID,
			// and matches::add collects each returned identifier.
			new FindSOPClassSCU(log, new ApplicationEntity("WL", "127.0.0.1", "" + port), "IXSCU",
				"1.2.840.10008.5.1.4.31", keys, matches::add);
			assertEquals(1, matches.size());
			assertEquals("ACC7", Attribute.getSingleStringValueOrEmptyString(matches.get(0), TagFromName.AccessionNumber));
		}
	}
}
