/*
 * Writes two test DICOM files, has the external dcmmkdir tool build a DICOMDIR over them, renames
 * one file to lower case, and reads the DICOMDIR into a DicomDirectory. It checks that each record
 * sits below the record of the level above it, and that lookups by path find the renamed file and
 * report its SOP class and transfer syntax. Where dcmmkdir is not on the PATH the test is skipped,
 * not failed.
 */
package de.ixderex.dicom.dicomdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.converter.TestDicom;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DICOMDIR tree the media browser shows: records below the record of the level above them, and the
 * referenced files (found on media whose file names differ in case) with their SOP class and transfer syntax.
 */
public class DicomDirectoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void dicomdirOfDcmmkdirGivesTheTreeAndTheFiles() throws Exception {
		// Looks through every PATH entry for an executable dcmmkdir; the |= keeps the flag true
		// once any entry has one.
		boolean dcmmkdir = false;
		for (String d : System.getenv("PATH").split(File.pathSeparator)) {
			dcmmkdir |= new File(d, "dcmmkdir").canExecute();
		}
		assumeTrue("dcmmkdir (Debian's dcmtk) is needed", dcmmkdir);
		File dir = tmp.getRoot();
		TestDicom.files(dir, 2);
		// Runs in the temporary folder so the DICOMDIR it writes lands beside IMG1 and IMG2; error
		// output is merged into standard output.
		Process p = new ProcessBuilder("dcmmkdir", "-I", "+r").directory(dir).redirectErrorStream(true).start();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0);
		// as copied from a medium that keeps file names in lower case
		assertTrue(new File(dir, "IMG2").renameTo(new File(dir, "img2")));

		DicomObject dicomdir = new DicomObject();
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(dir, "DICOMDIR")))) {
			dicomdir.read(in, false);
		}
		DicomDirectory dd = new DicomDirectory(dicomdir);
		// The root record is only a container: its single child is the one patient that both files
		// share.
		DicomDirectoryRecord root = (DicomDirectoryRecord) dd.getRoot();
		assertEquals(1, dd.getChildCount(root));
		DicomDirectoryRecord patient = (DicomDirectoryRecord) dd.getChild(root, 0);
		DicomDirectoryRecord study = (DicomDirectoryRecord) patient.getChildAt(0);
		DicomDirectoryRecord series = (DicomDirectoryRecord) study.getChildAt(0);
		assertEquals("PATIENT STUDY SERIES", patient.getType() + " " + study.getType() + " " + series.getType());
		assertEquals(2, series.getChildCount());
		assertEquals("IMAGE", ((DicomDirectoryRecord) series.getChildAt(1)).getType());
		assertTrue(patient.toString(), patient.toString().contains("PID1"));

		// The renamed file must still be found and returned under its on-disk name img2, although
		// the DICOMDIR was written before the rename.
		Collection<String> files = DicomDirectory.findAllContainedReferencedFileNames(patient, dir.getPath());
		assertEquals(2, files.size());
		assertTrue(files.toString(), files.contains(new File(dir, "img2").getPath()));
		// Its return value is ignored; it is called before the two per-file lookups below, which
		// take full paths, one with the original upper-case name and one with the lower-case name.
		dd.getMapOfReferencedFileNameToSOPClassUID(dir.getPath());
		assertEquals("1.2.840.10008.5.1.4.1.1.7", dd.getSOPClassUIDForReferencedFileName(new File(dir, "IMG1").getPath()));
		assertEquals("1.2.840.10008.1.2.1", dd.getTransferSyntaxUIDForReferencedFileName(new File(dir, "img2").getPath()));
	}
}
